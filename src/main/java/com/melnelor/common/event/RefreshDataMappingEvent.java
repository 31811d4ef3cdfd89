/*
 * Spring application event that carries a refresh time and a refresh name; it is built either with
 * both values at once or with only a source, with the values filled in later through the setters.
 */
package com.melnelor.common.event;

import java.util.Date;

import org.springframework.context.ApplicationEvent;

/**
 * 刷新数据字典
 *
 */
public class RefreshDataMappingEvent extends ApplicationEvent {
	private static final long serialVersionUID = 5669678903663456665L;
	
	private Date refreshTime;//刷新日期
	private String name;//刷新名称
	
	/**
	 * Leaves refreshTime and name null until the setters run.
	 */
	public RefreshDataMappingEvent(Object source) {
		super(source);
	}
	public Date getRefreshTime() {
		return refreshTime;
	}
	public void setRefreshTime(Date refreshTime) {
		this.refreshTime = refreshTime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public RefreshDataMappingEvent(Object source, Date refreshTime, String name) {
		super(source);
		this.refreshTime = refreshTime;
		this.name = name;
	}
}

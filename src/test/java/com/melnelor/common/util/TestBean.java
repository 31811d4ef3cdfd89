/*
 * Fixture bean for the reflection and XML tests: ten private fields, each reached only through a
 * getter and setter pair. Equality and hash code use id alone, so two beans with a null id are
 * equal.
 */
package com.melnelor.common.util;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Objects;

/**
 * A caller's plain bean: private fields behind getters and setters.
 */
public class TestBean {
	private Integer id;
	private String name;
	private Integer parentId;
	private Boolean active;
	private Short rank;
	private Byte level;
	private BigDecimal amount;
	private Date born;
	/**
	 * Written by XmlUtil as base64 text with a type attribute.
	 */
	private byte[] data;
	private Timestamp stamp;

	public TestBean() {
	}

	/**
	 * Sets only the three fields used by the id, name and parent-id list tests.
	 */
	public TestBean(Integer id, String name, Integer parentId) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
	}

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Integer getParentId() { return parentId; }
	public void setParentId(Integer parentId) { this.parentId = parentId; }
	public Boolean getActive() { return active; }
	public void setActive(Boolean active) { this.active = active; }
	public Short getRank() { return rank; }
	public void setRank(Short rank) { this.rank = rank; }
	public Byte getLevel() { return level; }
	public void setLevel(Byte level) { this.level = level; }
	public BigDecimal getAmount() { return amount; }
	public void setAmount(BigDecimal amount) { this.amount = amount; }
	public Date getBorn() { return born; }
	public void setBorn(Date born) { this.born = born; }
	public byte[] getData() { return data; }
	public void setData(byte[] data) { this.data = data; }
	public Timestamp getStamp() { return stamp; }
	public void setStamp(Timestamp stamp) { this.stamp = stamp; }

	@Override
	public boolean equals(Object o) {
		return o instanceof TestBean && Objects.equals(id, ((TestBean) o).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}

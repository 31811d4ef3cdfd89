/*
 * Plain bean pairing a name with a type name stored as text; both start as null and change only
 * through the setters.
 */
package com.melnelor.common.util.data;

/**
 * 属性：名称及java类型名称
 *
 */
public class Property {
	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

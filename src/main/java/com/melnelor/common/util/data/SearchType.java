package com.melnelor.common.util.data;

/**
 * 查找类型
 *
 */
public class SearchType {
	/**
	 * 本层
	 */
	public static final int One = 1;
	/**
	 * 下直接一层
	 */
	public static final int SubDirect = 2;
	/**
	 * 整个分支
	 */
	public static final int SubTree = 3;
}

/*
 * Lets objects read and update an integer sort number.
 */
package com.melnelor.common.util.sort;

public interface SortAble {
    Integer getSortNo();
    void setSortNo(Integer sortNo);
}

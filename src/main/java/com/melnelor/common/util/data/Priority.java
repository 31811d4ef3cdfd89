package com.melnelor.common.util.data;

/**
 * 有优先级能力
 *
 */
public interface Priority {
   	/**
   	 * 获取优先级
   	 * @return
   	 */
   	public int getPriority();
}

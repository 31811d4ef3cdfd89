/*
 * Runs named tasks on a caller-supplied ThreadPoolExecutor and collects their results by name. add
 * submits a task at once and records its Future under the name; take then blocks on every Future
 * and copies each result into context, where getValue reads it. clear cancels and forgets
 * everything, and close also drops the executor.
 */
package com.melnelor.common.util.data;

import com.melnelor.common.util.LogUtil;
import com.melnelor.common.util.StringUtil;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class BlockingThread implements Closeable {
	ThreadPoolExecutor threadPoolExecutor;
	/**
	 * Filled only by take; a name has no entry until take has run and that task has finished
	 * without throwing.
	 */
	Map<String, Object> context = new HashMap<String, Object>();
	Map<String, Future<?>> futureMap = new HashMap<>();
	Object lock = new Object();
	int max = 9999;

	public BlockingThread(ThreadPoolExecutor threadPoolExecutor) {
		this.threadPoolExecutor = threadPoolExecutor;
	}

	public String add(String name, Callable<?> task) {
		if (StringUtil.isEmpty(name)) {
			throw new RuntimeException("无效的任务名称！[name:" + name + "]");
		}
		if (futureMap.containsKey(name)) {
			throw new RuntimeException("已存在同名任务！[name:" + name + "]");
		}
		Future<?> future = this.threadPoolExecutor.submit(task);
		futureMap.put(name, future);
		return name;
	}

	public String add(Callable<?> task) {
		// The generated name is "name_" plus the next free number.
		String name = this.getName();
		return this.add(name, task);
	}

	private String getName() {
		synchronized (this.lock) {
			// Starts from size + 1 and steps past taken names: with "name_2" and "name_3" present,
			// num 3 is taken, so the result is "name_4"; once size + 1 reaches max the result is
			// null.
			int num = this.futureMap.size() + 1;
			String name = null;
			if (num < this.max) {
				name = "name_" + num;
				while (this.futureMap.containsKey(name)) {
					num++;
					name = "name_" + num;
				}
			}
			return name;
		}
	}

	public void take() {
		for (String key : this.futureMap.keySet()) {
			Future<?> future = this.futureMap.get(key);
			try {
				// Blocks until this task ends; a failed or cancelled task is only logged and gets
				// no context entry.
				Object value = future.get();
				this.context.put(key, value);
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
	}

	public Object getValue(String name) {
		return this.context.get(name);
	}

	public void clear() {
		this.context.clear();
		for (Future<?> future : this.futureMap.values()) {
			// Passing true interrupts tasks that are still running.
			future.cancel(true);
		}
		this.futureMap.clear();
	}

	@Override
	public void close() throws IOException {
		this.clear();
		// Leaves every field null, so close must be the last call on the instance.
		this.context = null;
		this.futureMap = null;
		this.threadPoolExecutor = null;
	}
}

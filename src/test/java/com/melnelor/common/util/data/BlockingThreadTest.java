/*
 * Checks that BlockingThread runs named Callables on the given pool, keeps each result under its
 * name after take() has waited for the tasks, and drops names and results on clear().
 */
package com.melnelor.common.util.data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class BlockingThreadTest {

	@Test
	void collectsNamedTaskResults() throws Exception {
		ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
		try (BlockingThread tasks = new BlockingThread(pool)) {
			// Keeps the "sum" task blocked so that its result is surely missing before take().
			CountDownLatch started = new CountDownLatch(1);
			assertEquals("sum", tasks.add("sum", () -> {
				started.await();
				return 1 + 2;
			}));
			// An unnamed task is named from the count of tasks added so far; this is the second,
			// so it gets "name_2".
			assertEquals("name_2", tasks.add(() -> "auto"));
			tasks.add("fail", () -> {
				throw new IllegalStateException("boom");
			});
			assertThrows(RuntimeException.class, () -> tasks.add("sum", () -> 0));
			assertThrows(RuntimeException.class, () -> tasks.add("", () -> 0));
			assertNull(tasks.getValue("sum"));
			started.countDown();
			tasks.take();
			assertEquals(3, tasks.getValue("sum"));
			assertEquals("auto", tasks.getValue("name_2"));
			// A task that threw leaves a null value, and take() does not rethrow it.
			assertNull(tasks.getValue("fail"));

			tasks.clear();
			assertNull(tasks.getValue("sum"));
			assertEquals("sum", tasks.add("sum", () -> 4));
		} finally {
			pool.shutdownNow();
		}
	}
}

/*
 * Tests PriorityExecutor's two factories. A fixed pool with one thread is blocked by a task
 * waiting on a latch, so later submissions queue up; the test then checks the order in which they
 * drain. A cached pool must run two tasks at once, which is shown by one task that can only finish
 * after the other has run.
 */
package com.solnevik.upclub.utils.executor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PriorityExecutorTest {

    @Test
    public void queuedTasksRunHighThenNormalThenLowEachInSubmissionOrder() throws Exception {
        // One worker thread, so once it is blocked every later task waits in the queue and
        // priority alone sets their order.
        PriorityExecutor executor = PriorityExecutor.newFixedExecutor(1);
        final CountDownLatch gate = new CountDownLatch(1);
        // Holds the only thread until gate opens, so all six tasks below are queued before any of
        // them runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    gate.await();
                } catch (InterruptedException ignore) {
                }
            }
        });
        List<String> order = Collections.synchronizedList(new ArrayList<String>());
        executor.executeWithPriority(task(order, "low1"), Priority.LOW);
        // Plain execute and a null priority (normal2 below) both queue as normal.
        executor.execute(task(order, "normal1"));
        executor.executeWithPriority(task(order, "high1"), Priority.HIGH);
        executor.executeWithPriority(task(order, "low2"), Priority.LOW);
        executor.executeWithPriority(task(order, "normal2"), null);
        executor.executeWithPriority(task(order, "high2"), Priority.HIGH);
        gate.countDown();
        executor.shutdown();
        // shutdown still runs the queued tasks, and waiting for termination lets all six finish
        // before order is read.
        executor.awaitTermination(10, TimeUnit.SECONDS);
        // HIGH before normal before LOW, and within each level first submitted runs first.
        assertEquals(Arrays.asList("high1", "high2", "normal1", "normal2", "low1", "low2"), order);
    }

    @Test
    public void cachedExecutorRunsTasksSideBySide() throws Exception {
        PriorityExecutor executor = PriorityExecutor.newCachedExecutor();
        final CountDownLatch second = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        // This task can only count done down if the second task runs while it is waiting. On a
        // single thread it would wait out its 10 seconds and the assertion would fail.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (second.await(10, TimeUnit.SECONDS)) {
                        done.countDown();
                    }
                } catch (InterruptedException ignore) {
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                second.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        executor.shutdown();
    }

    private static Runnable task(final List<String> order, final String name) {
        return new Runnable() {
            @Override
            public void run() {
                order.add(name);
            }
        };
    }
}

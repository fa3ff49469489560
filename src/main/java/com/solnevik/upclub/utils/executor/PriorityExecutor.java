/*
 * A ThreadPoolExecutor whose work queue is a PriorityBlockingQueue ordered by a per-task sequence
 * number. Every task passed to execute or executeWithPriority is wrapped in, or re-stamped as, a
 * PriorityRunnable. Its sequence comes from one of three atomic counters, one per Priority, each
 * starting in its own range. NetComparator sorts waiting tasks by ascending sequence, so queued
 * HIGH tasks run before NORMAL and LOW ones, and equal priorities run in submission order. The
 * ordering affects only tasks that wait in the queue; a task that starts a new thread runs at
 * once.
 */
package com.solnevik.upclub.utils.executor;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityExecutor extends ThreadPoolExecutor {

    // 序号越小越先执行：HIGH < NORMAL < LOW
    private AtomicLong highCounter = new AtomicLong(0);

    /**
     * NORMAL sequences start at 10,000,000 and LOW at 20,000,000. For example, the first NORMAL
     * task (10000000) sorts after every HIGH task numbered below it.
     */
    private AtomicLong normalCounter = new AtomicLong(10000000);

    private AtomicLong lowCounter = new AtomicLong(20000000);

    public PriorityExecutor(int threadCount) {
        this(threadCount, threadCount, 0, TimeUnit.SECONDS);
    }

    private static PriorityBlockingQueue<Runnable> createQueue() {
        // 20 is only the initial capacity; the queue grows without limit.
        return new PriorityBlockingQueue<>(20, new NetComparator());
    }

    public static PriorityExecutor newFixedExecutor(int threadCount) {
        return new PriorityExecutor(threadCount);
    }

    /**
     * The queue is unbounded, so only core threads ever start: every task gets one, and idle ones
     * end after 60 seconds.
     */
    public static PriorityExecutor newCachedExecutor() {
        PriorityExecutor executor = new PriorityExecutor(Integer.MAX_VALUE, Integer.MAX_VALUE, 60, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public PriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, createQueue());
    }

    @Override
    public void execute(Runnable command) {
        // Plain execute, and so submit, enters the queue as NORMAL.
        executeWithPriority(command, Priority.NORMAL);
    }

    private long nextSequence(Priority priority) {
        switch (priority) {
            case LOW:
                return lowCounter.getAndIncrement();
            case HIGH:
                return highCounter.getAndIncrement();
            case NORMAL:
            default:
                return normalCounter.getAndIncrement();
        }
    }

    public void executeWithPriority(Runnable command, Priority priority) {
        if (command == null) {
            return;
        }
        if (priority == null) {
            priority = Priority.NORMAL;
        }
        if (command instanceof PriorityRunnable) {
            PriorityRunnable priorityRunnable = (PriorityRunnable) command;
            // A task that is already wrapped gets a fresh sequence instead of a second wrapper.
            priorityRunnable.setSequence(nextSequence(priority));
            super.execute(priorityRunnable);
        } else {
            super.execute(new PriorityRunnable(nextSequence(priority), command));
        }
    }

    private class PriorityRunnable implements Runnable {

        public long sequence;

        private final Runnable task;

        public PriorityRunnable(long sequence, Runnable task) {
            this.sequence = sequence;
            this.task = task;
        }

        public void setSequence(long sequence) {
            this.sequence = sequence;
        }

        @Override
        public final void run() {
            this.task.run();
        }
    }

    private static class NetComparator implements Comparator<Runnable> {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {

            // A Runnable that is not a PriorityRunnable counts as sequence 0, the same as the
            // first HIGH task.
            long lPriority = 0;
            long rPriority = 0;
            if (lhs instanceof PriorityRunnable) {
                PriorityRunnable priorityRunnable = (PriorityRunnable) lhs;
                lPriority = priorityRunnable.sequence;
            }
            if (rhs instanceof PriorityRunnable) {
                PriorityRunnable priorityRunnable = (PriorityRunnable) rhs;
                rPriority = priorityRunnable.sequence;
            }

            return Long.valueOf(lPriority).compareTo(rPriority);
        }
    }
}

/*
 * Holds one shared PriorityExecutor, built once with newFixedExecutor(3) and returned to every
 * caller.
 */
package com.solnevik.upclub.utils;

import com.solnevik.upclub.utils.executor.PriorityExecutor;

public class ThreadManager {
    private static final PriorityExecutor executor = PriorityExecutor.newFixedExecutor(3);

    public static PriorityExecutor getInstance() {
        return executor;
    }
}

/*
 * Three levels that PriorityExecutor maps to separate sequence ranges, HIGH first.
 */
package com.solnevik.upclub.utils.executor;

public enum Priority {
    HIGH,
    NORMAL,
    LOW
}

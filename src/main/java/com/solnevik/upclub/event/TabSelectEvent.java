/*
 * Carries a tab key string. The four constants give the key values, but the constructor accepts
 * any string.
 */
package com.solnevik.upclub.event;

/**
 * tab选择变化时触发
 */

public class TabSelectEvent {
    public static final String TAB_SQUARE = "square";
    public static final String TAB_SERVICE = "service";
    public static final String TAB_DATE = "date";
    public static final String TAB_SELECT = "select";
    public String tab;

    public TabSelectEvent(String tab) {
        this.tab = tab;
    }
}

/*
 * Bounds-checked list access that returns null instead of throwing. A null result can also mean
 * the stored element itself is null; safeGet behaves the same.
 */
package com.solnevik.upclub.utils;

import java.util.List;

public class SafeUtil {

    public static <T> T get(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T safeGet(List<T> list, int index) {
        return get(list, index);
    }
}

/*
 * Receives a picker's chosen value of type T, or notice that the picker was cancelled.
 */
package com.solnevik.upclub.views.timePicker;

public interface OnPickerSelectListener<T> {
    void onSelected(T value);

    void onCancel();
}

/*
 * Contract for a picker that can be shown, hidden, queried and given an int type.
 */
package com.solnevik.upclub.views.timePicker;

public interface CanShow {
    public void show();

    public void hide();

    public boolean isVisible();

    public void setType(int type);

}

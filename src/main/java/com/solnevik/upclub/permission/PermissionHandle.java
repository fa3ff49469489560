/*
 * Callback pair for a permission outcome: handle() on grant, handle(neverAsk) otherwise.
 */
package com.solnevik.upclub.permission;

public abstract class PermissionHandle {

    /**
     * 获取到权限，开始处理权限动作
     */
    public abstract void handle();

    /**
     * 没有获取到权限，不处理权限动作
     */
    public abstract void handle(boolean neverAsk);

}

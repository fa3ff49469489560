package com.solnevik.upclub.event;

/**
 * 当配置发生变化时触发
 */
public class ConfigChangeEvent {
}

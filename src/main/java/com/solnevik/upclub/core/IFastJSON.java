package com.solnevik.upclub.core;

/**
 * 标记可由 fastjson 序列化的类
 */
public interface IFastJSON {
}

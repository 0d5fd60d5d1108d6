/*
 * Contract for a callback that takes two values and returns nothing.
 */
package com.galviza.utils;

/**
 * 双值处理类
 */
public interface BiConsumer<T, U> {
    void accept(T t, U u);
}

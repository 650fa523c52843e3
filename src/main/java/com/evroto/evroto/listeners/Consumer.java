/*
 * A one-method callback that hands a single value of type T to apply.
 */
package com.evroto.evroto.listeners;

public interface Consumer<T> {
    void apply(T value);
}

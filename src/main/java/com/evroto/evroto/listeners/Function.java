/*
 * A callback with no argument and no result, run through invoke.
 */
package com.evroto.evroto.listeners;

public interface Function {
    void invoke();
}

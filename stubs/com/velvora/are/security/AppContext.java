/*
 * Stand-in for the runtime's AppContext (not the real runtime): what a trade knows of its caller.
 */
package com.velvora.are.security;

public interface AppContext {
}

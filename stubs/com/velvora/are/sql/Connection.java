/*
 * Stand-in for the runtime's connection type (not the real runtime): a java.sql.Connection, handed
 * out by ARE.getDBConnection.
 */
package com.velvora.are.sql;

public interface Connection extends java.sql.Connection {
}

/*
 * Stand-in for the runtime's AREService (not the real runtime): a service that ARE loads from its
 * settings.
 */
package com.velvora.are;

public interface AREService {
	public void init() throws AREException;
}

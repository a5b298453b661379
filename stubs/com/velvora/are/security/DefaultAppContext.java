/*
 * Stand-in for the runtime's DefaultAppContext (not the real runtime): holds the client's address.
 */
package com.velvora.are.security;

public class DefaultAppContext implements AppContext {
	private String clientAddress;

	public void setClientAddress(String clientAddress) {
		this.clientAddress = clientAddress;
	}
}

/*
 * Stand-in for the runtime's AREException (not the real runtime).
 */
package com.velvora.are;

public class AREException extends Exception {
	private static final long serialVersionUID = 1L;

	public AREException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Stand-in for the runtime's JBOException (not the real runtime).
 */
package com.velvora.are.jbo;

public class JBOException extends Exception {
	private static final long serialVersionUID = 1L;

	public JBOException(String message) {
		super(message);
	}

	public JBOException(String message, Throwable cause) {
		super(message, cause);
	}
}

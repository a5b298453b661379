/*
 * Declares the SUCCESS result string, the same literal that MobileService compares against.
 */
package com.velvora.mobile.webservice;

public interface RunStateFlag {

	public static final String SUCCESS = "SUCCESS";
}

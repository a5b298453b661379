/*
 * Validation contract whose single method reports its result as a string.
 */
package com.velvora.mobile.webservice.business;

public interface BusinessValidator {

	public String valid();

}

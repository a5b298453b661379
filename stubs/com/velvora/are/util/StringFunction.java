/*
 * Stand-in for the runtime's StringFunction (not the real runtime).
 */
package com.velvora.are.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringFunction {

	/** Now, as yyyy/MM/dd HH:mm:ss. */
	public static String getTodayNow() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}
}

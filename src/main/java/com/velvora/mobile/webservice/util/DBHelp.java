/*
 * Thin JDBC helpers that bind positional parameters with setObject and log the SQL followed by the
 * parameter values. The caller supplies the Connection and keeps ownership of it.
 */
package com.velvora.mobile.webservice.util;

import com.velvora.are.ARE;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DBHelp {

	/**
	 * Returns a new instance on each call. The class has no fields, so instances share no state.
	 */
	public DBHelp getDBHelp() {
		return new DBHelp();
	}

	public void executeUpdate(String sql, Object[] params, Connection conn)
			throws Exception {
		PreparedStatement p = conn.prepareStatement(sql);
		try {
			StringBuffer paramLog = new StringBuffer();
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					// JDBC parameter indexes start at 1
					p.setObject(i + 1, params[i]);
					// The log suffix for params {a, b} is ",a,b", and a null parameter prints as
					// "null".
					paramLog.append("," + params[i]);
				}
			}
			p.executeUpdate();
			// Logging happens only after executeUpdate returns. The statement is closed in finally
			// whether or not the update succeeds.
			ARE.getLog().info(sql + paramLog.toString());
		} finally {
			p.close();
		}
	}

	public ResultSet executeQuery(String sql, Object[] params, Connection conn)
			throws Exception {
		PreparedStatement p = conn.prepareStatement(sql);
		StringBuffer paramLog = new StringBuffer();
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameter indexes start at 1
				p.setObject(i + 1, params[i]);
				paramLog.append("," + params[i]);
			}
		}
		ResultSet rs = p.executeQuery();
		ARE.getLog().info(sql + paramLog.toString());
		// The PreparedStatement is not closed here, since closing it would also close the
		// ResultSet being returned.
		return rs;
	}
}

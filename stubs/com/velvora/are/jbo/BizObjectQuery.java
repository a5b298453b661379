/*
 * Stand-in for the runtime's BizObjectQuery (not the real runtime): a query of one object class,
 * its :name parameters bound as JDBC parameters, except inside quoted literals.
 */
package com.velvora.are.jbo;

import com.velvora.are.ARE;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizObjectQuery {
	private final BizObjectManager manager;
	private final String sql;
	private final List<String> parameterNames = new ArrayList<String>();
	private final Map<String, String> parameters = new HashMap<String, String>();

	BizObjectQuery(BizObjectManager manager, String query) throws JBOException {
		this.manager = manager;
		String table = manager.getTable();
		String statement;
		if (query.trim().matches("(?is)(select|update|delete)\\s.*")) {
			statement = query.replaceAll("(?i)\\b(from|update)\\s+o\\b", "$1 " + table + " o");
		} else {
			statement = "select * from " + table + (query.trim().isEmpty() ? "" : " where " + query);
		}
		StringBuilder out = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < statement.length(); i++) {
			char c = statement.charAt(i);
			if (c == '\'') quoted = !quoted;
			if (c == ':' && !quoted && i + 1 < statement.length() && Character.isJavaIdentifierStart(statement.charAt(i + 1))) {
				int end = i + 1;
				while (end < statement.length() && Character.isJavaIdentifierPart(statement.charAt(end))) end++;
				parameterNames.add(statement.substring(i + 1, end));
				out.append('?');
				i = end - 1;
			} else {
				out.append(c);
			}
		}
		this.sql = out.toString();
	}

	public BizObjectQuery setParameter(String name, String value) {
		parameters.put(name, value);
		return this;
	}

	private PreparedStatement prepare(Connection conn) throws SQLException, JBOException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < parameterNames.size(); i++) {
			if (!parameters.containsKey(parameterNames.get(i))) throw new JBOException("parameter " + parameterNames.get(i) + " is not set: " + sql);
			ps.setString(i + 1, parameters.get(parameterNames.get(i)));
		}
		return ps;
	}

	public List<BizObject> getResultList(boolean forUpdate) throws JBOException {
		List<BizObject> result = new ArrayList<BizObject>();
		try (Connection conn = ARE.getDBConnection(BizObjectManager.DATABASE); PreparedStatement ps = prepare(conn); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			List<String> columns = new ArrayList<String>();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				columns.add(meta.getColumnLabel(i));
			}
			while (rs.next()) {
				BizObject object = new BizObject(manager, columns);
				for (int i = 1; i <= columns.size(); i++) {
					object.getAttribute(i - 1).setValue(rs.getString(i));
				}
				object.loaded = true;
				result.add(object);
			}
		} catch (SQLException e) {
			throw new JBOException("query failed: " + sql + ": " + e.getMessage(), e);
		}
		return result;
	}

	/** The first object found, or null. */
	public BizObject getSingleResult(boolean forUpdate) throws JBOException {
		List<BizObject> result = getResultList(forUpdate);
		return result.isEmpty() ? null : result.get(0);
	}

	public int executeUpdate() throws JBOException {
		try (Connection conn = ARE.getDBConnection(BizObjectManager.DATABASE); PreparedStatement ps = prepare(conn)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new JBOException("update failed: " + sql + ": " + e.getMessage(), e);
		}
	}
}

/*
 * Stand-in for the runtime's BizObjectManager (not the real runtime): new objects, queries and saves
 * of one object class, over JDBC on database als.
 */
package com.velvora.are.jbo;

import com.velvora.are.ARE;
import com.velvora.are.lang.DataElement;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BizObjectManager {
	static final String DATABASE = "als";
	private static final AtomicInteger serial = new AtomicInteger();

	private final BizObjectClass bizObjectClass;
	/** The table's name, or null where the class has none. */
	private String table;
	private final List<String> columns = new ArrayList<String>();
	private final List<String> keys = new ArrayList<String>();

	BizObjectManager(String className) throws JBOException {
		bizObjectClass = new BizObjectClass(className);
		try (Connection conn = ARE.getDBConnection(DATABASE)) {
			DatabaseMetaData meta = conn.getMetaData();
			String schema = null;
			try (ResultSet rs = meta.getTables(null, null, bizObjectClass.getName().toUpperCase(), new String[] { "TABLE" })) {
				if (rs.next()) {
					table = rs.getString("TABLE_NAME");
					schema = rs.getString("TABLE_SCHEM");
				}
			}
			if (table == null) return;
			try (ResultSet rs = meta.getColumns(null, schema, table, null)) {
				while (rs.next()) columns.add(rs.getString("COLUMN_NAME"));
			}
			try (ResultSet rs = meta.getPrimaryKeys(null, schema, table)) {
				while (rs.next()) keys.add(rs.getString("COLUMN_NAME"));
			}
		} catch (SQLException e) {
			throw new JBOException("cannot read the table of " + className, e);
		}
	}

	public BizObjectClass getBizObjectClass() {
		return bizObjectClass;
	}

	boolean hasTable() {
		return table != null;
	}

	String getTable() throws JBOException {
		if (table == null) throw new JBOException("no table " + bizObjectClass.getName() + " in database " + DATABASE);
		return table;
	}

	public BizObject newObject() {
		return new BizObject(this, columns);
	}

	/**
	 * A where clause ("codeno=:codeno order by sortno"), or a whole statement on the alias o
	 * ("select … from o where …", "update o set … where …"); each :name is a parameter.
	 */
	public BizObjectQuery createQuery(String query) throws JBOException {
		return new BizObjectQuery(this, query);
	}

	public BizObjectKey getBizObjectKey() throws JBOException {
		getTable();
		DataElement[] attributes = new DataElement[keys.size()];
		for (int i = 0; i < attributes.length; i++) {
			attributes[i] = new DataElement(keys.get(i), null);
		}
		return new BizObjectKey(attributes);
	}

	/** The object whose primary key has the key's values, or null. */
	public BizObject getBizObject(BizObjectKey key) throws JBOException {
		StringBuilder where = new StringBuilder("1=1");
		for (DataElement attribute : key.getAttributes()) {
			where.append(" and ").append(attribute.getName()).append("=:").append(attribute.getName());
		}
		BizObjectQuery query = createQuery(where.toString());
		for (DataElement attribute : key.getAttributes()) {
			query.setParameter(attribute.getName(), attribute.getString());
		}
		return query.getSingleResult(false);
	}

	/**
	 * Inserts a new object, giving an empty one-column key a new serial number, and updates an
	 * object read from the table by its primary key.
	 */
	public void saveObject(BizObject object) throws JBOException {
		String tableName = getTable();
		List<String> names = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		StringBuilder sql = new StringBuilder();
		if (!object.loaded) {
			if (keys.size() == 1 && (object.getAttribute(keys.get(0)).isNull() || object.getAttribute(keys.get(0)).getString().isEmpty())) {
				object.setAttributeValue(keys.get(0), new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", serial.incrementAndGet() % 10000));
			}
			for (DataElement attribute : object.getAttributes()) {
				if (attribute.isNull()) continue;
				names.add(attribute.getName());
				values.add(attribute.getString());
			}
			sql.append("insert into ").append(tableName).append("(").append(String.join(",", names)).append(") values(")
					.append(String.join(",", Collections.nCopies(names.size(), "?"))).append(")");
		} else {
			sql.append("update ").append(tableName).append(" set ");
			for (DataElement attribute : object.getAttributes()) {
				if (keys.contains(attribute.getName())) continue;
				sql.append(names.isEmpty() ? "" : ",").append(attribute.getName()).append("=?");
				names.add(attribute.getName());
				values.add(attribute.getString());
			}
			sql.append(" where 1=1");
			for (String key : keys) {
				sql.append(" and ").append(key).append("=?");
				values.add(object.getAttribute(key).getString());
			}
		}
		try (Connection conn = ARE.getDBConnection(DATABASE); PreparedStatement ps = conn.prepareStatement(sql.toString())) {
			for (int i = 0; i < values.size(); i++) {
				ps.setString(i + 1, values.get(i));
			}
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new JBOException("cannot save " + bizObjectClass.getName() + ": " + e.getMessage(), e);
		}
		object.loaded = true;
	}
}

package com.velvora.mobile.webservice;

import com.velvora.are.ARE;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.awe.util.json.JSONValue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Calls MobileService as a client does, with the shipped settings: signs each request with the
 * factory's systemKey.
 */
public class MobileTestSupport {

	public static ServiceFactory factory() {
		return ServiceFactory.getFactory();
	}

	/** MD5, in lower-case hex, of systemKey + method + requestFormat + requestStr. */
	public static String sign(String method, String format, String request) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest((factory().getSystemKey() + method + format + request).getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	public static String call(String method, String format, String request) throws Exception {
		return new MobileService("127.0.0.1").runService(method, format, request, sign(method, format, request));
	}

	public static JSONObject callJson(String method, String format, String request) throws Exception {
		String reply = call(method, format, request);
		JSONObject json = (JSONObject) JSONValue.parse(reply);
		if (json == null) throw new AssertionError("not JSON: " + reply);
		return json;
	}

	public static JSONObject params(JSONObject reply) {
		return (JSONObject) reply.get("ResponseParams");
	}

	/** The first column of the first row of the query, on database als. */
	public static String queryOne(String sql, String... args) throws Exception {
		try (Connection conn = ARE.getDBConnection("als"); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/** Runs the statement once for each row of arguments (once where none), on database als. */
	public static void update(String sql, Object[]... rows) throws Exception {
		try (Connection conn = ARE.getDBConnection("als"); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (Object[] row : rows.length == 0 ? new Object[][] { {} } : rows) {
				for (int i = 0; i < row.length; i++) ps.setObject(i + 1, row[i]);
				ps.executeUpdate();
			}
		}
	}

	/** Logs user 111111 on through the JSON logon trade and returns the session key. */
	public static String logon() throws Exception {
		JSONObject reply = callJson("logon", "json", "{\"deviceType\":\"a\",\"RequestParams\":{\"USERID\":\"111111\",\"USERPASS\":\"111111\",\"DEVICETOKEN\":\"t1\"}}");
		if (!"SUCCESS".equals(reply.get("returnCode"))) throw new AssertionError("logon failed: " + reply);
		return (String) params(reply).get("sessionKey");
	}
}

/*
 * Stand-in for the runtime's ARE entry point (not the real runtime): a log on java.util.logging,
 * the services and the database connections named in the settings file are.xml on the classpath.
 */
package com.velvora.are;

import com.velvora.are.util.conf.Configuration;
import com.velvora.are.util.conf.Node;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ARE {
	public static final String SETTINGS = "are.xml";
	private static final Log log = new Log();
	private static Node settings;

	public static Log getLog() {
		return log;
	}

	private static synchronized Node getSettings() {
		if (settings == null) {
			try (InputStream in = ARE.class.getClassLoader().getResourceAsStream(SETTINGS)) {
				if (in == null) throw new IllegalStateException(SETTINGS + " is not on the classpath");
				Configuration conf = new Configuration();
				conf.loadFromStream(in);
				settings = conf.getRootNode();
			} catch (Exception e) {
				throw new IllegalStateException("cannot read " + SETTINGS, e);
			}
		}
		return settings;
	}

	private static Node find(String element, String key, String value) {
		for (Node node : getSettings().getChildren(element)) {
			if (value.equals(node.getAttributes().getAttribute(key).getString())) return node;
		}
		return null;
	}

	/**
	 * The service declared as <service id=… class=…> with its <property name=… value=…/>
	 * entries, or null when there is none.
	 */
	public static AREServiceStub getServiceStub(String serviceId) {
		Node node = find("service", "id", serviceId);
		if (node == null) return null;
		Properties properties = new Properties();
		for (Node p : node.getChildren("property")) {
			properties.setProperty(p.getAttributes().getAttribute("name").getString(), p.getAttributes().getAttribute("value").getString());
		}
		return new AREServiceStub(serviceId, node.getAttributes().getAttribute("class").getString(), properties);
	}

	/**
	 * A new JDBC connection to the database declared as <database name=… url=… user=… password=…/>.
	 */
	public static com.velvora.are.sql.Connection getDBConnection(String name) throws SQLException {
		Node node = find("database", "name", name);
		if (node == null) throw new SQLException("no database " + name + " in " + SETTINGS);
		java.sql.Connection real = DriverManager.getConnection(node.getAttributes().getAttribute("url").getString(),
				node.getAttributes().getAttribute("user").getString(), node.getAttributes().getAttribute("password").getString());
		return (com.velvora.are.sql.Connection) Proxy.newProxyInstance(ARE.class.getClassLoader(),
				new Class<?>[] { com.velvora.are.sql.Connection.class }, (proxy, method, args) -> {
					try {
						return method.invoke(real, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	public static class Log {
		private final Logger logger = Logger.getLogger("com.velvora.are");

		public void info(Object message) {
			logger.log(Level.INFO, String.valueOf(message));
		}

		public void debug(Object message) {
			logger.log(Level.FINE, String.valueOf(message));
		}

		public void trace(Object message) {
			logger.log(Level.FINEST, String.valueOf(message));
		}

		public void error(Object message) {
			logger.log(Level.SEVERE, String.valueOf(message));
		}
	}
}

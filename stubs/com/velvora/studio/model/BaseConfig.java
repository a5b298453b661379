/*
 * Stand-in for the studio's BaseConfig (not the real studio): a model read from a named XML file.
 */
package com.velvora.studio.model;

import com.velvora.are.AREException;
import com.velvora.are.util.conf.Configuration;

import java.io.FileInputStream;
import java.io.InputStream;

public abstract class BaseConfig {
	private final String configName;

	public BaseConfig(String configName) throws AREException {
		this.configName = configName;
	}

	/** Reads the file, from the classpath or else as a path, and hands it to initModel. */
	public void open() throws AREException {
		try (InputStream in = getClass().getClassLoader().getResource(configName) != null
				? getClass().getClassLoader().getResourceAsStream(configName) : new FileInputStream(configName)) {
			Configuration conf = new Configuration();
			conf.loadFromStream(in);
			initModel(conf);
		} catch (Exception e) {
			throw new AREException("cannot open " + configName, e);
		}
	}

	public abstract void initModel(Configuration conf);

	public abstract Configuration toConfiguration();
}

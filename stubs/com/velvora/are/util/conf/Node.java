/*
 * Stand-in for the runtime's configuration Node (not the real runtime): one XML element with its
 * attributes, text and child elements.
 */
package com.velvora.are.util.conf;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Node {
	private final String name;
	private String value;
	private final Attributes attributes = new Attributes();
	private final List<Node> children = new ArrayList<Node>();

	public Node(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Attributes getAttributes() {
		return attributes;
	}

	public void addChild(Node child) {
		children.add(child);
	}

	List<Node> getChildren() {
		return children;
	}

	/** The first child element of that name, or null. */
	public Node getChild(String childName) {
		for (Node child : children) {
			if (child.name.equals(childName)) return child;
		}
		return null;
	}

	public List<Node> getChildren(String childName) {
		List<Node> result = new ArrayList<Node>();
		for (Node child : children) {
			if (child.name.equals(childName)) result.add(child);
		}
		return result;
	}

	/**
	 * The <property name=… value=…/> entries of this element, directly under it or under a child
	 * whose name ends in "Properties"; null where there are none.
	 */
	public NodeProperties getProperties() {
		List<Node> entries = getChildren("property");
		for (Node child : children) {
			if (child.name.endsWith("Properties")) entries.addAll(child.getChildren("property"));
		}
		return entries.isEmpty() ? null : new NodeProperties(entries);
	}

	public static class NodeProperties {
		private final List<Node> entries;

		NodeProperties(List<Node> entries) {
			this.entries = entries;
		}

		/** The entries as name=value pairs, the values trimmed when trim is true. */
		public Properties getAsProperties(boolean trim) {
			Properties properties = new Properties();
			for (Node entry : entries) {
				String value = entry.attributes.getAttribute("value").getString();
				properties.setProperty(entry.attributes.getAttribute("name").getString(), trim ? value.trim() : value);
			}
			return properties;
		}
	}
}

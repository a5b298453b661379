/*
 * Stand-in for the studio's NodeHelp (not the real studio): sets attributes and text children of a
 * configuration Node.
 */
package com.velvora.studio.model;

import com.velvora.are.util.conf.Node;

public class NodeHelp {

	public static void setAttribute(String name, String value, Node node) {
		node.getAttributes().addAttribute(name, value);
	}

	/** Sets the text of the child of that name, adding the child where there is none. */
	public static void setChildNode(String name, String value, Node node) {
		Node child = node.getChild(name);
		if (child == null) {
			child = new Node(name);
			node.addChild(child);
		}
		child.setValue(value);
	}
}

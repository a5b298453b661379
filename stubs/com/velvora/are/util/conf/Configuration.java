/*
 * Stand-in for the runtime's Configuration (not the real runtime): an XML document read and
 * written through the JDK's DOM.
 */
package com.velvora.are.util.conf;

import com.velvora.are.lang.DataElement;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class Configuration {
	private Node rootNode;

	public Node getRootNode() {
		return rootNode;
	}

	public void setRootNode(Node rootNode) {
		this.rootNode = rootNode;
	}

	public void loadFromStream(InputStream in) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		rootNode = toNode(document.getDocumentElement());
	}

	public void saveToStream(OutputStream out, String encoding) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		document.appendChild(toElement(rootNode, document));
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(out));
	}

	private static Node toNode(Element element) {
		Node node = new Node(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			node.getAttributes().addAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			org.w3c.dom.Node child = children.item(i);
			if (child instanceof Element) node.addChild(toNode((Element) child));
			else if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE || child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) text.append(child.getNodeValue());
		}
		node.setValue(text.toString().trim());
		return node;
	}

	private static Element toElement(Node node, Document document) {
		Element element = document.createElement(node.getName());
		for (DataElement attribute : node.getAttributes().list()) {
			element.setAttribute(attribute.getName(), attribute.getString() == null ? "" : attribute.getString());
		}
		if (node.getValue() != null) element.appendChild(document.createTextNode(node.getValue()));
		for (Node child : node.getChildren()) {
			element.appendChild(toElement(child, document));
		}
		return element;
	}
}

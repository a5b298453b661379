package com.velvora.mobile.webservice.model;

import com.velvora.are.util.conf.Node;

/**
 * <p>Title: XmlParser.java</p>
 * <p>Description: Node解析为配置对象方法</p>
 */
public interface XmlParser{
	/**
	 * 转化为Node
	 * @return
	 */
	public Node convertToNode();
	/**
	 * 转换为模型对象
	 * @param node
	 */
	public void initByNode(Node node);
}

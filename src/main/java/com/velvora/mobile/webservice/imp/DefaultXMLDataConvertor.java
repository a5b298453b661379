/*
 * Base XML converter. A request document's root carries deviceType and an optional sessionKey, and
 * its RequestParams child is handed to createRequestBusinessModel. A response becomes a Service
 * root with a returnCode attribute and a ResponseParams child, which
 * initNodeFromResponseBusinessModel fills. Subclasses supply both hooks.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.are.ARE;
import com.velvora.are.util.conf.Configuration;
import com.velvora.are.util.conf.Node;
import com.velvora.mobile.webservice.DataConvertor;
import com.velvora.mobile.webservice.ServiceFactory;
import com.velvora.mobile.webservice.model.BaseRequest;
import com.velvora.mobile.webservice.model.BaseResponse;
import com.velvora.studio.model.NodeHelp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * AMS Web Service 接口转换时，XML格式应该满足
 * <Service returnCode="SUCCESS" deviceType="iphone" sessionKey="">
 * 	<RequestParams>
 * 	</RequestParams>
 * </Service>
 * 这样的格式
 *
 */
public abstract class DefaultXMLDataConvertor implements DataConvertor {

	private static String CODE_TYPE = "GB18030";

	public DefaultXMLDataConvertor() {}
	
	static{
		CODE_TYPE = ServiceFactory.getFactory().getDataChangeEncode(); 
		ARE.getLog().trace("CODE_TYPE="+CODE_TYPE);
	}
		
	public BaseRequest convertToObject(String requestString) {
		try{
			Configuration conf = new Configuration();
			// 放入数据流
			byte[] datas = requestString.getBytes(CODE_TYPE);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(datas);
			// 解析
			conf.loadFromStream(inputStream);
			// 取得根节点
			Node root = conf.getRootNode();
			
			BaseRequest request = new BaseRequest();
			// 设置设备类型
			request.setDeviceType(root.getAttributes().getAttribute("deviceType").getString());
			// sessionKey is optional: it is set only when indexOf finds the attribute on the root.
			int i = root.getAttributes().indexOf("sessionKey");
			if(i > -1) request.setSessionKey(root.getAttributes().getAttribute(i).getString());
			// 将数据转化为模型对象
			request.setBusinessRequestObject(createRequestBusinessModel(root.getChild("RequestParams")));
			// 返回
			return request;
		}catch(Exception e ){
			e.printStackTrace();
			ARE.getLog().info("来源字符串转化为数据模型失败："+e.toString());
			return null;
		}
	}
	protected abstract void initNodeFromResponseBusinessModel(Object responseObject,Node root) throws Exception;
	
	public String convertFromObject(BaseResponse responseModel){
		Configuration conf = new Configuration();
		Node root = new Node("Service");
		conf.setRootNode(root);
		// 设置返回值
		NodeHelp.setAttribute("returnCode", responseModel.getReturnCode(), root);
		// 设置业务模型
		try {
			if(responseModel.getBusinessResponseObject() != null){
				Node response = new Node("ResponseParams");
				root.addChild(response);
				initNodeFromResponseBusinessModel(responseModel.getBusinessResponseObject(), response);
			}
			// 设置字符数据
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// The document is written and then decoded with the same encoding, so the returned
			// text matches the bytes it declares. Any failure returns null.
			conf.saveToStream(outputStream,CODE_TYPE);
			return outputStream.toString(CODE_TYPE);			
		} catch (Exception e) {
			e.printStackTrace();
			ARE.getLog().error(e.toString());
			return null;
		}
	}
	protected abstract Object createRequestBusinessModel(Node requestParams) throws Exception;
}

/*
 * Builds a one-element VERSION_RESPONSE business object holding the version name and download URL
 * configured for the caller's device type. Property keys use the device type exactly as returned,
 * as in "<type>_version". getProperty gives null for a missing key, and that null is what gets
 * set. A failure creating the object is logged and reported as business.deal.error.
 */
package com.velvora.mobile.webservice.app;

import com.velvora.are.ARE;
import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.mobile.webservice.business.HandlerException;
import com.velvora.mobile.webservice.business.JBOHandler;

import java.util.Properties;

/**
 * 用来处理下载应用走xml格式的Handler
 * */
public class VersionHandler extends JBOHandler {

	@Override
	public BizObject[] createResponse(BizObject businessObject, Properties properties) throws HandlerException {
		String versionName=properties.getProperty(getDeviceType()+"_version");
		String url=properties.getProperty(getDeviceType()+"_url");
		
		try {
			BizObject bizObjects[] = new BizObject[1];
			bizObjects[0] = JBOFactory.getBizObjectManager("jbo.trade.system.VERSION_RESPONSE").newObject();
			bizObjects[0].setAttributeValue("VERSIONNAME", versionName);
			bizObjects[0].setAttributeValue("URL", url);
			return bizObjects;
		} catch (Exception e) {
			ARE.getLog().error(e.toString());
			throw new HandlerException("business.deal.error");
		}
	}
}

/*
 * Takes a Base64 photo, writes the decoded bytes to a file in the upload root, and returns the
 * same bytes re-encoded. The response is a one-element PHOTO_RESPONSE that also carries the
 * original PHOTOTYPE. Any failure in decoding, writing or building the response becomes
 * business.deal.error.
 */
package com.velvora.mobile.webservice.app.demo;

import com.velvora.are.ARE;
import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.mobile.webservice.ServiceFactory;
import com.velvora.mobile.webservice.business.HandlerException;
import com.velvora.mobile.webservice.business.JBOHandlerWithSession;
import com.velvora.mobile.webservice.security.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

public class PhotoHandler extends JBOHandlerWithSession {

	@Override
	public BizObject[] createResponse(BizObject businessObject, Properties properties) throws HandlerException {
		//读取Base64数据
		try {
			ARE.getLog().info("开始图片处理");
			String photoData=businessObject.getAttribute("PHOTODATA").getString();
			String photoType = businessObject.getAttribute("PHOTOTYPE").getString();
			//解码								   
			byte[]  data = Base64.decode(photoData);   
			//写入文件，扩展名只保留字母和数字，防止路径穿越
			String fileType = photoType == null ? null : photoType.replaceAll("[^A-Za-z0-9]", "");
			File dir = new File(ServiceFactory.getFactory().getUploadRootPath());
			// The mkdirs result is ignored; if the folder still does not exist, the stream
			// constructor fails into the catch.
			dir.mkdirs();
			FileOutputStream outStream = new FileOutputStream(new File(dir, "屏幕快照 2013-06-06 下午2.32.50."+fileType));
			// The finally closes the stream even if write fails, so the file handle is released
			// before the exception becomes business.deal.error.
			try {
				outStream.write(data);
			} finally {
				outStream.close();
			}
			//保存完毕
			
			
			//demo 直接把传递过去的图片返回回去，生产环境中可以通过此处把图片上传至服务器存放或者其他操作
			String photoDataOut=Base64.encode(data);
			//返回photo
			BizObject bizObjects[] = new BizObject[1];
			bizObjects[0] = JBOFactory.getBizObjectManager("jbo.trade.example.PHOTO_RESPONSE").newObject();
			bizObjects[0].setAttributeValue("PHOTODATA", photoDataOut);
			// Echoes the unfiltered photoType, not the sanitised fileType.
			bizObjects[0].setAttributeValue("PHOTOTYPE", photoType);
	
			return bizObjects;
		} catch (Exception e) {
			e.printStackTrace();
			throw new HandlerException("business.deal.error");
		}
	}

}

/*
 * Sets up the generic upload flow for pictures. It allows only common image extensions and stores
 * files under a date-based subdirectory. The base class's session check still runs before anything
 * is saved.
 */
package com.velvora.mobile.webservice.upload;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultPhotoUploadHandler extends UploadHandler {
	public DefaultPhotoUploadHandler(ServletConfig servletConfig,
			HttpServletRequest request, HttpServletResponse response) {
		super(servletConfig, request, response);

		this.setAllowedFiles("gif,GIF,JPG,jpg,png,PNG,bmp,BMP,jpeg,JPEG");
		Date date = new Date();
		String dateFormatStr = (new SimpleDateFormat("yyyy/MM/dd")).format(date);
		// The path takes the form "/yyyy/MM/dd" and is fixed when the handler is constructed, so
		// an upload always lands in the folder for the construction date.
		this.setDirPath("/"+dateFormatStr);
	}

	public String beforeSave() {
		// 与基类一样，只有带有效sessionKey的请求才能保存文件
		return super.beforeSave();
	}

}

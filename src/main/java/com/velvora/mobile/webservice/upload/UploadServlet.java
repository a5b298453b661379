package com.velvora.mobile.webservice.upload;

import com.velvora.mobile.webservice.RunStateFlag;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 图片上传：返回结果代码，成功时每行再返回一个保存后的文件名
 */
public class UploadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		DefaultPhotoUploadHandler handler = new DefaultPhotoUploadHandler(getServletConfig(), request, response);
		String result = handler.upload();
		response.setContentType("text/plain;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println(result);
		if (RunStateFlag.SUCCESS.equals(result)) {
			for (String fileName : handler.getFileNames()) {
				if (fileName != null) out.println(fileName);
			}
		}
	}

}

/*
 * Receives a multipart request through SmartUpload, checks it, and writes each uploaded file to
 * disk under a random name. The result is a message key: "SUCCESS" or an error key. upload()
 * drives a fixed order: apply the size and type limits, parse the request, keep the parsed form in
 * formRequest, call beforeSave, create the target directory, call save, then call afterSave.
 * Subclasses set allowedFiles and dirPath before upload runs and may override beforeSave or
 * afterSave. getFormRequest and getFileNames only hold data once upload has reached the step that
 * fills them.
 */
package com.velvora.mobile.webservice.upload;

import com.velvora.are.ARE;
import com.velvora.are.security.MessageDigest;
import com.velvora.mobile.webservice.RunStateFlag;
import com.velvora.mobile.webservice.ServiceFactory;
import com.velvora.mobile.webservice.session.SessionManager;
import com.jspsmart.upload.Files;
import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.jspsmart.upload.SmartUploadException;

import java.io.File;
import java.sql.SQLException;
import java.util.UUID;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UploadHandler implements RunStateFlag {
	/**
	 * Per-file limit passed to SmartUpload: 2097152 bytes, which is 2 MiB. Because it is static
	 * and not final, changing it affects every handler.
	 */
	public static long MAX_FILE_SIZE = 2097152;
	private String allowedFiles = "";
	/**
	 * These extensions are passed as the denied list on every upload, in addition to any allowed
	 * list.
	 */
	public static String DENIEDFILES = "exe,bat,jsp,jspf,com,sh";
	protected ServletConfig servletConfig;
	protected HttpServletRequest request;
	protected HttpServletResponse response;
	private Request formRequest;
	/**
	 * Subpath appended to the upload root. It is used both for the directory that gets created and
	 * for the relative names stored in fileNames.
	 */
	private String dirPath;

	/**
	 * Holds one slot per file part in the request. A slot stays null when SmartUpload reports that
	 * part as missing.
	 */
	private String[] fileNames;

	/**
	 * 设置允许上传的文件列表
	 * 
	 * @param allowedFiles
	 */
	public void setAllowedFiles(String allowedFiles) {
		this.allowedFiles = allowedFiles;
	}

	/**
	 * 获取上传路径
	 * 
	 * @return
	 */
	public String getDirPath() {
		return dirPath;
	}

	/**
	 * 设置上传路径
	 * 
	 * @param dirPath
	 */
	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * 获取保存后的文件名数组
	 * 
	 * @return
	 */
	public String[] getFileNames() {
		return fileNames;
	}

	protected Request getFormRequest() {
		return formRequest;
	}

	/**
	 * 创建handler
	 * 
	 * @param cfg
	 * @param request
	 * @param response
	 */
	public UploadHandler(ServletConfig cfg, HttpServletRequest request,
			HttpServletResponse response) {
		this.servletConfig = cfg;
		this.request = request;
		this.response = response;
	}

	/**
	 * 上传执行器
	 * 
	 * @return
	 */
	public String upload() {

		String msg = "";

		SmartUpload smartUpload = new SmartUpload();

		try {
			smartUpload.initialize(servletConfig, request, response);

			// 配置文件大小
			smartUpload.setMaxFileSize(MAX_FILE_SIZE);

			// 限制上传文件类型
			if (allowedFiles != null) {
				smartUpload.setAllowedFilesList(allowedFiles);
			}

			try {
				smartUpload.setDeniedFilesList(DENIEDFILES);
			} catch (SQLException e) {
				msg = "upload.file.invalid";
				return msg;
			}

			try {
				smartUpload.upload();
			} catch (SmartUploadException e) {
				e.printStackTrace();
				msg = "upload.transport.invalid";
				return msg;
			}

			// Must be stored before beforeSave runs, because beforeSave reads sessionKey from this
			// parsed multipart form rather than from the servlet request.
			formRequest = smartUpload.getRequest();

			msg = this.beforeSave();

			if (!"SUCCESS".equals(msg)) {
				return msg;
			}

			// The directory is created first because saveAs writes each file directly into it.
			File f = new File(ServiceFactory.getFactory().getUploadRootPath()
					+ dirPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			msg = save(smartUpload, dirPath);

			// afterSave runs only when save reports "SUCCESS" for every file part that is present.
			if ("SUCCESS".equals(msg)) {
				msg = this.afterSave();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, for example from initialize, is turned into this generic key.
			msg = "upload.common.error";
		}

		return msg;
	}

	/**
	 * 子类实现的保存前处理方法
	 * 
	 * @return
	 */
	public String beforeSave() {

		// This depends on formRequest having been set in upload(), so calling beforeSave directly
		// first would find no parsed form.
		String sessionKey = formRequest.getParameter("sessionKey");

		// A missing or blank key returns "request.invalid". A key with no matching user returns
		// "account.session.invalid".
		if (sessionKey == null || sessionKey.trim().length() == 0) {
			return "request.invalid";
		}

		String userId = SessionManager.getUserId(sessionKey);

		if (userId == null) {
			return "account.session.invalid";

		}

		return "SUCCESS";
	}

	/**
	 * 子类实现的保存后处理方法
	 * 
	 * @return
	 */
	public String afterSave() {
		return "SUCCESS";
	}

	/**
	 * 执行保存操作
	 * 
	 * @param smartUpload
	 * @param savePath
	 * @return
	 */
	protected String save(SmartUpload smartUpload, String savePath) {
		Files files = smartUpload.getFiles();
		// The array is sized to all parts, including missing ones, so each index matches the
		// file's position in the request.
		fileNames = new String[files.getCount()];

		for (int i = 0; i < files.getCount(); i++) {

			com.jspsmart.upload.File file = smartUpload.getFiles().getFile(i);

			if (!file.isMissing()) {
				try {
					// The name is the lowercase hex MD5 of a random UUID plus the client's
					// extension, e.g. 32 hex characters followed by ".png", so the client's file
					// name never becomes part of the disk path.
					String fn = MessageDigest.getDigestAsLowerHexString("MD5",
							UUID.randomUUID().toString().getBytes("UTF-8"))
							+ "." + file.getFileExt();

					file.saveAs(ServiceFactory.getFactory().getUploadRootPath()
							+ savePath + "/" + fn);

					ARE.getLog().info(
							"file saved to "
									+ ServiceFactory.getFactory()
											.getUploadRootPath() + savePath
									+ "/" + fn);
					// The stored name is relative to the upload root, e.g. dirPath "/a" gives
					// "/a/<hash>.png".
					fileNames[i] = savePath + "/" + fn;

				} catch (Exception e) {
					e.printStackTrace();
					// The first failure ends the loop. Files saved before it remain on disk, and
					// their fileNames entries stay filled.
					return "upload.save.error";
				}
			}
		}
		return "SUCCESS";
	}

}

/*
 * Stand-in for the upload library's SmartUpload (not the real library): parses a multipart request
 * with commons-fileupload and refuses files over the size limit or of a type not allowed or denied.
 */
package com.jspsmart.upload;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SmartUpload {
	private HttpServletRequest request;
	private long maxFileSize;
	private final Set<String> allowedFiles = new HashSet<String>();
	private final Set<String> deniedFiles = new HashSet<String>();
	private final Request formRequest = new Request();
	private final Files files = new Files();

	public void initialize(ServletConfig config, HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
	}

	/** The largest file accepted, in bytes; 0 accepts any size. */
	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	/** Comma-separated extensions; where any are given, only those are accepted. */
	public void setAllowedFilesList(String extensions) {
		allowedFiles.addAll(toSet(extensions));
	}

	public void setDeniedFilesList(String extensions) throws SQLException {
		deniedFiles.addAll(toSet(extensions));
	}

	private static Set<String> toSet(String extensions) {
		Set<String> set = new HashSet<String>(Arrays.asList(extensions.split(",")));
		set.remove("");
		return set;
	}

	public void upload() throws SmartUploadException {
		try {
			for (FileItem item : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request)) {
				if (item.isFormField()) {
					formRequest.putParameter(item.getFieldName(), item.getString("UTF-8"));
					continue;
				}
				File file = new File(item);
				if (!file.isMissing()) {
					if (maxFileSize > 0 && file.getSize() > maxFileSize) throw new SmartUploadException(file.getFileName() + " is larger than " + maxFileSize + " bytes");
					if (deniedFiles.contains(file.getFileExt()) || (!allowedFiles.isEmpty() && !allowedFiles.contains(file.getFileExt()))) {
						throw new SmartUploadException(file.getFileName() + ": this type of file is not allowed");
					}
				}
				files.addFile(file);
			}
		} catch (FileUploadException | java.io.UnsupportedEncodingException e) {
			throw new SmartUploadException("cannot read the upload: " + e.getMessage(), e);
		}
	}

	public Request getRequest() {
		return formRequest;
	}

	public Files getFiles() {
		return files;
	}
}

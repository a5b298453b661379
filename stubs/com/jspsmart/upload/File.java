/*
 * Stand-in for the upload library's File (not the real library): one file part, on commons-fileupload.
 */
package com.jspsmart.upload;

import org.apache.commons.fileupload.FileItem;

public class File {
	private final FileItem item;

	File(FileItem item) {
		this.item = item;
	}

	String getFileName() {
		String name = item.getName() == null ? "" : item.getName();
		return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}

	long getSize() {
		return item.getSize();
	}

	/** True where the form's file field was sent without a file. */
	public boolean isMissing() {
		return getFileName().isEmpty();
	}

	/** The part of the file name after its last dot, or "" where it has none. */
	public String getFileExt() {
		String name = getFileName();
		return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
	}

	public void saveAs(String path) throws SmartUploadException {
		try {
			item.write(new java.io.File(path));
		} catch (Exception e) {
			throw new SmartUploadException("cannot save " + getFileName() + " as " + path, e);
		}
	}
}

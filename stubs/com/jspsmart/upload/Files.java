/*
 * Stand-in for the upload library's Files (not the real library): the file parts of a multipart
 * request, in order.
 */
package com.jspsmart.upload;

import java.util.ArrayList;
import java.util.List;

public class Files {
	private final List<File> files = new ArrayList<File>();

	void addFile(File file) {
		files.add(file);
	}

	public int getCount() {
		return files.size();
	}

	public File getFile(int index) {
		return files.get(index);
	}
}

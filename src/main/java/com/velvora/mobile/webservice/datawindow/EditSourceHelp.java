package com.velvora.mobile.webservice.datawindow;

import com.velvora.mobile.webservice.CodeManager;
import com.velvora.mobile.webservice.imp.CodeTableCodeManager;
import com.velvora.mobile.webservice.imp.SQLCodeManager;

public class EditSourceHelp {
	/**
	 * 获取编辑源信息
	 * 
	 * @param source
	 *            编辑源类型
	 * @param value
	 *            编辑源内容值
	 */
	public static String[] getCodes(String source, String value) {
		String[] codes = null;
		// Matching is case-insensitive, and a null or unrecognised type leaves codes null.
		if ("Code".equalsIgnoreCase(source)) {
			codes = CodeManager.getCodeManager().getCodes(value);
		} else if ("SQL".equalsIgnoreCase(source)) {
			SQLCodeManager sqlCodeManager = new SQLCodeManager();
			codes = sqlCodeManager.getCodes(source, value);
		} else if ("CodeTable".equalsIgnoreCase(source)) {
			CodeTableCodeManager codeTableCodeManager = new CodeTableCodeManager();
			codes = codeTableCodeManager.getCodes(source, value);
		}

		return codes;
	}

	/**
	 * 获取编辑源的中文名称
	 * 
	 * @param source
	 *            编辑源类型
	 * @param value
	 *            编辑源内容
	 * @param itemno
	 *            编辑源关键值
	 */

	public static String getItemName(String source, String value, String itemno) {
		String[] codes = EditSourceHelp.getCodes(source, value);
		// A null result from getCodes gives an empty name rather than an exception.
		if (codes == null) {
			return "";
		}
		// The codes are pairs of code and name: only the codes are matched, and the name after
		// the first one equal to itemno is returned.
		for (int i = 0; i + 1 < codes.length; i += 2) {
			if (codes[i].equals(itemno)) {
				return codes[i + 1];
			}
		}
		return "";
	}
}

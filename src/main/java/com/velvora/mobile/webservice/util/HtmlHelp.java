/*
 * Reads an HTML template from a file path and fills #{...} placeholders from a JSONObject. A plain
 * #{key} becomes the value's string. The prefixes S:, T:, I: and R: build a select list, a code
 * label, a text input or a radio group. Code tables come from CodeManager as flat arrays of
 * code/label pairs. #{WEBROOTPATH} is left in the text untouched. A missing value renders as an
 * empty string or as an unselected control.
 */
package com.velvora.mobile.webservice.util;

import com.velvora.are.ARE;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.CodeManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlHelp {

	/**
	 * 获取html内容
	 * 
	 * @param htmlPath
	 * @return
	 */
	public static String getHtmlString(String htmlPath) {

		StringBuffer oHTML = new StringBuffer();
		File oFile = new File(htmlPath);
		try {
			// If the file is not found, the stack trace is printed and an empty string is returned
			// instead of throwing.
			FileReader fReader = new FileReader(oFile);
			BufferedReader bReader = new BufferedReader(fReader);

			try {
				String oLine;
				while (bReader.ready()) {
					try {
						oLine = bReader.readLine();

						// Every line is rejoined with "\n", so the result ends with a newline and
						// CRLF endings become LF.
						oHTML.append(oLine + "\n");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				bReader.close();
				fReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return oHTML.toString();
	}

	/**
	 * 获取html内容
	 * 
	 * @param htmlPath
	 * @param values
	 * @return
	 */
	public static String getHtmlString(String htmlPath, JSONObject values) {
		// Key lookup is case-sensitive by default.
		return getHtmlString(htmlPath, values, false);
	}

	/**
	 * 获取html内容
	 * 
	 * @param htmlPath
	 * @param values
	 * @return
	 */
	public static String getHtmlString(String htmlPath, JSONObject values,
			boolean bUpperCase) {
		String pageText = HtmlHelp.getHtmlString(htmlPath);

		// With null values, the file text is returned with every placeholder still in place.
		if (values == null) {
			return pageText;
		}

		// Matches "#{", then one or more letters, digits, '-', '_' or ':', then "}", e.g.
		// "#{S:gender:GenderCode}" or "#{test-2}".
		String rePlaceholder = "#\\{[a-zA-Z0-9\\-\\_\\:]+?\\}";
		StringBuffer oResult = new StringBuffer();

		Pattern oPattern = Pattern.compile(rePlaceholder);
		Matcher oMatcher = oPattern.matcher(pageText);

		while (oMatcher.find()) {
			String toReplace = oMatcher.group(0);
			// Strips the leading "#{" and the trailing "}", so "#{test-2}" gives "test-2".
			String key = toReplace.substring(2, toReplace.length() - 1);

			if ("WEBROOTPATH".equals(key)) {
				continue;

			} else if (key.startsWith("S:")) {// select
				// Expects the form PREFIX:NAME:TABLE, giving k = [S, NAME, TABLE]. With fewer
				// parts, k[2] is out of range.
				String k[] = key.split(":");
				if (bUpperCase) {
					// Upper-casing changes both the lookup key and the generated control's name
					// attribute, but not the table name.
					k[1] = k[1].toUpperCase();
				}
				if (values.containsKey(k[1])) {
					String valueStr = values.get(k[1]).toString();

					toReplace = createSelect(k[1], k[2], valueStr);
					// quoteReplacement makes any '$' or '\' in the generated HTML literal instead
					// of being read as group references.
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(toReplace));
				} else {
					toReplace = createSelect(k[1], k[2], "");
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(toReplace));
				}

			} else if (key.startsWith("T:")) {// text
				String k[] = key.split(":");
				if (bUpperCase) {
					k[1] = k[1].toUpperCase();
				}
				if (values.containsKey(k[1])) {
					String valueStr = values.get(k[1]).toString();

					toReplace = createText(k[1], k[2], valueStr);
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(toReplace));
				} else {
					toReplace = createText(k[1], k[2], "");
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(toReplace));
				}
			} else if (key.startsWith("I:")) {// input
				String k[] = key.split(":");
				if (bUpperCase) {
					k[1] = k[1].toUpperCase();
				}
				if (values.containsKey(k[1])) {
					String valueStr = values.get(k[1]).toString();
					toReplace = createInput(k[1], valueStr);
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(toReplace));
				} else {
					toReplace = createInput(k[1], "");
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(toReplace));
				}
			} else if (key.startsWith("R:")) {// radio
				String k[] = key.split(":");
				if (bUpperCase) {
					k[1] = k[1].toUpperCase();
				}
				if (values.containsKey(k[1])) {
					String valueStr = values.get(k[1]).toString();

					toReplace = createRadio(k[1], k[2], valueStr);
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(toReplace));
				} else {
					toReplace = createRadio(k[1], k[2], "");
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(toReplace));
				}
			} else {
				if (bUpperCase) {
					key = key.toUpperCase();
				}
				if (values.containsKey(key)) {
					oMatcher.appendReplacement(oResult, Matcher.quoteReplacement(values.get(key)
							.toString()));
				} else {
					// Plain keys with no value are removed from the output.
					oMatcher.appendReplacement(oResult, "");
				}
			}

		}
		// Skipped #{WEBROOTPATH} matches were never replaced, so the next appendReplacement or
		// this tail copy writes them out verbatim.
		oMatcher.appendTail(oResult);

		return oResult.toString();
	}

	public static void main(String args[]) throws Exception {

		String html = "<link rel=\"stylesheet\" href=\"#{WEBROOTPATH}/style/info.css\" /><a>#{test1}#{test-2},#{WebRootPath}</a>";

		JSONObject jso = new JSONObject();
		jso.put("test-2", "t2");

		System.out.println(HtmlHelp.getHtmlString(html, jso));

	}

	private static String createText(String name, String codeTablePath,
			String value) {
		StringBuffer result = new StringBuffer();

		String codes[] = CodeManager.getCodeManager().getCodes(codeTablePath);

		if (codes != null) {
			// Steps two entries at a time through code/label pairs and returns the label of the
			// first code equal to value. For {"1","A","2","B"} with value "2" the result is "B";
			// with no match it is "".
			for (int i = 0; i < codes.length; i++, i++) {

				if (codes[i].equals(value)) {
					result.append(codes[i + 1]);
					break;
				}
			}
		}

		return result.toString();
	}

	private static String createInput(String name, String valueStr) {
		return "<input name=\"" + name + "\" type=\"text\" value=\"" + valueStr
				+ "\">";
	}

	private static String createSelect(String name, String codeTablePath,
			String value) {

		StringBuffer result = new StringBuffer();

		String codes[] = CodeManager.getCodeManager().getCodes(codeTablePath);

		result.append("<select name=\"" + name + "\">");
		// A first option with an empty value is always present, so a value matching no code leaves
		// that option shown.
		result.append("<option value=\"\">待选择</option>");

		if (codes != null) {
			for (int i = 0; i < codes.length; i++, i++) {

				// Every code equal to value is marked selected, so duplicate codes would give
				// several selected options.
				if (codes[i].equals(value)) {
					result.append("<option value=\"" + codes[i]
							+ "\" selected>" + codes[i + 1] + "</option>");
				} else {
					result.append("<option value=\"" + codes[i] + "\">"
							+ codes[i + 1] + "</option>");
				}
			}
		}

		result.append("</select>");

		return result.toString();
	}

	private static String createRadio(String name, String codeTablePath,
			String value) {
		StringBuffer result = new StringBuffer();

		String codes[] = CodeManager.getCodeManager().getCodes(codeTablePath);

		if (codes != null) {
			for (int i = 0; i < codes.length; i++, i++) {
				String c = "";
				// value is never null here, because callers pass either a toString() result or "".
				if (value.equals(codes[i])) {
					c = "checked";
				}

				// The radios are named name+"0", while the hidden input below carries the field
				// name itself with the current value. Clicking a radio calls changeSelValue in the
				// page script.
				result.append("<label><input  nosave=\"true\" type=\"radio\" name=\""
						+ name
						+ "0\" value=\""
						+ codes[i]
						+ "\" "
						+ c
						+ " onclick=\"changeSelValue(this)\">"
						+ codes[i + 1]
						+ "</label>");
			}
		}
		result.append("<input type=\"hidden\" name=\"" + name + "\" value=\""
				+ value + "\" />");

		String r = result.toString();
		ARE.getLog().debug("input:" + r);
		return r;
	}
}

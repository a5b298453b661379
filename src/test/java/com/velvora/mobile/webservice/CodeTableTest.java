package com.velvora.mobile.webservice;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.datawindow.EditSourceHelp;
import com.velvora.mobile.webservice.util.HtmlHelp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Code tables of CODE_LIBRARY, edit sources and HTML templates.
 */
public class CodeTableTest {

	@BeforeClass
	public static void insertCodes() throws Exception {
		factory();
		update("delete from CODE_LIBRARY where CODENO='TestYesNo'");
		update("insert into CODE_LIBRARY values('TestYesNo',?,?)", new Object[] { "1", "是" }, new Object[] { "0", "否" });
	}

	@Test
	public void codeManagerNamesAnItemAndNothingForAnUnknownOne() {
		assertEquals("否", CodeManager.getCodeManager().getItemName("TestYesNo", "0"));
		assertEquals("", CodeManager.getCodeManager().getItemName("TestYesNo", "9"));
		assertEquals("", CodeManager.getCodeManager().getItemName("NoSuchCode", "1"));
	}

	@Test
	public void editSourcesOfEachType() {
		assertEquals("否", EditSourceHelp.getItemName("Code", "TestYesNo", "0"));
		assertEquals("否", EditSourceHelp.getItemName("SQL", "select ITEMNO, ITEMNAME from CODE_LIBRARY where CODENO='TestYesNo'", "0"));
		assertArrayEquals(new String[] { "1", "是", "0", "否" }, EditSourceHelp.getCodes("CodeTable", "1,是,0,否"));
		assertEquals("否", EditSourceHelp.getItemName("codetable", "1,是,0,否", "0"));
		assertNull(EditSourceHelp.getCodes("Other", "x"));
		assertEquals("", EditSourceHelp.getItemName("Other", "x", "0"));
	}

	@Test
	public void templateGetsItsValuesAndCodeFields() throws Exception {
		File template = File.createTempFile("page", ".html");
		template.deleteOnExit();
		Files.write(template.toPath(), "<a href=\"#{WEBROOTPATH}/x\">#{name}#{missing}</a>#{I:name}#{S:flag:TestYesNo}#{T:flag:TestYesNo}#{R:flag:TestYesNo}".getBytes(StandardCharsets.UTF_8));
		JSONObject values = new JSONObject();
		values.put("name", "US$ 120 at C:\\loans");
		values.put("flag", "0");
		String page = HtmlHelp.getHtmlString(template.getPath(), values);
		assertEquals("<a href=\"#{WEBROOTPATH}/x\">US$ 120 at C:\\loans</a><input name=\"name\" type=\"text\" value=\"US$ 120 at C:\\loans\">"
				+ "<select name=\"flag\"><option value=\"\">待选择</option><option value=\"0\" selected>否</option><option value=\"1\">是</option></select>"
				+ "否"
				+ "<label><input  nosave=\"true\" type=\"radio\" name=\"flag0\" value=\"0\" checked onclick=\"changeSelValue(this)\">否</label>"
				+ "<label><input  nosave=\"true\" type=\"radio\" name=\"flag0\" value=\"1\"  onclick=\"changeSelValue(this)\">是</label>"
				+ "<input type=\"hidden\" name=\"flag\" value=\"0\" />\n", page);
	}
}

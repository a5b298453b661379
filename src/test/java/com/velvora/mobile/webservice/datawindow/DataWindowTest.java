package com.velvora.mobile.webservice.datawindow;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import com.velvora.are.jbo.BizObject;
import com.velvora.awe.util.json.JSONArray;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.awe.util.json.JSONValue;
import com.velvora.mobile.webservice.business.JBOHandler;
import com.velvora.mobile.webservice.datawindow.imp.DefaultDataObjectLibrary;
import com.velvora.mobile.webservice.imp.DefaultJBODataConvertor;
import com.velvora.mobile.webservice.model.BaseResponse;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Data-window and object-window pages on rows of CODE_LIBRARY, with the catalogs inserted here.
 */
public class DataWindowTest {
	private static final String LIBRARY = "insert into DATAOBJECT_LIBRARY(DONO,SORTNO,COLNAME,COLACTUALNAME,COLTABLENAME,COLHEADER,COLTYPE,COLVISIBLE,COLKEY,COLUPDATEABLE,COLEDITSOURCETYPE,COLEDITSOURCE,ISINUSE) values('TEST_DW',?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String OW_LIBRARY = "insert into AWE_DO_LIBRARY(DONO,SORTNO,COLNAME,COLHEADER,COLVISIBLE,GROUPID,COLEDITSOURCETYPE,COLEDITSOURCE,ISINUSE) values('TEST_OW',?,?,?,?,?,?,?,'1')";

	@BeforeClass
	public static void insertCatalogs() throws Exception {
		factory();
		Locale.setDefault(Locale.US);
		update("delete from CODE_LIBRARY where CODENO in ('TestColor','TestDW','TestDWSave','TestOWSave')");
		update("insert into CODE_LIBRARY values(?,?,?)", new Object[] { "TestColor", "01", "红" }, new Object[] { "TestColor", "02", "绿" }, new Object[] { "TestDW", "01", "甲<乙>" });
		update("delete from DATAOBJECT_CATALOG where DONO='TEST_DW'");
		update("delete from DATAOBJECT_LIBRARY where DONO='TEST_DW'");
		update("insert into DATAOBJECT_CATALOG(DONO,DONAME,DOFROMCLAUSE,DOWHERECLAUSE,DOUPDATETABLE) values('TEST_DW','颜色代码','from CODE_LIBRARY',?,'CODE_LIBRARY')",
				new Object[] { "where CODENO='#codeNo' and ITEMNAME like '#prefix%'" });
		update(LIBRARY, new Object[] { "1", "CODENO", "CODENO", "CODE_LIBRARY", "代码号", "String", "1", "1", "1", "", "", "1" },
				new Object[] { "2", "ITEMNO", "ITEMNO", "CODE_LIBRARY", "颜色", "String", "1", "1", "1", "Code", "TestColor", "1" },
				new Object[] { "3", "ITEMNAME", "ITEMNAME", "CODE_LIBRARY", "名称", "String", "1", "0", "1", "", "", "1" },
				new Object[] { "4", "AMOUNT", "123456.78", "", "金额", "Number", "1", "0", "0", "", "", "1" },
				new Object[] { "5", "HIDDENNAME", "ITEMNAME", "CODE_LIBRARY", "隐藏列", "String", "0", "0", "0", "", "", "0" });
		update("delete from AWE_DO_CATALOG where DONO='TEST_OW'");
		update("delete from AWE_DO_LIBRARY where DONO='TEST_OW'");
		update("delete from AWE_DO_GROUP where DONO='TEST_OW'");
		update("insert into AWE_DO_CATALOG(DONO,DONAME,JBOCLASS,JBOFROM,JBOWHERE) values('TEST_OW','颜色代码','jbo.sys.CODE_LIBRARY','jbo.sys.CODE_LIBRARY','CODENO=:codeNo and ITEMNO=:itemNo')");
		update(OW_LIBRARY, new Object[] { "1", "CODENO", "代码号", "1", "g1", "", "" }, new Object[] { "2", "ITEMNO", "颜色", "1", "g1", "Code", "TestColor" },
				new Object[] { "3", "ITEMNAME", "名称", "1", "g2", "", "" });
		update("insert into AWE_DO_GROUP values('TEST_OW',?,?)", new Object[] { "g1", "基本信息" }, new Object[] { "g2", "名称信息" }, new Object[] { "g3", "空分组" });
	}

	/** The catalog of dono built by the window's factory, with the values of the arguments (name, value, …). */
	private static DataObjectCatalog build(String window, String dono, String pageType, String... args) {
		DataObjectModelBuilder builder = DataObjectFactory.getFactory(window).createModelBuilder();
		DataObjectCatalog catalog = builder.createDataObjectModel(dono);
		Hashtable<String, String> values = new Hashtable<String, String>();
		for (int i = 0; i < args.length; i += 2) values.put(args[i], args[i + 1]);
		builder.setValues(catalog, values);
		catalog.setPageType(pageType);
		return catalog;
	}

	private static DataObjectCatalog dataWindow(String pageType) {
		return build(DataObjectFactory.DATAWINDOW, "TEST_DW", pageType, "codeNo", "TestDW", "prefix", "甲");
	}

	@Test
	public void dataWindowBuildsItsCatalogAndReadsTheValuesOfTheFirstRow() throws Exception {
		DataObjectCatalog catalog = dataWindow("info");
		assertEquals("颜色代码", catalog.getDoName());
		assertEquals(5, catalog.getLibrarys().size());
		assertEquals("01", catalog.getLibrarys().get(1).getValue());
		assertEquals("甲<乙>", catalog.getLibrarys().get(4).getValue());

		DataObjectCatalog missing = DataObjectFactory.getFactory(DataObjectFactory.DATAWINDOW).createModelBuilder().createDataObjectModel("NO_SUCH_DONO");
		assertNull(missing.getDono());
		assertTrue(missing.getLibrarys().isEmpty());
	}

	@Test
	public void infoPageShowsTheVisibleColumnsTranslatedFormattedAndEscaped() throws Exception {
		DataObjectCatalog catalog = dataWindow("info");
		String page = DataObjectFactory.getFactory(DataObjectFactory.DATAWINDOW).createRender().render(catalog);
		assertTrue(page, page.contains("<span class=\"title\" title=\"颜色\">颜色</span>红</li>"));
		assertTrue(page, page.contains("甲&lt;乙&gt;</li>"));
		assertTrue(page, page.contains("123,456.780</li>"));
		assertFalse(page, page.contains("隐藏列"));

		catalog.getGroupInfo().put("基本信息", "CODENO,ITEMNO,REMARK");
		page = DataObjectFactory.getFactory(DataObjectFactory.DATAWINDOW).createRender().render(catalog);
		assertTrue(page, page.contains("<h1>基本信息</h1><ul><li>") && page.contains("红</li></ul></div></body>"));
		assertFalse(page, page.contains("名称"));
	}

	@Test
	public void listPageShowsTheHeadersOverTheValues() throws Exception {
		String page = DataObjectFactory.getFactory(DataObjectFactory.DATAWINDOW).createRender().render(dataWindow("list"));
		assertTrue(page, page.startsWith("<!DOCTYPE html") && page.endsWith("</table></body></html>"));
		assertTrue(page, page.contains("<tr><th>代码号</th><th>颜色</th><th>名称</th><th>金额</th></tr><tr><td>TestDW</td><td>红</td><td>甲&lt;乙&gt;</td><td>123456.78</td></tr>"));
	}

	@Test
	public void sqlSaveInsertsARecordThenUpdatesIt() throws Exception {
		DataObjectCatalog catalog = dataWindow("info");
		HashMap<String, String> record = new HashMap<String, String>();
		record.put("CODENO", "TestDWSave");
		record.put("ITEMNO", "01");
		record.put("ITEMNAME", "一");
		SaveAction save = DataObjectFactory.getFactory(DataObjectFactory.DATAWINDOW).createSaveModel();
		save.saveObject(catalog, record);
		record.put("ITEMNAME", "二");
		save.saveObject(catalog, record);
		assertEquals("1", queryOne("select count(*) from CODE_LIBRARY where CODENO='TestDWSave'"));
		assertEquals("二", queryOne("select ITEMNAME from CODE_LIBRARY where CODENO='TestDWSave'"));

		for (DataObjectLibrary library : catalog.getLibrarys()) ((DefaultDataObjectLibrary) library).setColKey("0");
		record.put("ITEMNO", "02");
		save.saveObject(catalog, record);
		assertEquals("2", queryOne("select count(*) from CODE_LIBRARY where CODENO='TestDWSave'"));
		assertEquals("红", queryOne("select ITEMNAME from CODE_LIBRARY where CODENO='TestColor' and ITEMNO='01'"));
	}

	private static DataObjectCatalog objectWindow() {
		return build(DataObjectFactory.OBJECTWINDOW, "TEST_OW", "info", "codeNo", "TestColor", "itemNo", "02");
	}

	@Test
	public void objectWindowReadsItsValuesThroughTheJboClassAndGroupsByDockName() throws Exception {
		DataObjectCatalog catalog = objectWindow();
		assertEquals("绿", catalog.getLibrarys().get(2).getValue());
		assertEquals("[基本信息, 名称信息]", catalog.getGroupInfo().keySet().toString());
		assertEquals("CODENO,ITEMNO", catalog.getGroupInfo().get("基本信息"));
		String page = DataObjectFactory.getFactory(DataObjectFactory.OBJECTWINDOW).createRender().render(catalog);
		assertTrue(page, page.contains("<h1>基本信息</h1><ul><li><span class=\"title\" title=\"代码号\">代码号</span>TestColor</li>"));
		assertTrue(page, page.contains("<h1>名称信息</h1><ul><li><span class=\"title\" title=\"名称\">名称</span>绿</li>"));
	}

	@Test
	public void jboSaveInsertsThenUpdatesTheRowOfAnExistingKey() throws Exception {
		HashMap<String, String> record = new HashMap<String, String>();
		record.put("CODENO", "TestOWSave");
		record.put("ITEMNO", "01");
		record.put("ITEMNAME", "一");
		SaveAction save = DataObjectFactory.getFactory(DataObjectFactory.OBJECTWINDOW).createSaveModel();
		save.saveObject(objectWindow(), record);
		record.put("ITEMNAME", "二");
		save.saveObject(objectWindow(), record);
		assertEquals("1", queryOne("select count(*) from CODE_LIBRARY where CODENO='TestOWSave'"));
		assertEquals("二", queryOne("select ITEMNAME from CODE_LIBRARY where CODENO='TestOWSave'"));
	}

	@Test
	public void uiMetasGiveTheInUseColumnsWithTheirCodes() throws Exception {
		final DataObjectCatalog catalog = dataWindow("info");
		JBOHandler handler = new JBOHandler() {
			public BizObject[] createResponse(BizObject businessObject, Properties inputs) {
				return null;
			}

			protected DataObjectCatalog createUIMetas(BizObject requestbizobjects, Properties inputs) {
				return catalog;
			}
		};
		assertEquals("SUCCESS", handler.execute(new Properties()));
		BaseResponse response = new BaseResponse();
		response.setReturnCode("SUCCESS");
		response.setBusinessResponseObject(handler.getResponseBusinessObject());
		JSONObject uimetas = (JSONObject) ((JSONObject) ((JSONObject) JSONValue.parse(new DefaultJBODataConvertor().convertFromObject(response))).get("ResponseParams")).get("uimetas");
		assertEquals("TEST_DW", uimetas.get("dono"));
		JSONArray elements = (JSONArray) uimetas.get("elements");
		assertEquals(4, elements.size());
		assertEquals("01,红,02,绿", ((JSONObject) elements.get(1)).get("colEditSource"));

		catalog.getLibrarys().get(0).setColEditSourceType(null);
		HashMap map = catalog.toHashMap();
		assertEquals("颜色代码", map.get("doName"));
		assertEquals(5, ((List) map.get("datalibrary")).size());
		assertEquals("01,红,02,绿", ((HashMap) ((List) map.get("datalibrary")).get(1)).get("colEditSource"));
	}
}

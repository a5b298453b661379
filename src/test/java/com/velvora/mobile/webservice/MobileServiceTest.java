package com.velvora.mobile.webservice;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import com.velvora.awe.util.json.JSONArray;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.business.BusinessHandler;
import com.velvora.mobile.webservice.security.Base64;
import com.velvora.mobile.webservice.session.SessionManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.junit.Test;

/**
 * The trades of the shipped settings, called through MobileService.runService.
 */
public class MobileServiceTest {

	@Test
	public void jsonLogonAnswersASessionKey() throws Exception {
		String sessionKey = logon();
		assertNotNull(sessionKey);
		assertEquals("111111", SessionManager.getUserId(sessionKey));
	}

	@Test
	public void jboLogonAnswersTheManagerAndTheObjects() throws Exception {
		JSONObject reply = callJson("logonJBO", "jbo", "{\"deviceType\":\"i\",\"RequestParams\":{\"manager\":\"jbo.trade.example.LOGON_REQUEST\","
				+ "\"object\":{\"USERID\":\"测试\",\"USERPASS\":\"111111\",\"DEVICETOKEN\":\"t2\"}}}");
		assertEquals("SUCCESS", reply.get("returnCode"));
		assertEquals("jbo.trade.example.LOGON_RESPONSE", params(reply).get("manager"));
		JSONObject object = (JSONObject) ((JSONArray) params(reply).get("objects")).get(0);
		assertEquals("测试", SessionManager.getUserId((String) object.get("SESSIONKEY")));
	}

	@Test
	public void versionTradesAnswerTheVersionOfTheDeviceType() throws Exception {
		JSONObject reply = callJson("version", "json", "{\"d\":\"h\",\"p\":{\"Version\":\"1.0.5\"}}");
		assertEquals("SUCCESS", reply.get("returnCode"));
		assertEquals("1.2.0", params(reply).get("VersionName"));
		assertEquals("https://download.example.com/mobile/androidHD.apk", params(reply).get("URL"));
		assertEquals(Boolean.TRUE, params(reply).get("NeedUpdate"));
		assertEquals(Boolean.FALSE, params(callJson("version", "json", "{\"d\":\"i\",\"p\":{\"Version\":\"1.2\"}}")).get("NeedUpdate"));

		reply = callJson("versionJBO", "jbo", "{\"d\":\"h\"}");
		JSONObject object = (JSONObject) ((JSONArray) params(reply).get("objects")).get(0);
		assertEquals("jbo.trade.system.VERSION_RESPONSE", params(reply).get("manager"));
		assertEquals("https://download.example.com/mobile/androidHD.apk", object.get("URL"));
	}

	@Test
	public void errorReportStoresARowAndAnswersItsSerialNumber() throws Exception {
		String message = "NullPointerException " + UUID.randomUUID();
		JSONObject reply = callJson("errorReport", "json", "{\"d\":\"a\",\"p\":{\"mainClass\":\"com.example.Main\",\"message\":\"" + message + "\",\"detail\":\"at line 1\"}}");
		String serialNo = (String) params(reply).get("serialno");
		assertEquals(message, queryOne("select MESSAGE from AME_REPORT_ERROR where SERIALNO=?", serialNo));
		assertEquals("android", queryOne("select DEVICETYPE from AME_REPORT_ERROR where SERIALNO=?", serialNo));
	}

	@Test
	public void multipleRunsEachTradeWithItsOwnRequest() throws Exception {
		String sessionKey = logon();
		JSONObject reply = callJson("multiple", "json", "{\"d\":\"a\",\"p\":{\"version\":{\"Version\":\"2.0\"},\"testClient\":{\"userid\":\"" + sessionKey + "\"}}}");
		assertEquals("SUCCESS", reply.get("returnCode"));
		assertEquals(Boolean.FALSE, ((JSONObject) params(reply).get("version")).get("NeedUpdate"));
		assertEquals("1.2.0", ((JSONObject) params(reply).get("version")).get("VersionName"));
		assertTrue(((String) ((JSONObject) params(reply).get("testClient")).get("message")).startsWith("当前用户是：111111"));

		reply = callJson("multiple", "json", "{\"d\":\"a\",\"p\":{\"logon\":{\"USERID\":\"111111\",\"USERPASS\":\"222222\"}}}");
		assertEquals("账号或密码错误", reply.get("returnCode"));
	}

	@Test
	public void eachCallRunsWithTheHandlerPropertiesOfItsOwnTrade() throws Exception {
		final List<Properties> seen = new ArrayList<Properties>();
		MobileService service = new MobileService("127.0.0.1") {
			protected BusinessHandler beforeExecute(final BusinessHandler handler) {
				return new BusinessHandler() {
					public String execute(Properties inputs) {
						seen.add(inputs);
						return handler.execute(inputs);
					}

					public void setRequestBusinessObject(Object request) {
						handler.setRequestBusinessObject(request);
					}

					public Object getResponseBusinessObject() {
						return handler.getResponseBusinessObject();
					}
				};
			}
		};
		service.appendHandlerProperties("channel", "test");
		String request = "{\"d\":\"i\",\"p\":{}}";
		for (String method : new String[] { "version", "multiple" }) {
			service.runService(method, "json", request, sign(method, "json", request));
		}
		assertEquals("1.2.0", seen.get(0).getProperty("iphone_version"));
		assertNull(seen.get(1).getProperty("iphone_version"));
		assertEquals("test", seen.get(1).getProperty("channel"));
	}

	@Test
	public void photoIsEchoedAndWrittenUnderTheUploadRoot() throws Exception {
		String photo = Base64.encode(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		String request = "{\"d\":\"a\",\"sessionKey\":\"" + logon() + "\",\"p\":{\"manager\":\"jbo.trade.example.PHOTO_REQUEST\",\"object\":{\"PHOTODATA\":\"" + photo + "\",\"PHOTOTYPE\":\"png\"}}}";
		JSONObject reply = callJson("photo", "jbo", request);
		assertEquals("SUCCESS", reply.get("returnCode"));
		assertEquals(photo, ((JSONObject) ((JSONArray) params(reply).get("objects")).get(0)).get("PHOTODATA"));
		File written = new File(factory().getUploadRootPath(), "屏幕快照 2013-06-06 下午2.32.50.png");
		assertArrayEquals(Base64.decode(photo), Files.readAllBytes(written.toPath()));
	}

	@Test
	public void testClientAnswersTheUserOfTheSessionAsJsonAndAsHtml() throws Exception {
		String sessionKey = logon();
		String request = "{\"d\":\"a\",\"sessionKey\":\"" + sessionKey + "\",\"p\":{\"userid\":\"" + sessionKey + "\"}}";
		assertTrue(((String) params(callJson("testClient", "json", request)).get("message")).startsWith("当前用户是：111111"));
		String html = call("testClient", "html", request);
		assertTrue(html, html.startsWith("{html:{") && html.contains("当前用户是：111111"));
	}

	@Test
	public void loggedTradeWritesItsRowIntoAmeRuntime() throws Exception {
		String token = UUID.randomUUID().toString();
		call("logon", "json", "{\"deviceType\":\"a\",\"RequestParams\":{\"USERID\":\"111111\",\"USERPASS\":\"111111\",\"DEVICETOKEN\":\"" + token + "\"}}");
		assertEquals("127.0.0.1", queryOne("select IP from AME_RUNTIME where REQUESTSTR like ?", "%" + token + "%"));
		assertTrue(queryOne("select RESPONSESTR from AME_RUNTIME where REQUESTSTR like ?", "%" + token + "%").contains("SUCCESS"));
	}

	@Test
	public void unknownMethodOrFormatIsRefused() throws Exception {
		assertEquals("不支持的方法：nothing", call("nothing", "json", "{}"));
		assertEquals("方法logon不支持的数据格式xml", call("logon", "xml", "{}"));
	}

	@Test
	public void requestThatIsNotJsonIsInvalid() throws Exception {
		assertEquals("request.invalid", call("logon", "json", "USERID=111111"));
	}

	@Test
	public void logonTradeWithoutSessionKeyIsRefused() throws Exception {
		assertEquals("account.session.invalid", callJson("testClient", "json", "{\"d\":\"a\",\"p\":{\"userid\":\"x\"}}").get("returnCode"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		JSONObject reply = callJson("logon", "json", "{\"d\":\"a\",\"p\":{\"USERID\":\"111111\",\"USERPASS\":\"222222\"}}");
		assertEquals("账号或密码错误", reply.get("returnCode"));
		assertNull(reply.get("ResponseParams"));
	}
}

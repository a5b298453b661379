package com.velvora.mobile.webservice;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * Posts SOAP requests to the web app that the build starts (port it.port).
 */
public class MobileServiceIT {

	static String url(String path) {
		return "http://127.0.0.1:" + System.getProperty("it.port", "8080") + path;
	}

	static String runService(String method, String format, String request) throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"http://ws.service.velvora.com/\">"
				+ "<soapenv:Body><ws:runService><method>" + method + "</method><requestFormat>" + format + "</requestFormat>"
				+ "<requestStr>" + request + "</requestStr><signKey>" + sign(method, format, request) + "</signKey></ws:runService></soapenv:Body></soapenv:Envelope>";
		HttpURLConnection conn = (HttpURLConnection) new URL(url("/MobileService")).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(envelope.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes())).getElementsByTagName("runService").item(0).getTextContent();
		}
	}

	@Test
	public void soapLogonAnswersASessionKeyAndLogsTheClientsAddress() throws Exception {
		String token = UUID.randomUUID().toString();
		String reply = runService("logon", "json", "{\"deviceType\":\"a\",\"RequestParams\":{\"USERID\":\"111111\",\"USERPASS\":\"111111\",\"DEVICETOKEN\":\"" + token + "\"}}");
		assertTrue(reply, reply.matches("\\{\"returnCode\":\"SUCCESS\",\"ResponseParams\":\\{\"sessionKey\":\"[0-9a-f-]{36}\"\\}\\}"));
		assertEquals("127.0.0.1", queryOne("select IP from AME_RUNTIME where REQUESTSTR like ?", "%" + token + "%"));
	}
}

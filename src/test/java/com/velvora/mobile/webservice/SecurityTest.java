package com.velvora.mobile.webservice;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import com.velvora.awe.util.json.JSONObject;
import com.velvora.awe.util.json.JSONValue;
import com.velvora.mobile.webservice.imp.DefaultXMLServiceFactory;
import com.velvora.mobile.webservice.model.TradeConfigModel;
import com.velvora.mobile.webservice.security.CompressHelp;
import com.velvora.mobile.webservice.security.imp.DefaultCompressAction;
import com.velvora.mobile.webservice.session.SessionCheckThread;
import com.velvora.mobile.webservice.session.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;

/**
 * Transport encryption, signatures and sessions, through runService with the shipped settings
 * changed in the test and restored after it.
 */
public class SecurityTest {
	private static final String LOGON = "{\"deviceType\":\"a\",\"RequestParams\":{\"USERID\":\"111111\",\"USERPASS\":\"111111\"}}";
	private final String systemKey = factory().getSystemKey();
	private final String sessionTimeout = factory().getSessionTimeoutSeconds();

	@After
	public void restoreSettings() {
		factory().setTransportEncryption("false");
		factory().setSystemKey(systemKey);
		factory().setSessionTimeoutSeconds(sessionTimeout);
		CompressHelp.setCompressAction(new DefaultCompressAction());
	}

	/** DESede/CBC/PKCS5Padding with the setting transportEncryptKey, "<24-byte key>,<8-byte IV>". */
	private static byte[] des3(int mode, byte[] data) throws Exception {
		String[] keyAndIv = factory().getTransportEncryptKey().split(",");
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyAndIv[0].getBytes(StandardCharsets.UTF_8), "DESede"), new IvParameterSpec(keyAndIv[1].getBytes(StandardCharsets.UTF_8)));
		return cipher.doFinal(data);
	}

	/** What a client sends: the request deflated (when compress), encrypted and Base64-encoded. */
	private static String encode(String plain, boolean compress) throws Exception {
		byte[] data = plain.getBytes(StandardCharsets.UTF_8);
		if (compress) {
			ByteArrayOutputStream deflated = new ByteArrayOutputStream();
			try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
				out.write(data);
			}
			data = deflated.toByteArray();
		}
		return Base64.getEncoder().encodeToString(des3(Cipher.ENCRYPT_MODE, data));
	}

	/** What a client reads from "<length>,<Base64>": the plain reply, checked against its length. */
	private static String decode(String reply, boolean compress) throws Exception {
		int comma = reply.indexOf(',');
		byte[] data = des3(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(reply.substring(comma + 1)));
		if (compress) {
			ByteArrayOutputStream inflated = new ByteArrayOutputStream();
			try (InflaterOutputStream out = new InflaterOutputStream(inflated)) {
				out.write(data);
			}
			data = inflated.toByteArray();
		}
		assertEquals(Integer.parseInt(reply.substring(0, comma)), data.length);
		return new String(data, StandardCharsets.UTF_8);
	}

	private static String runEncrypted(String method, String plain, boolean compress) throws Exception {
		return decode(new MobileService("127.0.0.1").runService(method, "json", encode(plain, compress), sign(method, "json", plain)), compress);
	}

	@Test
	public void encryptedRequestRunsItsTradeAndTheReplyDecodes() throws Exception {
		factory().setTransportEncryption("true");
		JSONObject reply = (JSONObject) JSONValue.parse(runEncrypted("logon", LOGON, true));
		assertEquals("SUCCESS", reply.get("returnCode"));
		assertNotNull(params(reply).get("sessionKey"));

		String undecodable = new MobileService("127.0.0.1").runService("logon", "json", LOGON, sign("logon", "json", LOGON));
		assertEquals("request.decode.error", decode(undecodable, true));
	}

	@Test
	public void compressAlgorithmSettingIsUsedBothWays() throws Exception {
		DefaultXMLServiceFactory configured = new DefaultXMLServiceFactory();
		configured.setConfigFile("mobile-trades.xml");
		configured.setCompressAlgorithrm("com.velvora.mobile.webservice.security.imp.NoCompressAction");
		configured.initServiceEnv();
		factory().setTransportEncryption("true");
		assertEquals("SUCCESS", ((JSONObject) JSONValue.parse(runEncrypted("logon", LOGON, false))).get("returnCode"));
	}

	@Test
	public void unsafeTradeIsNeitherDecryptedNorSignatureChecked() throws Exception {
		TradeConfigModel version = null;
		for (TradeConfigModel trade : factory().getServiceConfig().getServiceTrades()) {
			if (trade.getMethod().equals("version")) version = trade;
		}
		factory().setTransportEncryption("true");
		version.setUnsafe(true);
		try {
			String reply = new MobileService("127.0.0.1").runService("version", "json", "{\"d\":\"a\",\"p\":{}}", "no signature");
			assertEquals("SUCCESS", ((JSONObject) JSONValue.parse(reply)).get("returnCode"));
		} finally {
			version.setUnsafe(false);
		}
	}

	@Test
	public void md5SignatureIsCheckedUnlessSystemKeyIsNo() throws Exception {
		String wrong = new MobileService("127.0.0.1").runService("logon", "json", LOGON, sign("logon", "json", LOGON + " "));
		assertEquals("{\"returnCode\":\"system.auth.invalid\"}", wrong);
		assertEquals("SUCCESS", callJson("logon", "json", LOGON).get("returnCode"));

		factory().setSystemKey("NO");
		assertEquals("SUCCESS", ((JSONObject) JSONValue.parse(new MobileService("127.0.0.1").runService("logon", "json", LOGON, "anything"))).get("returnCode"));
	}

	@Test
	public void rsaSignatureIsCheckedWithThePemPrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		File pem = Files.createTempFile("mobile-sign", ".pem").toFile();
		pem.deleteOnExit();
		Files.write(pem.toPath(), ("-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(pair.getPrivate().getEncoded())
				+ "\n-----END PRIVATE KEY-----\n").getBytes(StandardCharsets.US_ASCII));
		factory().setSystemKey("RSA:" + pem.getPath());

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
		String digest = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(("logon" + "json" + LOGON).getBytes(StandardCharsets.UTF_8))));
		String signKey = Base64.getEncoder().encodeToString(cipher.doFinal(digest.getBytes(StandardCharsets.UTF_8)));
		assertEquals("SUCCESS", ((JSONObject) JSONValue.parse(new MobileService("127.0.0.1").runService("logon", "json", LOGON, signKey))).get("returnCode"));

		String wrongKey = Base64.getEncoder().encodeToString(cipher.doFinal("0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8)));
		assertEquals("{\"returnCode\":\"system.auth.invalid\"}", new MobileService("127.0.0.1").runService("logon", "json", LOGON, wrongKey));
	}

	@Test
	public void sessionKeyPassesUntilRemovedOrTimedOut() throws Exception {
		String removed = logon();
		String request = "{\"d\":\"a\",\"sessionKey\":\"" + removed + "\",\"p\":{\"userid\":\"" + removed + "\"}}";
		assertEquals("SUCCESS", callJson("testClient", "json", request).get("returnCode"));
		SessionManager.removeSession(removed);
		assertEquals("account.session.invalid", callJson("testClient", "json", request).get("returnCode"));

		String old = logon();
		factory().setSessionTimeoutSeconds("1");
		Thread check = new Thread(new SessionCheckThread(1));
		check.setDaemon(true);
		check.start();
		Thread.sleep(2500);
		assertNull(SessionManager.getUserId(old));
		assertEquals("account.session.invalid", callJson("testClient", "json", "{\"d\":\"a\",\"sessionKey\":\"" + old + "\",\"p\":{}}").get("returnCode"));
	}
}

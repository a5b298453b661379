package com.velvora.mobile.webservice;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.session.SessionManager;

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
}

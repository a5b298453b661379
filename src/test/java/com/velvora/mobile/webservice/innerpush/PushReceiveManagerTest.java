package com.velvora.mobile.webservice.innerpush;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import com.velvora.are.util.StringFunction;
import com.velvora.awe.util.json.JSONArray;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.imp.DefaultXMLServiceFactory;
import com.velvora.mobile.webservice.innerpush.imp.DefaultPushReceiveManager;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

/**
 * Push messages in PUSH_MESSAGE, each test with receivers of its own.
 */
public class PushReceiveManagerTest {
	private final PushReceiveManager manager = new DefaultPushReceiveManager();
	private final String alice = "alice-" + UUID.randomUUID().toString().substring(0, 8), bob = "bob-" + UUID.randomUUID().toString().substring(0, 8);

	@Before
	public void insertMessages() throws Exception {
		factory();
		manager.insertMessage("会议", "下午三点开会", 2, alice);
		manager.insertMessage("提醒", "提交周报", 1, alice);
		manager.insertMessage("会议", "明天九点开会", 1, bob);
	}

	private JSONArray query(String... condition) throws Exception {
		JSONObject json = new JSONObject();
		for (int i = 0; i < condition.length; i += 2) json.put(condition[i], condition[i + 1]);
		return manager.query(json);
	}

	@Test
	public void receiveAllHandsOutPendingMessagesOnce() throws Exception {
		List<PushMessage> messages = manager.receiveAll(alice);
		assertEquals(2, messages.size());
		PushMessage meeting = messages.get(0).getTitle().equals("会议") ? messages.get(0) : messages.get(1);
		assertEquals("下午三点开会", meeting.getMessage());
		assertEquals(2, meeting.getCount());
		assertTrue(manager.receiveAll(alice).isEmpty());
		assertEquals(1, manager.receiveAll(bob).size());
	}

	@Test
	public void queryFiltersByEachCondition() throws Exception {
		manager.receiveAll(bob);
		String now = StringFunction.getTodayNow(), today = now.substring(0, 10);
		assertEquals(2, query("receiver", alice).size());
		assertEquals(1, query("receiver", alice, "title", "提醒").size());
		assertEquals(0, query("receiver", bob, "receiveStatus", "0").size());
		assertEquals(1, query("receiver", bob, "receiveStatus", "1").size());
		assertEquals(2, query("receiver", alice, "pushStartTime", today + " 00:00:00", "pushEndTime", today + " 23:59:59").size());
		assertEquals(0, query("receiver", alice, "pushEndTime", "2000/01/01 00:00:00").size());
		JSONArray received = query("receiver", bob, "receiveStartTime", today + " 00:00:00", "receiveEndTime", today + " 23:59:59");
		assertEquals(1, received.size());
		assertEquals("会议", ((JSONObject) received.get(0)).get("pushtitle"));
		assertEquals("", ((JSONObject) query("receiver", alice).get(0)).get("receivetime"));
		assertEquals(0, query("receiver", alice, "receiveStartTime", "2000/01/01 00:00:00").size());
	}

	@Test
	public void removeTimeoutTimesOutOldPendingMessagesOnly() throws Exception {
		update("update PUSH_MESSAGE set PUSHTIME='2020/01/01 08:00:00' where RECEIVER=? and PUSHTITLE='会议'", new Object[] { alice });
		manager.removeTimeout(60);
		assertEquals("2", queryOne("select RECEIVESTATUS from PUSH_MESSAGE where RECEIVER=? and PUSHTITLE='会议'", alice));
		assertEquals("0", queryOne("select RECEIVESTATUS from PUSH_MESSAGE where RECEIVER=? and PUSHTITLE='提醒'", alice));
		assertEquals(1, manager.receiveAll(alice).size());
	}

	@Test
	public void factoryWithPushTimeoutStartsTheCheckThread() throws Exception {
		update("update PUSH_MESSAGE set PUSHTIME='2020/01/01 08:00:00' where RECEIVER=?", new Object[] { bob });
		DefaultXMLServiceFactory configured = new DefaultXMLServiceFactory();
		configured.setConfigFile("mobile-trades.xml");
		configured.setPushTimeout("1");
		configured.initServiceEnv();
		for (int i = 0; i < 50 && !"2".equals(queryOne("select RECEIVESTATUS from PUSH_MESSAGE where RECEIVER=?", bob)); i++) Thread.sleep(100);
		assertEquals("2", queryOne("select RECEIVESTATUS from PUSH_MESSAGE where RECEIVER=?", bob));
	}
}

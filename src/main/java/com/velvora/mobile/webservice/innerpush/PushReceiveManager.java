package com.velvora.mobile.webservice.innerpush;

import com.velvora.awe.util.json.JSONArray;
import com.velvora.awe.util.json.JSONObject;

import java.util.List;

/**
 * Stores push messages for receivers and hands them out.
 */
public interface PushReceiveManager {
	/**
	 * Returns the receiver's pending messages and marks them received.
	 */
	public List<PushMessage> receiveAll(String receiver) throws Exception;

	public void insertMessage(String title, String content, long count, String receiver) throws Exception;

	/**
	 * Messages matching the conditions: title, receiver, receiveStatus and time ranges.
	 */
	public JSONArray query(JSONObject condition) throws Exception;

	/**
	 * Marks pending messages older than the given minutes as timed out.
	 */
	public void removeTimeout(long minuteTimeout) throws Exception;
}

package com.velvora.mobile.webservice.innerpush;

/**
 * One pushed message as a receiver gets it.
 */
public class PushMessage {
	private int count;
	private String message;
	private String title;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

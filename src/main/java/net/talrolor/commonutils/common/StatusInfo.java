/*
 * Holds four strings (class name, event name, HTTP URL and status) that are set in the constructor
 * and afterwards only read through the getters.
 */
package net.talrolor.commonutils.common;

public class StatusInfo {
	
	private String className;
	private String eventName;
	private String httpUrl;
	private String status;
	
	
	/**
	 * Arguments are stored as given, so a null passed here is what the matching getter returns.
	 */
	public StatusInfo(String className, String eventName, String httpUrl,
			String status) {
		this.className = className;
		this.eventName = eventName;
		this.httpUrl = httpUrl;
		this.status = status;
	}


	public String getClassName() {
		return className;
	}


	public String getEventName() {
		return eventName;
	}


	public String getHttpUrl() {
		return httpUrl;
	}


	public String getStatus() {
		return status;
	}
}

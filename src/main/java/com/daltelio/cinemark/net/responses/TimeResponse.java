/*
 * Holds a status and a current_time string, both exposed through getters only.
 */
package com.daltelio.cinemark.net.responses;

public class TimeResponse {

	private String status;
	private String current_time;

	public String getStatus() {
		return status;
	}

	public String getCurrent_time() {
		return current_time;
	}
}

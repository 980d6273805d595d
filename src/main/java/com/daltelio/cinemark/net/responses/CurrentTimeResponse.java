/*
 * Holds one public time_now string, marked @Expose for Gson field filtering.
 */
package com.daltelio.cinemark.net.responses;

import com.google.gson.annotations.Expose;

public class CurrentTimeResponse extends BaseResponse {

	@Expose
	public String time_now;

}

/*
 * Holds the list of Performance entries under value. The getter returns the stored list itself,
 * not a copy.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Performance;

import java.util.ArrayList;

public class VistaSchedulesResponse extends BaseResponse {

	private ArrayList<Performance> value;

	public ArrayList<Performance> getValue() {
		return value;
	}

	public void setValue(ArrayList<Performance> value) {
		this.value = value;
	}



}

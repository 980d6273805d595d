/*
 * Holds a single private message string with no accessors.
 */
package com.daltelio.cinemark.net.responses;

public class ReportMailResponse {

	private String message;




}

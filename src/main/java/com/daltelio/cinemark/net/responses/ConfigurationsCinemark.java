/*
 * Holds the list of Configuration settings. The accessors use the name configurations, while the
 * field itself is called settings.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Configuration;

import java.util.ArrayList;

public class ConfigurationsCinemark {

	private ArrayList<Configuration> settings;
	
	public ArrayList<Configuration> getConfigurations() {
		return settings;
	}

	public void setConfigurations(ArrayList<Configuration> settings) {
		this.settings = settings;
	}


}

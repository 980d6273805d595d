/*
 * Holds an installation id string. The field is public and also has accessors.
 */
package com.daltelio.cinemark.net.responses;

public class GetInstallationResponse extends BaseResponse {

    public String installationId;

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

    
}

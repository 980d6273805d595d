/*
 * Adds an installation_id string to BaseResponseNottifica, keeping the snake_case name in both the
 * field and its accessors.
 */
package com.daltelio.cinemark.net.responses;

public class InstallationIdResponse extends BaseResponseNottifica {

    private String installation_id ;

    public String getInstallation_id() {
        return installation_id;
    }

    public void setInstallation_id(String installation_id) {
        this.installation_id = installation_id;
    }


}

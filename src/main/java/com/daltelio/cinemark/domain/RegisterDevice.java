package com.daltelio.cinemark.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the alerts API's device registration: the app, the platform, the push token and the
 * device's MAC address, with the installation id when the device already has one.
 */
public class RegisterDevice {

    @SerializedName("app_identifier")
    private String appIdentifier = "YOUR_NOTTIFICA_APP_IDENTIFIER";

    @SerializedName("platform")
    private String platform = "android";

    @SerializedName("token")
    private String token;

    @SerializedName("mac")
    private String mac;

    /**
     * Null for a new installation; Gson then leaves the key out.
     */
    @SerializedName("installation_id")
    private String installationId;

    public RegisterDevice(String token, String mac, String installationId) {
        this.token = token;
        this.mac = mac;
        this.installationId = installationId;
    }
}

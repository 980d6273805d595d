package com.daltelio.cinemark.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the alerts API's notification request: an installation's new status of one of its
 * notifications ("read", or "deleted" to take it off the installation's list).
 */
public class NotificationNottifica {

    @SerializedName("installation_id")
    private String installationId;

    @SerializedName("notification_id")
    private int notificationId;

    @SerializedName("status")
    private String status;

    public NotificationNottifica(String installationId, int notificationId, String status) {
        this.installationId = installationId;
        this.notificationId = notificationId;
        this.status = status;
    }
}

/*
 * Holds the body of an unsubscribe call: the installation, its cloud messaging token and the
 * groups to leave, given as plain strings rather than Group objects.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnsubscribeRequest
{
    @SerializedName("installation_id")
    private String          installationId;

    @SerializedName("token")
    private String          cloudMessagingToken;

    @Expose
    @SerializedName("groups")
    private List<String>    groups = null;

    public List<String> getGroups ( )
    {
        return groups;
    }

    public void setGroups ( List<String> groups )
    {
        this.groups = groups;
    }

    public String getInstallationId ( )
    {
        return installationId;
    }

    public String getCloudMessagingToken ( )
    {
        return cloudMessagingToken;
    }

    public void setInstallationId ( String installationId )
    {
        this.installationId = installationId;
    }

    public void setCloudMessagingToken ( String cloudMessagingToken )
    {
        this.cloudMessagingToken = cloudMessagingToken;
    }
}

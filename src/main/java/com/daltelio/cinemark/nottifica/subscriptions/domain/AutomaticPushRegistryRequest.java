/*
 * Builds the body of a push registration call: the app, the installation, the cloud messaging
 * token and the Group objects to join. Gson writes each field under the snake_case key in its
 * @SerializedName, and the token field goes out as "token". Callers fill it through the setters
 * before serializing.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutomaticPushRegistryRequest
{
    @SerializedName("app_identifier")
    private String      appIdentifier;

    @SerializedName("installation_id")
    private String      installationId;

    @SerializedName("token")
    private String      cloudMessagingToken;

    @SerializedName("groups")
    private List<Group> groups;

    /**
     * Stores the caller's list reference itself, so later changes to that list still show when the
     * request is serialized.
     */
    public void setGroups ( List<Group> groups )
    {
        this.groups = groups;
    }

    public String getAppIdentifier ( )
    {
        return appIdentifier;
    }

    public String getInstallationId ( )
    {
        return installationId;
    }

    public String getCloudMessagingToken ( )
    {
        return cloudMessagingToken;
    }

    public List<Group> getGroups ( )
    {
        return groups;
    }

    public void setAppIdentifier ( String appIdentifier )
    {
        this.appIdentifier = appIdentifier;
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

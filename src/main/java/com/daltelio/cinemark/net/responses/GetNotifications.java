/*
 * Adds a list of GroupByNotification entries to BaseResponseNottifica. The field keeps the
 * snake_case name group_by_notifications, while the accessors call it notifications.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.GroupByNotification;

import java.util.ArrayList;

public class GetNotifications extends BaseResponseNottifica {

    ArrayList<GroupByNotification> group_by_notifications;

    public ArrayList<GroupByNotification> getNotifications() {
        return group_by_notifications;
    }

    public void setNotifications(ArrayList<GroupByNotification> group_by_notifications) {
        this.group_by_notifications = group_by_notifications;
    }


}

/*
 * Adds a read-only badge count to BaseResponseNottifica; it defaults to 0.
 */
package com.daltelio.cinemark.net.responses;

public class CountNotificationsResponse extends BaseResponseNottifica {

    private int badge; 

    public int getBadge() {
        return badge;
    }

}

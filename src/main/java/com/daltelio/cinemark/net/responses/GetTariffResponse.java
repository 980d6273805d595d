/*
 * Holds the TheaterTariff list under the field name posts, exposed through a plain getter and
 * setter.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.TheaterTariff;

import java.util.ArrayList;

public class GetTariffResponse {
    ArrayList<TheaterTariff> posts;

    public ArrayList<TheaterTariff> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<TheaterTariff> posts) {
        this.posts = posts;
    }
}

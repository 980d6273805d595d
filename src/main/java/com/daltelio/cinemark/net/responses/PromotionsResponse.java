/*
 * Holds a List of Promotion objects, readable through a getter only.
 */
package com.daltelio.cinemark.net.responses;

import com.daltelio.cinemark.domain.Promotion;

import java.util.List;

public class PromotionsResponse {

    private List<Promotion> promotions;

    public List<Promotion> getPromotions() {
        return promotions;
    }

}

/*
 * Holds a discount description and message set once through the constructor; the class has no
 * getters or setters.
 */
package com.daltelio.cinemark.domain;

public class PackageValue {


    private String discount_description;
    private String discount_message;

    public PackageValue(String discount_description, String discount_message) {
        this.discount_description = discount_description;
        this.discount_message = discount_message;
    }
}

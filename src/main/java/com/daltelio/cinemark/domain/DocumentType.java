package com.daltelio.cinemark.domain;

/**
 * An identity document type that PSE accepts; shown by its description.
 */
public class DocumentType {

    private String iso;
    private String description;

    public String getIso() {
        return iso;
    }

    @Override
    public String toString() {
        return description;
    }
}

/*
 * Holds the PSE document types as a JSON string and turns it into a list with Gson. Gson fills the
 * private typesDocuments field by matching its name.
 */
package com.daltelio.cinemark.domain;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The identity document types offered for a PSE payment, read from jsonData.
 */
public class JsonArrayDocumentType {

    public static String jsonData = "{\"typesDocuments\":["
            + "{\"iso\":\"CC\",\"description\":\"Cédula de ciudadanía\"},"
            + "{\"iso\":\"CE\",\"description\":\"Cédula de extranjería\"},"
            + "{\"iso\":\"NIT\",\"description\":\"NIT\"},"
            + "{\"iso\":\"TI\",\"description\":\"Tarjeta de identidad\"},"
            + "{\"iso\":\"PP\",\"description\":\"Pasaporte\"}]}";

    private ArrayList<DocumentType> typesDocuments;

    /**
     * Given JSON whose top-level object lacks typesDocuments, this returns an object whose list is
     * null.
     */
    public static JsonArrayDocumentType create(String json) {
        return new Gson().fromJson(json, JsonArrayDocumentType.class);
    }

    public ArrayList<DocumentType> getTypesDocuments() {
        return typesDocuments;
    }
}

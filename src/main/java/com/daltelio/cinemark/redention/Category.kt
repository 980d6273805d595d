/*
 * Serializable value holder for a redemption ticket category, copying its available quantity,
 * recognition id, name and description into read-only properties at construction.
 */
package com.daltelio.cinemark.redention

import java.io.Serializable

/**
 * Represents a category of a redemption ticket.
 */
class Category(QtyAvailable: Int, RecognitionId: String, Name: String, Description: String) :
    Serializable {

    val qtyAvailable: Int
    val recognitionId: String
    val name: String
    val description: String

    init {
        this.qtyAvailable = QtyAvailable
        this.recognitionId = RecognitionId
        this.name = Name
        this.description = Description
    }
}

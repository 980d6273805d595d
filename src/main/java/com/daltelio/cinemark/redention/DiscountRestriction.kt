package com.daltelio.cinemark.redention

import java.io.Serializable

/**
 * Represents a discount restriction taken from the loyalty restrictions
 */
class DiscountRestriction(qtyAvailable: Int, recognitionId: String, sequenceNumber: Int) :
    Serializable {

    /**
     * The gateway builds a zero-quantity instance when nothing matches, so its callback always
     * receives one.
     */
    val qtyAvailable: Int
    val recognitionId: String
    val sequenceNumber: Int

    init {
        this.qtyAvailable = qtyAvailable
        this.recognitionId = recognitionId
        this.sequenceNumber = sequenceNumber
    }
}

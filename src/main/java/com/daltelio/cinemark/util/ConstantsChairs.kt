/*
 * Holds one seat constant, CHAIR_NOT_AVAILABLE, set to 7.
 */
package com.daltelio.cinemark.util

interface ConstantsChairs {

    companion object {
        const val CHAIR_NOT_AVAILABLE: Int = 7
    }
}

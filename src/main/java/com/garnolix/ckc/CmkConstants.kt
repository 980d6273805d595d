/*
 * Holds one module-internal string constant, CLIENT, set to mobile.
 */
package com.garnolix.ckc

object CmkConstants {
    internal const val CLIENT = "mobile"
}

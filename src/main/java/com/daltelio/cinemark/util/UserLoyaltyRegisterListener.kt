/*
 * Callback contract of four no-argument methods for loyalty registration outcomes.
 */
package com.daltelio.cinemark.util

interface UserLoyaltyRegisterListener {
    fun onLoyaltyRegisterSuccess()
    fun onLoyaltyEmailVerified()
    fun onLoyaltyRegisterFailed()
    fun onRemoveLoyaltyTickets()
}

/*
 * Base for subscription kinds; each subclass turns name into a word id and a Group.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain

abstract class SubscriptionsType(val name: String) {

    abstract fun getWordId(): String

    abstract fun getGroup(): Group
}

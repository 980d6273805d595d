/*
 * Maps a theater name to a group in which both Group names are the raw name.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain

class TheaterSubscriptions(nameMovie: String) : SubscriptionsType(nameMovie) {

    override fun  getGroup(): Group {
        return Group(getWordId(), getWordId())
    }

    override fun getWordId(): String {
        return name
    }
}

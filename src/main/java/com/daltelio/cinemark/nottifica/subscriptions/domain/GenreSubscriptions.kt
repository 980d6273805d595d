/*
 * Maps a genre name to a group in which both Group names are the raw genre name.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain

class GenreSubscriptions(genreName: String) : SubscriptionsType(genreName) {

    override fun  getGroup(): Group {
        return Group(getWordId(), getWordId())
    }

    override fun getWordId(): String {
        return name
    }
}

/*
 * Maps a name to a visits group named "Visitas a <name>", which fills both Group arguments.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain

class VisitsSubscriptions(nameMovie: String) : SubscriptionsType(nameMovie) {

    override fun  getGroup(): Group {
        return Group(getWordId(), getWordId())
    }

    override fun getWordId(): String {
        return "Visitas a $name"
    }
}

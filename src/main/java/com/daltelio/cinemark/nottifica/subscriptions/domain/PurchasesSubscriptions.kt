/*
 * Maps a movie name to a purchases group named "Compras de <name>", which fills both Group
 * arguments.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain

class PurchasesSubscriptions(nameMovie: String) : SubscriptionsType(nameMovie) {

    override fun  getGroup(): Group {
        return Group(getWordId(), getWordId())
    }

    override fun getWordId(): String {
        return "Compras de $name"
    }
}

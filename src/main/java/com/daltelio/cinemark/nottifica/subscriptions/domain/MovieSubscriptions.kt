/*
 * Builds a movie group keyed by the film's processed title, carrying the corporate film id and a
 * scheduled notification for the opening date. The notification's title and body text are fixed
 * Spanish strings.
 */
package com.daltelio.cinemark.nottifica.subscriptions.domain

import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.util.DateUtils
import com.daltelio.cinemark.util.Util

class MovieSubscriptions(val filmByCity: FilmByCity) : SubscriptionsType(Util.getTitle(filmByCity.title)) {

    /**
     * getWordId fills the first two Group arguments. The notification time comes from DateUtils
     * applied to openingDate.
     */
    override fun getGroup(): Group {
        return Group(getWordId(),
                getWordId(),
                filmByCity.corporateFilmId,
                ScheduledNotification("Estreno película",
                        "Hoy se estrena " + Util.getTitle(filmByCity.title),
                        DateUtils.getTimeOpeningMovie(filmByCity.openingDate)))
    }

    /**
     * If name is X, the id is "Suscripciones a X".
     */
    override fun getWordId(): String {
        return "Suscripciones a $name"
    }
}

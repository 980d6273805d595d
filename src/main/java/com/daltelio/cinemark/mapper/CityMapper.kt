/*
 * Converts network theater, film, session, attribute and cast responses into the app's domain
 * objects by copying fields one at a time. Theater lists are mapped element by element, so order
 * and size stay the same. Film lists are mapped through an RxJava Observable.
 * mapperTheaterAndSessions subscribes on the io scheduler, builds each film with its sessions and
 * cast, and returns the list to a callback on the Android main thread.
 */
package com.daltelio.cinemark.mapper

import com.daltelio.cinemark.domain.FilmByCity
import com.garnolix.ckc.domain.responses.city.TheaterResponse
import com.garnolix.ckc.domain.responses.movie.Attribute
import com.garnolix.ckc.domain.responses.movie.Cast
import com.garnolix.ckc.domain.responses.movie.FilmByCityResponse
import com.garnolix.ckc.domain.responses.movie.Session
import com.garnolix.ckc.domain.responses.movie.Value

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

object CityMapper {

    /**
     * JvmStatic lets Java callers use CityMapper.mapperTheater as a plain static method.
     */
    @JvmStatic
    fun mapperTheater(theaterCmk: com.garnolix.ckc.domain.responses.city.Theater): com.daltelio.cinemark.domain.Theater {
        val theater = com.daltelio.cinemark.domain.Theater()
        theater.name = theaterCmk.name
        // address is taken from address2 here, while mapperTheaterCity takes address from address1
        // and keeps address2 separately.
        theater.address = theaterCmk.address2
        theater.cityname = theaterCmk.city
        theater.id = theaterCmk.cinemaId
        theater.setLoyaltyCode(theaterCmk.loyaltyCode)
        theater.latitude = theaterCmk.latitude
        theater.longitude = theaterCmk.longitude
        return theater
    }

    /**
     * Returns a new list in input order; an empty input gives an empty list.
     */
    @JvmStatic
    fun mapperTheaters(theatersCmk: kotlin.collections.List<com.garnolix.ckc.domain.responses.city.Theater>): kotlin.collections.List<com.daltelio.cinemark.domain.Theater> {
        val list = arrayListOf<com.daltelio.cinemark.domain.Theater>()
        theatersCmk.forEach {
            list.add(mapperTheater(it))
        }
        return list
    }

    @JvmStatic
    fun mapperTheaterCity(theaterCmk: TheaterResponse): com.daltelio.cinemark.domain.Theater {
        val theater = com.daltelio.cinemark.domain.Theater()
        theater.name = theaterCmk.vista.name
        theater.address = theaterCmk.vista.address1
        theater.Address2 = theaterCmk.vista.address2
        theater.cityname = theaterCmk.vista.city
        theater.id = theaterCmk.vista.cinemaId
        theater.telephone = theaterCmk.vista.phoneNumber
        theater.setLoyaltyCode(theaterCmk.vista.loyaltyCode)
        // The same phone number is passed both to the telephone property and to setTel.
        theater.setTel(theaterCmk.vista.phoneNumber)
        theater.picture = theaterCmk.coverImageMobileUrl
        theater.prices = theaterCmk.tariffsText
        theater.longitude = theaterCmk.vista.longitude
        theater.latitude = theaterCmk.vista.latitude
        return theater

    }

    /**
     * Same element-by-element mapping as mapperTheaters, but for full city theater responses.
     */
    @JvmStatic
    fun mapperTheatersCity(theatersCmk: kotlin.collections.List<TheaterResponse>): kotlin.collections.List<com.daltelio.cinemark.domain.Theater> {
        val list = arrayListOf<com.daltelio.cinemark.domain.Theater>()
        theatersCmk.forEach {
            list.add(mapperTheaterCity(it))
        }
        return list
    }

    @JvmStatic
    fun mapperTheaterAndSessions(theaterAndSessions: FilmByCityResponse, callback : (filmByCity :ArrayList<FilmByCity>) -> Unit){
            theaterAndSessions.value
            observableMapperObjectsMovies(theaterAndSessions.value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        callback(it)
                    }, Consumer {
                        callback(arrayListOf())
                    })
    }

   /**
    * The work runs when the Observable is subscribed, so it follows the io scheduler chosen by the
    * caller.
    */
   private fun observableMapperObjectsMovies(movies: List<Value>): Observable<ArrayList<com.daltelio.cinemark.domain.FilmByCity>> {
        return Observable.create {
            val list: ArrayList<FilmByCity> = ArrayList()
            try {

                movies.forEach {
                    val movie = mapperFilmByCity(it)
                    // A film with null sessions or null cast keeps null for that field instead of
                    // an empty list.
                    movie.sessions = it.sessions?.let { mapperSession(it) }
                    movie.cast = it.cast?.let { mapperCast(it) }
                    list.add(movie)
                }

            } catch (e: Throwable) {
                // onError terminates the emitter, so the error consumer delivers an empty list and
                // the onNext in finally is dropped. For example, if the third film throws, the
                // first two mapped films are discarded.
                it.onError(e)
            } finally {
                it.onNext(list)
            }
        }
    }

    /**
     * Copies the film's identity, text, timing and media fields onto a new FilmByCity; sessions
     * and cast are added by the caller.
     */
    internal fun mapperFilmByCity(session: Value): com.daltelio.cinemark.domain.FilmByCity {
        val filmByCity = com.daltelio.cinemark.domain.FilmByCity()
        filmByCity.setID(session.iD)
        filmByCity.setScheduledFilmId(session.scheduledFilmId)
        filmByCity.setCinemaId(session.cinemaId)
        filmByCity.setTitle(session.title)
        filmByCity.setTitleAlt(session.titleAlt)
        filmByCity.setRating(session.rating)
        filmByCity.setSynopsis(session.synopsis)
        filmByCity.setOpeningDate(session.openingDate)
        filmByCity.setFilmHOPK(session.filmHOPK)
        filmByCity.setFilmHOCode(session.filmHOCode)
        filmByCity.setRunTime(session.runTime)
        filmByCity.setTrailerUrl(session.trailerUrl)
        filmByCity.setGraphicUrl(session.graphicUrl)
        filmByCity.setCorporateFilmId(session.corporateFilmId)
        // setGraphicUrl is called a second time here, now with coverImageUrl.
        filmByCity.setGraphicUrl(session.coverImageUrl)
        return filmByCity
    }

    /**
     * Builds one domain Session per source session in order, including its converted attribute
     * list.
     */
    internal fun mapperSession(sessionsCmk: List<Session>): ArrayList<com.daltelio.cinemark.domain.Session> {

        val list = arrayListOf<com.daltelio.cinemark.domain.Session>()
        sessionsCmk.forEach {

            val session = com.daltelio.cinemark.domain.Session()
            session.setScheduleFilmId(it.scheduledFilmId)
            session.setSessionId(it.sessionId)
            session.setShowtime(it.showtime)
            session.setScreenNumber(it.screenNumber)
            session.setSeatsAvailable(it.seatsAvailable)
            session.setAttributes(mapperAttributes(it.attributes))
            list.add(session)
        }

        return list
    }

    /**
     * Each attribute keeps only its description and shortName.
     */
    private fun mapperAttributes(attributesCmk: List<Attribute>): ArrayList<com.daltelio.cinemark.domain.Attribute> {
        val list = arrayListOf<com.daltelio.cinemark.domain.Attribute>()
        attributesCmk.forEach {
            list.add(com.daltelio.cinemark.domain.Attribute(it.description, it.shortName))
        }
        return list
    }

    /**
     * Copies id, names and person type for each cast member, keeping input order.
     */
    internal fun mapperCast(castsCmk: List<Cast>): ArrayList<com.daltelio.cinemark.domain.Cast> {
        val list = arrayListOf<com.daltelio.cinemark.domain.Cast>()
        castsCmk.forEach {
            val cast = com.daltelio.cinemark.domain.Cast()
            cast.setID(it.iD)
            cast.setFirstName(it.firstName)
            cast.setLastName(it.lastName)
            cast.setPersonType(it.personType)
            list.add(cast)
        }
        return list
    }
}

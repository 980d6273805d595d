/*
 * Shared constants for the remote layer: timeout seconds, comma-separated field and expansion
 * lists for select and expand query options, JSON content values, and a builder for a theater-id
 * filter expression.
 */
package com.garnolix.ckc.remote

object ConstantsClient {

    const val TEN_SECONDS = 10L
    const val THRITY_SECONDS = 30L
    const val SELECT_VALUES_FOR_FILMS = "CinemaId,ID,ScheduledFilmId,FilmHOPK,Title,Rating,HasFutureSessions,TrailerUrl," +
            "RunTime,CorporateFilmId,OpeningDate,GraphicUrl,FilmHOCode,Synopsis,Cast/ID,Cast/FirstName,Cast/LastName,Cast/PersonType,Sessions/SessionId," +
            "Sessions/Showtime,Sessions/CinemaId,Sessions/ScheduledFilmId,Sessions/SeatsAvailable,Sessions/Attributes/ID,Sessions/Attributes/Description," +
            "Sessions/Attributes/ShortName,Sessions/ScreenNumber"
    /**
     * Names the nested collections whose fields SELECT_VALUES_FOR_FILMS lists with the Cast/ and
     * Sessions/ prefixes.
     */
    const val SELECT_VALUES_EXTPAND_FILMS = "Cast,Sessions,Sessions/Attributes"

    const val SELECT_VALUES_FOR_CITY = "ID,Name,PhoneNumber,Address1,Address2,Latitude,Longitude,City,LoyaltyCode"

    const val ACCEPT_APPLICATION_JSON = "application/json"
    const val FORMAT_JSON = "json"

    /**
     * Joins one "CinemaId eq '<id>'" clause per id with " or ", so ["1","2"] gives "CinemaId eq
     * '1' or CinemaId eq '2'"; ids are inserted as given, and an empty list yields an empty
     * string.
     */
    fun getFiltersByTheaterId(cinemaIds: List<String>): String {
        var stringFilter = StringBuilder()
        for (id in cinemaIds) {
            stringFilter.append("CinemaId eq '").append(id).append("' or ")
        }
        // Drop the trailing " or "
        if (stringFilter.length > 1) {
            stringFilter = StringBuilder(stringFilter.substring(0, stringFilter.length - 4))
        }
        return stringFilter.toString()
    }
}

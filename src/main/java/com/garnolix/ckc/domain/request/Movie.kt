/*
 * Movie is a request body that Gson serializes under the SerializedName keys. cinemaId stays on
 * the object but is skipped, because its backing field is transient. Two nested builders produce
 * it: one fills only the three cinema fields and leaves the film fields null, and the other
 * requires all six. Setters may be called in any order. build checks the collected values and
 * throws IllegalStateException naming the first missing one.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class Movie(
    @Transient
    val cinemaId: Int, // shared - not serialized

    @SerializedName("CinemaAddress")
    var cinemaAddress: String, // shared - body

    @SerializedName("CinemaName")
    var cinemaName: String, // shared - body

    @SerializedName("CorporateFilmId")
    var corporateFilmId: String? = null,

    @SerializedName("Rating")
    var rating: String? = null,

    @SerializedName("RatingDescription")
    var ratingDescription: String? = null,

    ) {
    /**
     * Builds a Movie with only the cinema fields set. corporateFilmId, rating and
     * ratingDescription keep their null defaults, so Gson with default settings leaves those keys
     * out of the body.
     */
    class BuilderWithConcessions {
        private var cinemaId: Int? = null
        private var cinemaAddress: String? = null
        private var cinemaName: String? = null

        /**
         * Each setter returns this builder through apply, so calls can be chained.
         */
        fun cinemaId(cinemaId: Int) = apply { this.cinemaId = cinemaId }
        fun cinemaAddress(cinemaAddress: String) = apply { this.cinemaAddress = cinemaAddress }
        fun cinemaName(cinemaName: String) = apply { this.cinemaName = cinemaName }

        fun build() = Movie(
            cinemaId = checkNotNull(cinemaId) { "cinemaId is required" },
            cinemaAddress = checkNotNull(cinemaAddress) { "cinemaAddress is required" },
            cinemaName = checkNotNull(cinemaName) { "cinemaName is required" },
        )
    }

    class BuilderWithTickets {
        private var cinemaId: Int? = null
        private var cinemaAddress: String? = null
        private var cinemaName: String? = null
        private var corporateFilmId: String? = null
        private var rating: String? = null
        private var ratingDescription: String? = null

        fun cinemaId(cinemaId: Int) = apply { this.cinemaId = cinemaId }
        fun cinemaAddress(cinemaAddress: String) = apply { this.cinemaAddress = cinemaAddress }
        fun cinemaName(cinemaName: String) = apply { this.cinemaName = cinemaName }
        fun corporateFilmId(corporateFilmId: String) = apply { this.corporateFilmId = corporateFilmId }
        fun rating(rating: String) = apply { this.rating = rating }
        fun ratingDescription(ratingDescription: String) = apply { this.ratingDescription = ratingDescription }

        /**
         * Fields are checked in argument order, so if cinemaId and rating are both unset the error
         * names cinemaId. Each call returns a new Movie built from the current values.
         */
        fun build() = Movie(
            cinemaId = checkNotNull(cinemaId) { "cinemaId is required" },
            cinemaAddress = checkNotNull(cinemaAddress) { "cinemaAddress is required" },
            cinemaName = checkNotNull(cinemaName) { "cinemaName is required" },
            corporateFilmId = checkNotNull(corporateFilmId) { "corporateFilmId is required" },
            rating = checkNotNull(rating) { "rating is required" },
            ratingDescription = checkNotNull(ratingDescription) { "ratingDescription is required" }
        )
    }
}

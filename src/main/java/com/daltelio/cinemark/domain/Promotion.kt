/*
 * Holds a promotion's text, image URLs and optional publish dates, and turns them into an Android
 * Parcel and back. writeToParcel writes the eight strings in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two lists must change
 * together.
 */
package com.daltelio.cinemark.domain

import android.os.Parcel
import android.os.Parcelable

data class Promotion(public val title: String,
        public val description: String,
        public val termsAndConditions: String,
        public val postImageDesktopUrl: String,
        public val postImageMobileUrl: String,
        public val coverImageMobileUrl: String,
        public val startDatePublished: String?,
        public val endDatePublished: String?
    ):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Promotion> = Creator()
    }

    class Creator : Parcelable.Creator<Promotion> {
        /**
         * The first six reads use !! because those properties are non-null, so a null read there
         * throws NullPointerException.
         */
        override fun createFromParcel(source: Parcel): Promotion = Promotion(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()
                )
        override fun newArray(size: Int): Array<Promotion?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(description)
        writeString(termsAndConditions)
        writeString(postImageDesktopUrl)
        writeString(postImageMobileUrl)
        writeString(coverImageMobileUrl)
        // Only the two dates may be null; Parcel.writeString accepts null and readString gives it
        // back.
        writeString(startDatePublished)
        writeString(endDatePublished)
    }

    override fun describeContents() = 0
}

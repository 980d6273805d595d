/*
 * Describes a member activation that Gson maps to JSON keys and that Android passes between
 * components as a Parcelable; writeToParcel and the CREATOR companion must write and read the six
 * properties in the same order.
 */
package com.daltelio.cinemark.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MemberActivate(
        @SerializedName("ClubID")
        var clubID: String,
        @SerializedName("IsActivated")
        var isActivated: Boolean = true,
        @SerializedName("MemberId")
        var memberId: String,
        @SerializedName("UserSessionId")
        var userSessionId : String,
        @Expose(deserialize = false)
        var email : String = "",
        @Expose(deserialize = false)
        var name : String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clubID)
        // Booleans travel as an int: true writes 1, and createFromParcel maps any non-zero value
        // back to true.
        parcel.writeInt(if (isActivated) 1 else 0)
        parcel.writeString(memberId)
        parcel.writeString(userSessionId)
        parcel.writeString(email)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the class gets the static CREATOR field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<MemberActivate> {
        override fun createFromParcel(parcel: Parcel): MemberActivate {
            // Arguments are positional and follow the write order: clubID, isActivated, memberId,
            // userSessionId, email, name.
            return MemberActivate(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MemberActivate?> {
            return arrayOfNulls(size)
        }
    }

}

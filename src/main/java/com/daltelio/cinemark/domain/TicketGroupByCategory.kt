/*
 * Named ticket list with a package flag, made Parcelable so it can travel between Android
 * components in Bundles or Intents.
 */
package com.daltelio.cinemark.domain

import android.os.Parcel
import android.os.Parcelable

class TicketGroupByCategory(var name: String, var tickets: ArrayList<Ticket>, var ispackage: Boolean) : Parcelable {
    /**
     * Reads the name, the ticket list and the flag byte; the !! calls throw if the name or the
     * list came back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArrayList(Ticket.CREATOR)!!,
            parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The name, the tickets and the flag are written in the order the Parcel constructor reads
        // them.
        parcel.writeTypedList(tickets)
        // The flag is stored as a byte, 1 for true; the constructor maps any nonzero byte back to
        // true.
        parcel.writeByte(if (ispackage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketGroupByCategory> {
        override fun createFromParcel(parcel: Parcel): TicketGroupByCategory {
            return TicketGroupByCategory(parcel)
        }

        override fun newArray(size: Int): Array<TicketGroupByCategory?> {
            return arrayOfNulls(size)
        }
    }
}

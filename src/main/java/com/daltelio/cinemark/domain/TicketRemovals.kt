package com.daltelio.cinemark.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Model that is required to form TicketsContainerToDelete.kt
 * The required structure is the following
 * {
 *     ticket id(s) to delete,
 *     sessionId of the selected tickets
 * }
 * @param[SessionId] Is the ID of the session where the selected tickets to delete exist
 * @param[Tickets] Optional, the selected seats in the corresponding showtime
 * @param[PackageTicketsIds] Optional, the specific ids of the package tickets
 */
data class TicketRemovals(
    var SessionId: Int,
    var Tickets: ArrayList<Int>?,
    var PackageTicketsIds: ArrayList<Int>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is SessionId, then for each list a presence flag (1 or 0), the size and the ids.
     * SessionId 7, Tickets [3,4], no package ids writes 7,1,2,3,4,0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(SessionId)
        // An empty list writes 1,0 and reads back as an empty list, so null and empty stay
        // distinct.
        if (Tickets != null) {
            parcel.writeInt(1)
            parcel.writeInt(Tickets!!.size)
            for (tickets in Tickets!!) {
                parcel.writeInt(tickets)
            }
        } else {
            parcel.writeInt(0)
        }
        if (PackageTicketsIds != null) {
            parcel.writeInt(1)
            parcel.writeInt(PackageTicketsIds!!.size)
            for (ticketsId in PackageTicketsIds!!) {
                parcel.writeInt(ticketsId)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TicketRemovals> {

        override fun createFromParcel(source: Parcel): TicketRemovals {
            // Kotlin evaluates named arguments in the order written, so these reads follow the
            // write order in writeToParcel.
            return TicketRemovals(
                SessionId = source.readInt(),
                Tickets = if (source.readInt() != 0) {
                    val size = source.readInt()
                    val tickets = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        tickets.add(source.readInt())
                    }
                    tickets
                } else {
                    null
                },
                PackageTicketsIds = if (source.readInt() != 0) {
                    val size = source.readInt()
                    val packageTickets = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        packageTickets.add(source.readInt())
                    }
                    packageTickets
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<TicketRemovals?> {
            return arrayOfNulls(size)
        }
    }
}

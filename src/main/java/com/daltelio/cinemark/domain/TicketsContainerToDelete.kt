package com.daltelio.cinemark.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Model used to request the removal of tickets
 *
 * @param[OptionalClientId] an optional client ID besides the ID of the UserSession
 * @param[TicketRemovals] the set of showtimes / tickets to remove
 * @param[UserSessionId] the id of the current user assigned to the app
 */
data class TicketsContainerToDelete(
    var OptionalClientId: String,
    var ReturnOrder: Boolean,
    var TicketRemovals: ArrayList<TicketRemovals>,
    var UserSessionId: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each TicketRemovals is written inline with no length of its own, so reading depends on the
     * count written first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(OptionalClientId)
        parcel.writeInt(if (ReturnOrder) 1 else 0)
        parcel.writeInt(TicketRemovals.size)
        for (removals in TicketRemovals) {
            removals.writeToParcel(parcel, 0)
        }
        parcel.writeString(UserSessionId)
    }

    companion object CREATOR : Parcelable.Creator<TicketsContainerToDelete> {
        override fun createFromParcel(parcel: Parcel): TicketsContainerToDelete {
            val optionalClientId = parcel.readString()!!
            val returnOrder = parcel.readInt() != 0
            // The count must be read before the removals, and UserSessionId only after all of
            // them.
            val removalCount = parcel.readInt()
            val ticketRemovals = ArrayList<TicketRemovals>(removalCount)
            for (i in 0 until removalCount) {
                // Each call consumes exactly the ints its writeToParcel produced, leaving the
                // parcel at the next entry.
                ticketRemovals.add(TicketRemovals.CREATOR.createFromParcel(parcel))
            }
            val userSessionId = parcel.readString()!!

            return TicketsContainerToDelete(optionalClientId, returnOrder, ticketRemovals, userSessionId)
        }

        override fun newArray(size: Int): Array<TicketsContainerToDelete?> {
            return arrayOfNulls(size)
        }
    }
}

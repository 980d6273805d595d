/*
 * Carries the state of a concession purchase across Android components as a Parcelable: chosen
 * items, booking identifiers, theater, order, fee item and totals. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order, so adding a field means changing both in
 * step. total is not stored, because it is derived from the order on each access.
 */
package com.daltelio.cinemark.domain

import android.os.Parcel
import android.os.Parcelable

class ConcessionPurchase() : Parcelable {
    var concessionsToPay: ArrayList<Concession> = ArrayList()

    var vistaBookingNumber: String = ""

    var vistaBookingId: String = ""

    /**
     * Must be assigned before writeToParcel runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var mTheaterSelected: Theater

    var isGuestUser: Boolean = false

    var isOrderAdded: Boolean = false

    var order: Order? = null

    var feeConcession: Concession? = null

    var activateMembership: Boolean = false

    var totalToPay: Int = 0

    var totalBookingFee: Int = 0

    /**
     * With no order attached this yields 0.0 rather than failing.
     */
    val total: Double
        get() = order?.totalValue ?: 0.0

    constructor(parcel: Parcel) : this() {
        // Booleans travel as one byte each, 1 for true and 0 for false, so any nonzero byte reads
        // as true.
        isGuestUser = parcel.readByte() != 0.toByte()
        isOrderAdded = parcel.readByte() != 0.toByte()
        totalToPay = parcel.readInt()
        totalBookingFee = parcel.readInt()
        // The !! throws on a null string, but writeToParcel only writes these non-null properties,
        // so a round trip always has values here.
        vistaBookingNumber = parcel.readString()!!
        vistaBookingId = parcel.readString()!!
        mTheaterSelected = parcel.readParcelable(Theater::class.java.classLoader)!!
        order = parcel?.readParcelable(Order::class.java.classLoader)
        feeConcession = parcel?.readParcelable(Concession::class.java.classLoader)
        concessionsToPay = parcel.createTypedArrayList(Concession.CREATOR)!!
        activateMembership = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isGuestUser) 1 else 0)
        parcel.writeByte(if (isOrderAdded) 1 else 0)
        parcel.writeInt(totalToPay)
        parcel.writeInt(totalBookingFee)
        parcel.writeString(vistaBookingNumber)
        parcel.writeString(vistaBookingId)
        parcel.writeParcelable(mTheaterSelected, flags)
        parcel.writeParcelable(order, flags)
        parcel.writeParcelable(feeConcession, flags)
        parcel.writeTypedList(concessionsToPay)
        parcel.writeByte(if (activateMembership) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConcessionPurchase> {
        override fun createFromParcel(parcel: Parcel) = ConcessionPurchase(parcel)
        override fun newArray(size: Int): Array<ConcessionPurchase?> = arrayOfNulls(size)
    }
}

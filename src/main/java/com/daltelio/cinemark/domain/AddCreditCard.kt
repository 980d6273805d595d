/*
 * Holds six optional card-holder and card fields and lets Android pass them between components as
 * a Parcelable. The Parcel constructor reads the strings in exactly the order writeToParcel writes
 * them, so both must change together. The platform uses CREATOR to rebuild instances.
 */
package com.daltelio.cinemark.domain

import android.os.Parcel
import android.os.Parcelable

class AddCreditCard() : Parcelable {
    var name: String? = null
        get() = field
        set(value) {
            field = value
        }
    var payerId: String? = null
        get() = field
        set(value) {
            field = value
        }
    var identificationNumber: String? = null
        get() = field
        set(value) {
            field = value
        }
    var paymentMethod: String? = null
        get() = field
        set(value) {
            field = value
        }
    var number: String? = null
        get() = field
        set(value) {
            field = value
        }
    var expirationDate: String? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Restores the fields from a Parcel. A null written by writeString comes back as null, which
     * the nullable properties accept.
     */
    protected constructor(`in`: Parcel) : this() {
        name = `in`.readString()
        payerId = `in`.readString()
        identificationNumber = `in`.readString()
        paymentMethod = `in`.readString()
        number = `in`.readString()
        expirationDate = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(payerId)
        dest.writeString(identificationNumber)
        dest.writeString(paymentMethod)
        dest.writeString(number)
        dest.writeString(expirationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddCreditCard?> =
            object : Parcelable.Creator<AddCreditCard?> {
                override fun createFromParcel(`in`: Parcel): AddCreditCard? {
                    return AddCreditCard(`in`)
                }

                override fun newArray(size: Int): Array<AddCreditCard?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

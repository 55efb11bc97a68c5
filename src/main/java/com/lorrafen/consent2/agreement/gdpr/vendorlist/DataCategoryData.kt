/*
 * Parcelable data category that pairs a numeric id with a name; equality and hashing use both
 * fields, and the parcel round trip writes and reads them in the same order.
 */
package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable

class DataCategoryData internal constructor(
    val id: Int,
    val name: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataCategoryData) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataCategoryData(id=$id, name=$name)"
    }

    /**
     * Writes id and then name; createFromParcel must read in this same order, or the values land
     * in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataCategoryData> = object : Parcelable.Creator<DataCategoryData> {
            override fun createFromParcel(parcel: Parcel): DataCategoryData {
                // readString()!! throws NullPointerException if the parcel holds null where name
                // is expected.
                return DataCategoryData(
                    id = parcel.readInt(),
                    name = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DataCategoryData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

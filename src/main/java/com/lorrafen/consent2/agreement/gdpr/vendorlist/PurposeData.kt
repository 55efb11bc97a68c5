/*
 * Parcelable description of a purpose: its AdPartnerItem type, id, name, description and
 * illustration texts. writeToParcel and CREATOR mirror each other field by field. equals and
 * hashCode cover all five fields, so an instance restored from a parcel compares equal to the one
 * that was written.
 */
package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable

import app.vendorlist.AdPartnerItem

class PurposeData internal constructor(
    val purposeType: AdPartnerItem,
    val id: Int,
    val name: String,
    val description: String,
    val illustrations: List<String>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeData) return false

        if (purposeType != other.purposeType) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (illustrations != other.illustrations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = purposeType.hashCode()
        result = 31 * result + id
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + illustrations.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurposeData(purposeType=$purposeType, id=$id, name=$name, description=$description, illustrations=$illustrations)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by its name and restored with AdPartnerItem.valueOf, so a name that
        // matches no constant makes the read throw IllegalArgumentException.
        dest.writeString(purposeType.name)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeStringList(illustrations)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurposeData> = object : Parcelable.Creator<PurposeData> {
            override fun createFromParcel(parcel: Parcel): PurposeData {
                // Reads in exactly the order writeToParcel writes. illustrations comes back as an
                // ArrayList, which equals the original list when its elements and their order
                // match.
                return PurposeData(
                    purposeType = AdPartnerItem.valueOf(parcel.readString()!!),
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    description = parcel.readString()!!,
                    illustrations = parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<PurposeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

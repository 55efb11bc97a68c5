/*
 * Wraps a SkuDetails built from JSON and makes it Parcelable by writing only that JSON string. The
 * CREATOR reads the string back and rebuilds the object through the same constructor.
 */
package com.lorrafen.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SkuDetails
import org.json.JSONException

/**
 * Raw product information with json extracted
 */
class ProductInfo(val json: String) : SkuDetails(json), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the JSON is stored; everything else is rebuilt from it when the parcel is read.
        dest.writeString(json)
    }

    override fun getOriginalJson(): String {
        return json
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> =
            object : Parcelable.Creator<ProductInfo> {
                // A JSONException is printed and turns into a null result. A null string fails
                // requireNotNull with an IllegalArgumentException, which is not caught.
                override fun createFromParcel(source: Parcel): ProductInfo? {
                    try {
                        return ProductInfo(requireNotNull(source.readString()))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    return null
                }

                override fun newArray(size: Int) = arrayOfNulls<ProductInfo>(size)
            }
    }
}

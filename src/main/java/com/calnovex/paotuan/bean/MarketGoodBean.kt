/*
 * Holds nine nullable string fields and implements Parcelable, so a good can be put in an Intent
 * or Bundle. The parcel constructor reads the fields back in the same order that writeToParcel
 * writes them, and CREATOR lets Android rebuild single instances and arrays.
 */
package com.calnovex.paotuan.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A second-hand good; images is a comma-separated list of URLs.
 */
class MarketGoodBean() : Parcelable {
    var id: String? = null
    var user_id: String? = null
    var user_name: String? = null
    var user_image: String? = null
    var content: String? = null
    var condition: String? = null
    var createTime: String? = null
    var images: String? = null
    var price: String? = null

    /**
     * The reads must follow writeToParcel's order exactly, because swapping two lines here would
     * silently swap their values.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        user_id = parcel.readString()
        user_name = parcel.readString()
        user_image = parcel.readString()
        content = parcel.readString()
        condition = parcel.readString()
        createTime = parcel.readString()
        images = parcel.readString()
        price = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(user_id)
        parcel.writeString(user_name)
        parcel.writeString(user_image)
        parcel.writeString(content)
        parcel.writeString(condition)
        parcel.writeString(createTime)
        parcel.writeString(images)
        parcel.writeString(price)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable needs,
     * and newArray returns an array whose slots are all null.
     */
    companion object CREATOR : Parcelable.Creator<MarketGoodBean> {
        override fun createFromParcel(parcel: Parcel): MarketGoodBean = MarketGoodBean(parcel)

        override fun newArray(size: Int): Array<MarketGoodBean?> = arrayOfNulls(size)
    }
}

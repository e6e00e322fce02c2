/*
 * Parcelable address record. writeToParcel writes the twenty-one constructor fields in declaration
 * order, and the Parcel constructor reads them back in that same order, carrying each Boolean as
 * one byte. CREATOR lets the Android framework rebuild instances, so the read and write sequences
 * must always change together.
 */
package com.calnovex.paotuan.rider.bean

import android.os.Parcel
import android.os.Parcelable

class AddressBean (

    private var _id: String?,
    var address: String?,
    var address_detail: String?,
    var agent_fee: Int,
    var city_id: Int,
    var created_at: String?,
    var deliver_amount: Int,
    var id: String?,
    var isIs_deliverable: Boolean,
    var isIs_user_default: Boolean,
    var is_valid: String?,
    var name: String?,
    var phone: String?,
    var phone_bk: String?,
    var isPhone_had_bound: Boolean,
    var poi_type: Int,
    var sex: Int,
    var st_geohash: String?,
    var tag: String?,
    var tag_type: Int,
    var user_id: String?

): Parcelable {
    /**
     * Reads by position: each read must match the type and position of the corresponding write, or
     * every later field shifts and gets a wrong value or fails.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(address)
        parcel.writeString(address_detail)
        parcel.writeInt(agent_fee)
        parcel.writeInt(city_id)
        parcel.writeString(created_at)
        parcel.writeInt(deliver_amount)
        parcel.writeString(id)
        // Writes the Boolean as byte 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (isIs_deliverable) 1 else 0)
        parcel.writeByte(if (isIs_user_default) 1 else 0)
        parcel.writeString(is_valid)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(phone_bk)
        parcel.writeByte(if (isPhone_had_bound) 1 else 0)
        parcel.writeInt(poi_type)
        parcel.writeInt(sex)
        parcel.writeString(st_geohash)
        parcel.writeString(tag)
        parcel.writeInt(tag_type)
        parcel.writeString(user_id)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds it as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean {
            return AddressBean(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<AddressBean?> {
            return arrayOfNulls(size)
        }
    }


}

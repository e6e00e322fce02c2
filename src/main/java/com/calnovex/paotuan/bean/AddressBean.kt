/*
 * Makes an address Parcelable: writeToParcel and the Parcel constructor move the seven fields in
 * one fixed order, and CREATOR rebuilds objects and arrays from it.
 */
package com.calnovex.paotuan.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户收货地址
 */
class AddressBean() : Parcelable {
    var id: String = ""
    var address: String? = null
    var address_detail: String? = null
    var name: String? = null
    var phone: String? = null
    var sex: Int = 0
    var st_geohash: String? = null

    /**
     * Adding a field means adding a write and a read at matching positions, or every later field
     * is read shifted.
     */
    constructor(parcel: Parcel) : this() {
        // A null id written out reads back as an empty string.
        id = parcel.readString() ?: ""
        address = parcel.readString()
        address_detail = parcel.readString()
        name = parcel.readString()
        phone = parcel.readString()
        sex = parcel.readInt()
        st_geohash = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(address)
        parcel.writeString(address_detail)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeInt(sex)
        parcel.writeString(st_geohash)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean = AddressBean(parcel)
        override fun newArray(size: Int): Array<AddressBean?> = arrayOfNulls(size)
    }
}

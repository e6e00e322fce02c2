/*
 * Holds one order's buyer, receiver, content, status and fee data as nullable strings and ints,
 * and lets Android pass it between components as a Parcelable. A Parcel carries no field names, so
 * the parcel constructor and writeToParcel must handle the same fields in the same order and with
 * the same types. The platform rebuilds instances through the CREATOR companion, which calls that
 * constructor.
 */
package com.calnovex.paotuan.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor leaves every field at its default, null or 0, and the parcel
 * constructor then overwrites the fields it reads.
 */
class PaoTuiBean() : Parcelable {

    var _id: String? = null
    var buyAddress: String? = null
    var buyLocation: String? = null
    var buyMobile: String? = null
    var buyName: String? = null
    var content: String? = null
    var createTime: String? = null
    var images: String? = null
    var note: String? = null
    var orderId: String? = null
    var orderStatus: Int = 0
    /**
     * Typed Any?, so it holds whatever value is assigned, and toString prints it through that
     * value's own toString.
     */
    var payTime: Any? = null
    var receivingAddress: String? = null
    var receivingLocation: String? = null
    var receivingMobile: String? = null
    var receivingName: String? = null
    var totalFee: String? = null
    var type: Int = 0
    var user_id: String? = null
    var location: MutableList<Double>? = null

    /**
     * Reads values by position, e.g. the eleventh value is read with readInt into orderStatus, so
     * adding a string before it in only one of the two methods would shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        _id = parcel.readString()
        buyAddress = parcel.readString()
        buyLocation = parcel.readString()
        buyMobile = parcel.readString()
        buyName = parcel.readString()
        content = parcel.readString()
        createTime = parcel.readString()
        images = parcel.readString()
        note = parcel.readString()
        orderId = parcel.readString()
        orderStatus = parcel.readInt()
        receivingAddress = parcel.readString()
        receivingLocation = parcel.readString()
        receivingMobile = parcel.readString()
        receivingName = parcel.readString()
        totalFee = parcel.readString()
        type = parcel.readInt()
        user_id = parcel.readString()
    }

    /**
     * flags is not used here, and a null string passed to writeString comes back as null from
     * readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(buyAddress)
        parcel.writeString(buyLocation)
        parcel.writeString(buyMobile)
        parcel.writeString(buyName)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeString(images)
        parcel.writeString(note)
        parcel.writeString(orderId)
        parcel.writeInt(orderStatus)
        parcel.writeString(receivingAddress)
        parcel.writeString(receivingLocation)
        parcel.writeString(receivingMobile)
        parcel.writeString(receivingName)
        parcel.writeString(totalFee)
        parcel.writeInt(type)
        parcel.writeString(user_id)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PaoTuiBean(_id=$_id, buyAddress=$buyAddress, buyLocation=$buyLocation, buyMobile=$buyMobile" +
                ", buyName=$buyName, content=$content, createTime=$createTime, images=$images, note=$note" +
                ", orderId=$orderId, orderStatus=$orderStatus, payTime=$payTime, receivingAddress=$receivingAddress" +
                ", receivingLocation=$receivingLocation, receivingMobile=$receivingMobile, receivingName=$receivingName" +
                ", totalFee=$totalFee, type=$type, user_id=$user_id, location=$location)"
    }


    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<PaoTuiBean> {
        override fun createFromParcel(parcel: Parcel): PaoTuiBean {
            return PaoTuiBean(parcel)
        }

        /**
         * Returns an array of nulls of the requested length for the caller to fill.
         */
        override fun newArray(size: Int): Array<PaoTuiBean?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Holds paging counters together with a mutable list of RecordsBean items, and makes each
 * RecordsBean Parcelable so it can travel through an Android Parcel. Writing goes through
 * writeToParcel, and reading goes through CREATOR, which calls the Parcel constructor. Both walk
 * the same sixteen fields in the same order, so the two must always change together.
 */
package com.calnovex.paotuan.rider.bean

import android.os.Parcel
import android.os.Parcelable

class PaoTuiBean {
    /**
     * current : 1
     * pages : 1
     * size : 10
     * total : 10
     */
    var current = 0
    var pages = 0
    var size = 0
    var total = 0
    /**
     * Stays null until assigned; toString prints each record as default object text, since
     * RecordsBean does not override toString.
     */
    var records: MutableList<RecordsBean>? = null

    class RecordsBean() : Parcelable {
        /**
         * totalFee : 5
         * orderStatus : 0
         * buyAddress:测试
         * buyLocation:测试
         * content:全部商品
         * type:1
         * images:/a
         * note:无
         * createTime : 2021-04-26 20:38:38
         * orderId : 2042614033849249
         */
        var user_id: String? =null
        var content:String?=null
        var type=0
        var images:String?=null
        var note:String?=null
        var totalFee: String? = null
        var buyAddress:String?=null
        var buyLocation:String?=null
        var receivingAddress: String? = null
        var receivingLocation: String? = null
        var receivingName: String? = null
        var receivingMobile: String? = null
        var orderStatus = 0
        var createTime: String? = null
        var orderId: String? = null
        var location: MutableList<Double>? = null
        /**
         * Named CREATOR so the companion compiles to the static CREATOR field that Android looks
         * up when unparcelling RecordsBean.
         */
        companion object CREATOR : Parcelable.Creator<RecordsBean> {
            override fun createFromParcel(parcel: Parcel): RecordsBean {
                return RecordsBean(parcel)
            }

            override fun newArray(size: Int): Array<RecordsBean?> {
                // Returns a null-filled array of the requested size, used when a whole array of
                // records is unparcelled.
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, with orderId first. A
         * mismatch would shift every later value into the wrong field or read ints as strings.
         */
        constructor(parcel: Parcel) : this() {
            orderId = parcel.readString()
            user_id= parcel.readString()
            content= parcel.readString()
            type=parcel.readInt()
            images=parcel.readString()
            note= parcel.readString()
            totalFee = parcel.readString()
            buyAddress= parcel.readString()
            buyLocation= parcel.readString()
            receivingAddress = parcel.readString()
            receivingLocation = parcel.readString()
            receivingName = parcel.readString()
            receivingMobile = parcel.readString()
            orderStatus = parcel.readInt()
            createTime = parcel.readString()
            // createDoubleArray returns null when a null array was written, so a null location
            // survives the round trip; otherwise [30.5, 114.3] comes back as a two-element mutable
            // list.
            location = parcel.createDoubleArray()?.toMutableList()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(orderId)
            parcel.writeString(user_id)
            parcel.writeString(content)
            parcel.writeInt(type)
            parcel.writeString(images)
            parcel.writeString(note)
            parcel.writeString(totalFee)
            parcel.writeString(buyAddress)
            parcel.writeString(buyLocation)
            parcel.writeString(receivingAddress)
            parcel.writeString(receivingLocation)
            parcel.writeString(receivingName)
            parcel.writeString(receivingMobile)
            parcel.writeInt(orderStatus)
            parcel.writeString(createTime)
            // Converts the boxed list to a primitive array, and a null list writes a null array.
            parcel.writeDoubleArray(location?.toDoubleArray())
        }

        override fun describeContents(): Int {
            // 0 declares that no file descriptors are among the written contents.
            return 0
        }
    }

    override fun toString(): String {
        return "PaoTuiBean{" +
                "current=" + current +
                ", pages=" + pages +
                ", size=" + size +
                ", total=" + total +
                ", records=" + records +
                '}'
    }
}

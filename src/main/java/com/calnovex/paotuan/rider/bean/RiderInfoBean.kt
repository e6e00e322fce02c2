/*
 * Carries a rider's identity details and lets Android pass them between components as a
 * Parcelable. writeToParcel writes the twelve properties in a fixed order, and the Parcel
 * constructor reads them back in that same order, using readInt for auth and poor_students and
 * readString for the rest. Adding, removing or reordering a field means changing both in step, or
 * values shift into the wrong properties. CREATOR is what the platform calls to rebuild an
 * instance.
 */
package com.calnovex.paotuan.rider.bean

import android.os.Parcel
import android.os.Parcelable

class RiderInfoBean() : Parcelable {

    var auth: Int = 0
    var createTime: String? = null
    var id: String? = null
    var idcard: String? = null
    var idcard_back_url: String? = null
    var idcard_front_url: String? = null
    var idcard_holding_url: String? = null
    var mobile: String? = null
    var poor_students: Int = 0
    var rider_name: String? = null
    var student_idcard_url: String? = null
    var student_number: String? = null

    /**
     * Used only by CREATOR. The empty primary constructor runs first and sets the defaults, then
     * each read overwrites one property in the order writeToParcel used.
     */
    constructor(parcel: Parcel) : this() {
        auth = parcel.readInt()
        createTime = parcel.readString()
        id = parcel.readString()
        idcard = parcel.readString()
        idcard_back_url = parcel.readString()
        idcard_front_url = parcel.readString()
        idcard_holding_url = parcel.readString()
        mobile = parcel.readString()
        poor_students = parcel.readInt()
        rider_name = parcel.readString()
        student_idcard_url = parcel.readString()
        student_number = parcel.readString()
    }

    override fun toString(): String {
        return "RiderInfoBean{" +
                "auth=" + auth +
                ", createTime='" + createTime + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", idcard='" + idcard + '\''.toString() +
                ", idcard_back_url='" + idcard_back_url + '\''.toString() +
                ", idcard_front_url='" + idcard_front_url + '\''.toString() +
                ", idcard_holding_url='" + idcard_holding_url + '\''.toString() +
                ", mobile='" + mobile + '\''.toString() +
                ", poor_students=" + poor_students +
                ", rider_name='" + rider_name + '\''.toString() +
                ", student_idcard_url='" + student_idcard_url + '\''.toString() +
                ", student_number='" + student_number + '\''.toString() +
                '}'
    }

    /**
     * flags is not used. writeString accepts null, so a null property comes back as null from
     * readString on the reading side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(auth)
        parcel.writeString(createTime)
        parcel.writeString(id)
        parcel.writeString(idcard)
        parcel.writeString(idcard_back_url)
        parcel.writeString(idcard_front_url)
        parcel.writeString(idcard_holding_url)
        parcel.writeString(mobile)
        parcel.writeInt(poor_students)
        parcel.writeString(rider_name)
        parcel.writeString(student_idcard_url)
        parcel.writeString(student_number)
    }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<RiderInfoBean> {
        override fun createFromParcel(parcel: Parcel): RiderInfoBean {
            return RiderInfoBean(parcel)
        }

        /**
         * Slots start as null and are filled when a typed array of riders is read from a Parcel.
         */
        override fun newArray(size: Int): Array<RiderInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcelable holder for a rider's authorization and identity data. An instance starts empty from
 * the no-argument constructor and is filled by assigning its nullable fields. writeToParcel and
 * the Parcel constructor use the same field order. The three Int? fields go through writeValue and
 * readValue so that null survives the round trip, and CREATOR rebuilds instances from a Parcel.
 */
package com.calnovex.paotuan.rider.bean

import android.os.Parcel
import android.os.Parcelable

class AuthBean() : Parcelable {


    var id: Int? = 0
    var auth: Int? = 0
    var createTime: String? = null
    var idcard_front_url: String? = null
    var idcard_back_url: String? = null
    var idcard_holding_url: String? = null
    var idcard: String? = null
    var rider_name: String? = null
    var student_idcard_url: String? = null
    var student_number: String? = null
    var poor_students: Int? = 0
    var mobile: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue returns Any?, so the safe cast yields null if the stored value was null or was
        // not an Int.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        auth = parcel.readValue(Int::class.java.classLoader) as? Int
        createTime = parcel.readString()
        idcard_front_url = parcel.readString()
        idcard_back_url = parcel.readString()
        idcard_holding_url = parcel.readString()
        idcard = parcel.readString()
        rider_name = parcel.readString()
        student_idcard_url = parcel.readString()
        student_number = parcel.readString()
        poor_students = parcel.readValue(Int::class.java.classLoader) as? Int
        mobile = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a type tag before the value, so a null id is written as null instead
        // of failing.
        parcel.writeValue(id)
        parcel.writeValue(auth)
        parcel.writeString(createTime)
        parcel.writeString(idcard_front_url)
        parcel.writeString(idcard_back_url)
        parcel.writeString(idcard_holding_url)
        parcel.writeString(idcard)
        parcel.writeString(rider_name)
        parcel.writeString(student_idcard_url)
        parcel.writeString(student_number)
        parcel.writeValue(poor_students)
        parcel.writeString(mobile)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The returned string includes every field, including the identity card number and mobile
     * number.
     */
    override fun toString(): String {
        return "AuthBean(id=$id, auth=$auth, createTime=$createTime, idcard_front_url=$idcard_front_url, idcard_back_url=$idcard_back_url, idcard_holding_url=$idcard_holding_url, idcard=$idcard, rider_name=$rider_name, student_idcard_url=$student_idcard_url, student_number=$student_number, poor_students=$poor_students, mobile=$mobile)"
    }

    companion object CREATOR : Parcelable.Creator<AuthBean> {
        override fun createFromParcel(parcel: Parcel): AuthBean {
            return AuthBean(parcel)
        }

        override fun newArray(size: Int): Array<AuthBean?> {
            return arrayOfNulls(size)
        }
    }


}

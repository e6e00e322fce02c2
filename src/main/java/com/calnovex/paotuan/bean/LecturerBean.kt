/*
 * Carries a lecturer's id, name, portrait, resume and introduction between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the five strings in one fixed order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.calnovex.paotuan.bean

import android.os.Parcel
import android.os.Parcelable

class LecturerBean() : Parcelable {
    var id: String? = null
    var name: String? = null
    var portrait: String? = null
    var resume: String? = null
    var introduction: String? = null

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Reordering either side
     * would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        portrait = parcel.readString()
        resume = parcel.readString()
        introduction = parcel.readString()
    }

    /**
     * Writes nullable strings, so a null field comes back as null when read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(portrait)
        parcel.writeString(resume)
        parcel.writeString(introduction)
    }

    override fun toString(): String {
        return "LecturerBean(id=$id, name=$name, portrait=$portrait, resume=$resume, introduction=$introduction)"
    }

    /**
     * Returns 0 to signal that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LecturerBean> {
        override fun createFromParcel(parcel: Parcel): LecturerBean {
            return LecturerBean(parcel)
        }

        /**
         * Returns an array of size nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<LecturerBean?> {
            return arrayOfNulls(size)
        }
    }


}

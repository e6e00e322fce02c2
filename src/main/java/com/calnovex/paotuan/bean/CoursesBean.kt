/*
 * Makes a course and its catalog entries Parcelable. The outer writeToParcel writes five strings,
 * then lecturer through its own Parcelable, then catalog as a typed list, and the Parcel
 * constructor reads them back in that same order. Each CatalogBean writes and reads its two
 * strings the same way.
 */
package com.calnovex.paotuan.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 在线课程, price 以分计
 */
class CoursesBean() : Parcelable {
    var id: String? = null
    var title: String? = null
    var price: String? = null
    var coverImage: String? = null
    var describe: String? = null
    var lecturer: LecturerBean? = null
    var catalog: List<CatalogBean> = ArrayList()

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        price = parcel.readString()
        coverImage = parcel.readString()
        describe = parcel.readString()
        // readParcelable needs LecturerBean's class loader to find its CREATOR; a lecturer written
        // as null reads back as null.
        lecturer = parcel.readParcelable(LecturerBean::class.java.classLoader)
        // Here CatalogBean names its companion CREATOR, used for each entry; a null result falls
        // back to an empty list, so catalog is never null.
        catalog = parcel.createTypedArrayList(CatalogBean) ?: ArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(price)
        parcel.writeString(coverImage)
        parcel.writeString(describe)
        parcel.writeParcelable(lecturer, flags)
        parcel.writeTypedList(catalog)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoursesBean> {
        override fun createFromParcel(parcel: Parcel): CoursesBean = CoursesBean(parcel)
        override fun newArray(size: Int): Array<CoursesBean?> = arrayOfNulls(size)
    }

    /**
     * 课程目录: 一节课时, id 为视频id
     */
    class CatalogBean() : Parcelable {
        var id: String? = null
        var title: String? = null

        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            title = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CatalogBean> {
            override fun createFromParcel(parcel: Parcel): CatalogBean = CatalogBean(parcel)
            override fun newArray(size: Int): Array<CatalogBean?> = arrayOfNulls(size)
        }
    }
}

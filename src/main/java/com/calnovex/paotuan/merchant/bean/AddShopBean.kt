/*
 * Carries a shop's registration details (text fields, coordinates, image references, flags and
 * amounts) across Android component boundaries as a Parcelable. writeToParcel flattens the fields
 * into a Parcel in a fixed sequence. The Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same sequence.
 */
package com.calnovex.paotuan.merchant.bean

import android.os.Parcel
import android.os.Parcelable

class AddShopBean() : Parcelable {

    /**
     * Non-nullable with a default of 0, so it is written with writeLong and is always present in
     * the parcel.
     */
    var user_id:Long = 0
    var name:String? = null
    var description:String? = null
    var promotion_info:String? = null
    var address:String? = null
    var latitude:Double? = null
    var longitude:Double? = null
    var location:List<String>? = null
    var phone:String? = null
    var category:String? = null
    var contacts_name:String? = null
    var front_id_card_image:String? = null
    var back_id_card_image:String? = null
    var holding_id_card_image:String? = null
    var shop_door_image:String? = null
    var shop_Environmental_image:String? = null
    var business_license_image:String? = null
    var catering_service_license_image:String? = null
    var is_premium:Boolean = false
    var deliveryMode:Boolean = false
    var news:Boolean = false
    var bao:Boolean = false
    var zhun:Boolean = false
    var piao:Boolean = false
    var float_minimum_order_amount:String? = null
    var float_delivery_fee:String? = null

    var activitiesJson:List<ShopActivities>? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so adding, removing or reordering a field on only one side shifts every later read onto the
     * wrong value.
     */
    constructor(parcel: Parcel) : this() {
        user_id = parcel.readLong()
        name = parcel.readString()
        description = parcel.readString()
        promotion_info = parcel.readString()
        address = parcel.readString()
        // readValue pairs with writeValue and restores a written null as null, which readDouble
        // could not do. The safe cast leaves the field null if anything other than a Double comes
        // back.
        latitude = parcel.readValue(Double::class.java.classLoader) as? Double
        longitude = parcel.readValue(Double::class.java.classLoader) as? Double
        // Pairs with writeStringList, so a null list is written and read back as null.
        location = parcel.createStringArrayList()
        phone = parcel.readString()
        category = parcel.readString()
        contacts_name = parcel.readString()
        front_id_card_image = parcel.readString()
        back_id_card_image = parcel.readString()
        holding_id_card_image = parcel.readString()
        shop_door_image = parcel.readString()
        shop_Environmental_image = parcel.readString()
        business_license_image = parcel.readString()
        catering_service_license_image = parcel.readString()
        // Each boolean occupies one byte. Any nonzero byte reads back as true, so the 1 or 0
        // written below round-trips exactly.
        is_premium = parcel.readByte() != 0.toByte()
        deliveryMode = parcel.readByte() != 0.toByte()
        news = parcel.readByte() != 0.toByte()
        bao = parcel.readByte() != 0.toByte()
        zhun = parcel.readByte() != 0.toByte()
        piao = parcel.readByte() != 0.toByte()
        float_minimum_order_amount = parcel.readString()
        float_delivery_fee = parcel.readString()
    }

    /**
     * The flags argument is not consulted. Every value is written unconditionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(user_id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(promotion_info)
        parcel.writeString(address)
        // writeValue tags the value's type, which lets a null coordinate survive the round trip.
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeStringList(location)
        parcel.writeString(phone)
        parcel.writeString(category)
        parcel.writeString(contacts_name)
        parcel.writeString(front_id_card_image)
        parcel.writeString(back_id_card_image)
        parcel.writeString(holding_id_card_image)
        parcel.writeString(shop_door_image)
        parcel.writeString(shop_Environmental_image)
        parcel.writeString(business_license_image)
        parcel.writeString(catering_service_license_image)
        parcel.writeByte(if (is_premium) 1 else 0)
        parcel.writeByte(if (deliveryMode) 1 else 0)
        parcel.writeByte(if (news) 1 else 0)
        parcel.writeByte(if (bao) 1 else 0)
        parcel.writeByte(if (zhun) 1 else 0)
        parcel.writeByte(if (piao) 1 else 0)
        parcel.writeString(float_minimum_order_amount)
        parcel.writeString(float_delivery_fee)
    }

    /**
     * Returning 0 declares that no file descriptors are among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances. createFromParcel
     * delegates to the Parcel constructor above.
     */
    companion object CREATOR : Parcelable.Creator<AddShopBean> {
        override fun createFromParcel(parcel: Parcel): AddShopBean {
            return AddShopBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill
         * when unparcelling arrays.
         */
        override fun newArray(size: Int): Array<AddShopBean?> {
            return arrayOfNulls(size)
        }
    }
}

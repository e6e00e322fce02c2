/*
 * Holds one page of food listings: counters plus a list of RecordsBean entries, each with item
 * fields and nested attribute, spec-food and specification lists. Only RecordsBean is Parcelable.
 * Its parcel constructor and writeToParcel are a pair that must handle the same fields in the same
 * order, so adding a field means editing both together. The nested lists are never written to the
 * parcel, so a record rebuilt from a Parcel has attributes, specfoods and specifications set to
 * null.
 */
package com.calnovex.paotuan.merchant.bean

import android.os.Parcel
import android.os.Parcelable

class FoodsBean {

    var current = 0
    var pages = 0
    var sort: String? = null
    var total = 0
    var records: List<RecordsBean>? = null
    var size = 0

    class RecordsBean() : Parcelable {
        var _id: String? = null
        var activity: String? = null
        var category_id: String? = null
        var description: String? = null
        var isEssential = false
        var image_path: String? = null
        var is_featured = 0
        var item_id: String? = null
        var limitation: String? = null
        var month_sales = 0
        var name: String? = null
        var pinyin_name: String? = null
        var rating = 0.0
        var rating_count = 0
        var restaurant_id: String? = null
        var satisfy_count = 0.0
        var satisfy_rate = 0.0
        var server_utc: String? = null
        var tips: String? = null
        var stock: Int? = 0
        var attributes: List<AttributesBean>? = null
        var specfoods: List<SpecfoodsBean>? = null
        var specifications: List<SpecificationsBean>? = null

        /**
         * Reads fields in exactly the order writeToParcel wrote them; a Parcel carries no field
         * names, so any mismatch in order or type shifts every later value.
         */
        constructor(parcel: Parcel) : this() {
            _id = parcel.readString()
            activity = parcel.readString()
            category_id = parcel.readString()
            description = parcel.readString()
            // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
            // back as true.
            isEssential = parcel.readByte() != 0.toByte()
            image_path = parcel.readString()
            is_featured = parcel.readInt()
            item_id = parcel.readString()
            limitation = parcel.readString()
            month_sales = parcel.readInt()
            name = parcel.readString()
            pinyin_name = parcel.readString()
            rating = parcel.readDouble()
            rating_count = parcel.readInt()
            restaurant_id = parcel.readString()
            satisfy_count = parcel.readDouble()
            satisfy_rate = parcel.readDouble()
            server_utc = parcel.readString()
            tips = parcel.readString()
            // readValue pairs with writeValue and keeps a null stock as null; if the stored value
            // is not an Int, the safe cast also gives null instead of throwing.
            stock = (parcel.readValue(Int::class.java.classLoader) as? Int)
        }

        class AttributesBean {
            var icon_color: String? = null
            var icon_name: String? = null
        }

        class SpecfoodsBean {
            var checkout_mode = 0
            var food_id: String? = null
            var isIs_essential = false
            var item_id: String? = null
            var name: String? = null
            var original_price: String? = null
            var packing_fee = 0.0
            var pinyin_name: String? = null
            var price: Double? = 0.0
            var promotion_stock = 0.0
            var recent_popularity = 0.0
            var recent_rating = 0.0
            var restaurant_id: String? = null
            var sku_id: Int? = 0
            var sold_out: Boolean? = null
            var specs_name: String? = null
            var stock: Int? = 0
        }

        class SpecificationsBean {
            var name: String? = null
            var values: List<String>? = null
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(_id)
            parcel.writeString(activity)
            parcel.writeString(category_id)
            parcel.writeString(description)
            parcel.writeByte(if (isEssential) 1 else 0)
            parcel.writeString(image_path)
            parcel.writeInt(is_featured)
            parcel.writeString(item_id)
            parcel.writeString(limitation)
            parcel.writeInt(month_sales)
            parcel.writeString(name)
            parcel.writeString(pinyin_name)
            parcel.writeDouble(rating)
            parcel.writeInt(rating_count)
            parcel.writeString(restaurant_id)
            parcel.writeDouble(satisfy_count)
            parcel.writeDouble(satisfy_rate)
            parcel.writeString(server_utc)
            parcel.writeString(tips)
            // writeValue stores a type tag before the value, which lets a null Int round-trip
            // where writeInt could not.
            parcel.writeValue(stock)
        }

        /**
         * Returning 0 marks that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR, the static field Android looks up to rebuild RecordsBean
         * instances from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<RecordsBean?> {
            override fun createFromParcel(parcel: Parcel): RecordsBean? {
                return RecordsBean(parcel)
            }

            override fun newArray(size: Int): Array<RecordsBean?> {
                return arrayOfNulls(size)
            }
        }

    }

}

/*
 * Defines the shop menu data model: a top-level ShopMenuBean holds FoodsBean items, and each item
 * holds SpecfoodsBean variants and AttributesBean entries, with ActivityBean defined alongside.
 * The @Json names map each property to its JSON key for Moshi. Parcelable support lets instances
 * travel through a Parcel. Because a Parcel is a plain sequential stream with no field names, each
 * Parcel constructor must read values in exactly the order its writeToParcel writes them. The
 * CREATOR objects hand a Parcel to those constructors when the platform or a parent's list reader
 * rebuilds an instance.
 */
package com.calnovex.paotuan.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Holds one menu entry's own fields plus the FoodsBean list that belongs to it.
 */
data class ShopMenuBean(
    @Json(name = "name") var name: String,
    @Json(name = "description") var description: String,
    @Json(name = "id") var id: Int,
    @Json(name = "restaurant_id") var restaurant_id: Int,
    @Json(name = "type") var type: Int,
    @Json(name = "icon_url") var icon_url: String,
    @Json(name = "isIs_selected") var isIs_selected: Boolean,
    @Json(name = "foods") var foods: List<FoodsBean>) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. The boolean is stored as an int, and
     * only the value 1 reads back as true: writing true gives 1, so 1 == 1 gives true, while any
     * other int gives false.
     */
    constructor(`in`: Parcel) : this(`in`.readString(), `in`.readString(), `in`.readInt(), `in`.readInt(),
        `in`.readInt(), `in`.readString(), 1 == `in`.readInt(),
        ArrayList<FoodsBean>().apply {
            // readList fills the new ArrayList in place. It needs FoodsBean's class loader to
            // resolve the class name that writeList stored with each element.
            `in`.readList(this, FoodsBean::class.java.classLoader)
        }) {}

    /**
     * The sequence here is the wire format for the constructor above. Adding, removing or
     * reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(id)
        dest.writeInt(restaurant_id)
        dest.writeInt(type)
        dest.writeString(icon_url)
        // Encodes true as 1 and false as 0 to match the 1 == readInt() check on the read side.
        dest.writeInt((if (isIs_selected) 1 else 0).toInt())
        // writeList stores each element as a generic value tagged with its class, unlike the typed
        // lists inside FoodsBean, which carry no per-element type.
        dest.writeList(foods)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Represents one food item. tips is the only optional field and defaults to null; specfoods
     * and attributes are nested parcelable lists.
     */
    data class FoodsBean(
        @Json(name = "cart_nun") var cart_nun: Int,
        @Json(name = "tips") var tips: String? = null,
        @Json(name = "item_id") var item_id: Int,
        @Json(name = "category_id") var category_id: Int,
        @Json(name = "restaurant_id") var restaurant_id: Int,
        @Json(name = "image_path") var image_path: String,
        @Json(name = "name") var name: String,
        @Json(name = "satisfy_rate") var satisfy_rate: Int,
        @Json(name = "satisfy_count") var satisfy_count: Int,
        @Json(name = "isIs_essential") var isIs_essential: Boolean,
        @Json(name = "server_utc") var server_utc: String,
        @Json(name = "rating_count") var rating_count: Int,
        @Json(name = "month_sales") var month_sales: Int,
        @Json(name = "description") var description: String,
        @Json(name = "pinyin_name") var pinyin_name: String,
        @Json(name = "is_featured") var is_featured: Int,
        @Json(name = "rating") var rating: Float,
        @Json(name = "specfoods") var specfoods: List<SpecfoodsBean>,
        @Json(name = "attributes") var attributes: List<AttributesBean>) : Parcelable {
        /**
         * Reads fields in writeToParcel order. The boolean is one byte, and any nonzero byte reads
         * as true. Both lists are non-null properties, so writeToParcel never writes a null-list
         * marker, and the !! holds for parcels this class produced.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.createTypedArrayList(SpecfoodsBean.CREATOR)!!,
            parcel.createTypedArrayList(AttributesBean.CREATOR)!!) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(cart_nun)
            parcel.writeString(tips)
            parcel.writeInt(item_id)
            parcel.writeInt(category_id)
            parcel.writeInt(restaurant_id)
            parcel.writeString(image_path)
            parcel.writeString(name)
            parcel.writeInt(satisfy_rate)
            parcel.writeInt(satisfy_count)
            // Stores the boolean as a single byte, 1 or 0, which the constructor compares against
            // zero.
            parcel.writeByte(if (isIs_essential) 1 else 0)
            parcel.writeString(server_utc)
            parcel.writeInt(rating_count)
            parcel.writeInt(month_sales)
            parcel.writeString(description)
            parcel.writeString(pinyin_name)
            parcel.writeInt(is_featured)
            parcel.writeFloat(rating)
            // writeTypedList writes the element count and then each element without a class name.
            // For example, two variants give 2 followed by two entries. The reader must therefore
            // name the element type, which it does with SpecfoodsBean.CREATOR and
            // AttributesBean.CREATOR.
            parcel.writeTypedList(specfoods)
            parcel.writeTypedList(attributes)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion object is itself named CREATOR, so Kotlin emits it as a static field with
         * the name the Parcelable mechanism looks up. createFromParcel delegates to the Parcel
         * constructor, and newArray returns a null-filled array of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<FoodsBean> {
            override fun createFromParcel(parcel: Parcel): FoodsBean {
                return FoodsBean(parcel)
            }

            override fun newArray(size: Int): Array<FoodsBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Holds a text and two color strings. All three are parcelled as strings in declaration
         * order.
         */
        data class ActivityBean(
            @Json(name = "image_text") var image_text: String? = null,
            @Json(name = "icon_color") var icon_color: String? = null,
            @Json(name = "image_text_color") var image_text_color: String) : Parcelable {
            constructor(`in`: Parcel) : this(`in`.readString(), `in`.readString(), `in`.readString())

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(image_text)
                dest.writeString(icon_color)
                dest.writeString(image_text_color)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ActivityBean?> = object : Parcelable.Creator<ActivityBean?> {
                    override fun createFromParcel(`in`: Parcel): ActivityBean? {
                        return ActivityBean(`in`)
                    }

                    override fun newArray(size: Int): Array<ActivityBean?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class SpecfoodsBean(
            @Json(name = "specs_name") var specs_name: String? = null,
            @Json(name = "name") var name: String? = null,
            @Json(name = "item_id") var item_id: Int,
            @Json(name = "sku_id") var sku_id: Int,
            @Json(name = "food_id") var food_id: Int,
            @Json(name = "restaurant_id") var restaurant_id: Int,
            @Json(name = "stock") var stock: Int,
            @Json(name = "checkout_mode") var checkout_mode: Int,
            @Json(name = "isIs_essential") var isIs_essential: Boolean,
            @Json(name = "recent_popularity") var recent_popularity: Int,
            @Json(name = "isSold_out") var isSold_out: Boolean,
            @Json(name = "price") var price: Int,
            @Json(name = "promotion_stock") var promotion_stock: Int,
            @Json(name = "recent_rating") var recent_rating: Float,
            @Json(name = "packing_fee") var packing_fee: Int,
            @Json(name = "pinyin_name") var pinyin_name: String,
            @Json(name = "original_price") var original_price: Int,
            var isSelect: Boolean = false) : Parcelable {

            /**
             * Mirrors writeToParcel order. The three booleans are each one byte: isIs_essential
             * comes after checkout_mode, isSold_out after recent_popularity, and isSelect last.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(specs_name)
                parcel.writeString(name)
                parcel.writeInt(item_id)
                parcel.writeInt(sku_id)
                parcel.writeInt(food_id)
                parcel.writeInt(restaurant_id)
                parcel.writeInt(stock)
                parcel.writeInt(checkout_mode)
                parcel.writeByte(if (isIs_essential) 1 else 0)
                parcel.writeInt(recent_popularity)
                parcel.writeByte(if (isSold_out) 1 else 0)
                parcel.writeInt(price)
                parcel.writeInt(promotion_stock)
                parcel.writeFloat(recent_rating)
                parcel.writeInt(packing_fee)
                parcel.writeString(pinyin_name)
                parcel.writeInt(original_price)
                // isSelect is written last, so a selection made on one side of a parcel is kept
                // after rebuilding.
                parcel.writeByte(if (isSelect) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Used by FoodsBean's createTypedArrayList to rebuild each variant from the entries
             * writeTypedList produced.
             */
            companion object CREATOR : Parcelable.Creator<SpecfoodsBean> {
                override fun createFromParcel(parcel: Parcel): SpecfoodsBean {
                    return SpecfoodsBean(parcel)
                }

                override fun newArray(size: Int): Array<SpecfoodsBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds an icon name and an icon color, parcelled as two strings in that order.
         */
        data class AttributesBean(
            @Json(name = "icon_name") var icon_name: String,
            @Json(name = "icon_color") var icon_color: String) : Parcelable {
            constructor(`in`: Parcel) : this(`in`.readString(), `in`.readString())

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(icon_name)
                dest.writeString(icon_color)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AttributesBean> = object : Parcelable.Creator<AttributesBean> {
                    override fun createFromParcel(`in`: Parcel): AttributesBean {
                        return AttributesBean(`in`)
                    }

                    override fun newArray(size: Int): Array<AttributesBean?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopMenuBean?> = object : Parcelable.Creator<ShopMenuBean?> {
            override fun createFromParcel(`in`: Parcel): ShopMenuBean? {
                return ShopMenuBean(`in`)
            }

            override fun newArray(size: Int): Array<ShopMenuBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

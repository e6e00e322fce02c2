/*
 * Models one page of order records from a paged listing, and lets each record travel between
 * Android components as a Parcel. OrderBean holds the paging counters and the record list.
 * RecordsBean holds per-order scalars plus nested basket, status bar and location objects. A
 * record goes to a Parcel through writeToParcel and comes back through the CREATOR companion,
 * which calls the Parcel constructor to read the same scalars in the same sequence.
 */
package com.calnovex.paotuan.rider.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Plain holder with no logic, so every counter starts at 0 and sort starts as null until something
 * assigns them.
 */
class OrderBean {
    var size: Int = 0
    var total: Int = 0
    var current: Int = 0
    var pages: Int = 0
    var sort: String? = null
    /**
     * Stays null until assigned, so callers must treat a null list separately from an empty one.
     */
    var records: List<RecordsBean>? = null
    
    /**
     * Nested Parcelable record, with a no-argument constructor for normal construction and a
     * Parcel constructor used only by CREATOR.
     */
    class RecordsBean : Parcelable {
        var id: String? = null
        var total_amount: Int = 0
        var total_quantity: Int = 0
        var unique_id: String? = null
        var user_id: String? = null
        var address_id: String? = null
        var addressLocation: String? = null
        var address: String? = null
        var top_show: Int = 0
        var basket: BasketBean? = null
        var status_bar: StatusBarBean? = null
        var formatted_create_at: String? = null
        var order_time: String? = null
        var time_pass: Int = 0
        var is_brand: Int = 0
        var is_deletable: Int = 0
        var is_new_pay: Int = 0
        var is_pindan: Int = 0
        var operation_confirm: Int = 0
        var operation_rate: Int = 0
        var operation_rebuy: Int = 0
        var operation_pay: Int = 0
        var operation_upload_photo: Int = 0
        var pay_remain_seconds: Int = 0
        var rated_point: Int = 0
        var remind_reply_count: Int = 0
        var restaurant_id: String? = null
        var restaurant_image_url: String? = null
        var restaurant_name: String? = null
        var restaurant_type: Int = 0
        var status_code: Int = 0
        var location: List<Double>? = null
        
        /**
         * Needed so the Parcel constructor can delegate to this() and start from the declared
         * defaults before overwriting the parcelled fields.
         */
        constructor()
        /**
         * Reads values in exactly the sequence writeToParcel writes them, because a Parcel has no
         * field names; one missing or reordered read shifts every later value. For example, a new
         * Int added after top_show must be written and read at that same position in both methods.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            total_amount = parcel.readInt()
            total_quantity = parcel.readInt()
            unique_id = parcel.readString()
            user_id = parcel.readString()
            address_id = parcel.readString()
            addressLocation = parcel.readString()
            address = parcel.readString()
            top_show = parcel.readInt()
            formatted_create_at = parcel.readString()
            order_time = parcel.readString()
            time_pass = parcel.readInt()
            is_brand = parcel.readInt()
            is_deletable = parcel.readInt()
            is_new_pay = parcel.readInt()
            is_pindan = parcel.readInt()
            operation_confirm = parcel.readInt()
            operation_rate = parcel.readInt()
            operation_rebuy = parcel.readInt()
            operation_pay = parcel.readInt()
            operation_upload_photo = parcel.readInt()
            pay_remain_seconds = parcel.readInt()
            rated_point = parcel.readInt()
            remind_reply_count = parcel.readInt()
            restaurant_id = parcel.readString()
            restaurant_image_url = parcel.readString()
            restaurant_name = parcel.readString()
            restaurant_type = parcel.readInt()
            status_code = parcel.readInt()
        }
        
        // basket, status_bar and location are not parcelled
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(total_amount)
            parcel.writeInt(total_quantity)
            parcel.writeString(unique_id)
            parcel.writeString(user_id)
            parcel.writeString(address_id)
            parcel.writeString(addressLocation)
            parcel.writeString(address)
            parcel.writeInt(top_show)
            parcel.writeString(formatted_create_at)
            parcel.writeString(order_time)
            parcel.writeInt(time_pass)
            parcel.writeInt(is_brand)
            parcel.writeInt(is_deletable)
            parcel.writeInt(is_new_pay)
            parcel.writeInt(is_pindan)
            parcel.writeInt(operation_confirm)
            parcel.writeInt(operation_rate)
            parcel.writeInt(operation_rebuy)
            parcel.writeInt(operation_pay)
            parcel.writeInt(operation_upload_photo)
            parcel.writeInt(pay_remain_seconds)
            parcel.writeInt(rated_point)
            parcel.writeInt(remind_reply_count)
            parcel.writeString(restaurant_id)
            parcel.writeString(restaurant_image_url)
            parcel.writeString(restaurant_name)
            parcel.writeInt(restaurant_type)
            parcel.writeInt(status_code)
        }
        
        /**
         * 0 declares that the parcelled data holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
        
        /**
         * basket and status_bar are classes without their own toString, so they print as default
         * object identities rather than their contents.
         */
        override fun toString(): String {
            return "RecordsBean(id=$id, total_amount=$total_amount, total_quantity=$total_quantity, unique_id=$unique_id, user_id=$user_id, address_id=$address_id, addressLocation=$addressLocation, address=$address, top_show=$top_show, basket=$basket, status_bar=$status_bar, formatted_create_at=$formatted_create_at, order_time=$order_time, time_pass=$time_pass, is_brand=$is_brand, is_deletable=$is_deletable, is_new_pay=$is_new_pay, is_pindan=$is_pindan, operation_confirm=$operation_confirm, operation_rate=$operation_rate, operation_rebuy=$operation_rebuy, operation_pay=$operation_pay, operation_upload_photo=$operation_upload_photo, pay_remain_seconds=$pay_remain_seconds, rated_point=$rated_point, remind_reply_count=$remind_reply_count, restaurant_id=$restaurant_id, restaurant_image_url=$restaurant_image_url, restaurant_name=$restaurant_name, restaurant_type=$restaurant_type, status_code=$status_code, location=$location)"
        }
        
        
        /**
         * Plain display holder whose fields stay null until assigned.
         */
        class StatusBarBean {
            var color: String? = null
            var sub_title: String? = null
            var title: String? = null
            var image_type: String? = null
        }
        
        class BasketBean {
            /**
             * Items arrive as a list of lists, so callers iterate two levels to reach each
             * GroupBean.
             */
            var group: List<List<GroupBean>>? = null
            var packing_fee: PackingFeeBean? = null
            var deliver_fee: DeliverFeeBean? = null
            var extra: List<String>? = null
            var pindan_map: List<String>? = null
            var abandoned_extra: List<String>? = null
            
            /**
             * Fee line with a price, a quantity and a name, defaulting to 0, 0 and null.
             */
            class DeliverFeeBean {
                var price: Int = 0
                var quantity: Int = 0
                var name: String? = null
            }
            
            class PackingFeeBean {
                var price: Int = 0
            }
            
            /**
             * One basket item. packing_fee here is a per-item Int, separate from the basket-level
             * PackingFeeBean.
             */
            class GroupBean {
                var name: String? = null
                var price: Int = 0
                var packing_fee: Int = 0
                var id: String? = null
                var quantity: Int = 0
            }
        }
        
        /**
         * Plain holder of identifier parts and time fields, all defaulting to 0 or null.
         */
        class IdBean {
            var machineIdentifier: Int = 0
            var processIdentifier: Int = 0
            var timestamp: Int = 0
            var counter: Int = 0
            var time: String? = null
            var date: String? = null
            var timeSecond: Int = 0
        }
        
        /**
         * Naming the companion object CREATOR exposes it as the static CREATOR field that Android
         * looks up when it rebuilds a RecordsBean from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<RecordsBean> {
            override fun createFromParcel(parcel: Parcel): RecordsBean {
                return RecordsBean(parcel)
            }
            
            /**
             * Returns a sized array of nulls, which the caller fills with records afterwards.
             */
            override fun newArray(size: Int): Array<RecordsBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

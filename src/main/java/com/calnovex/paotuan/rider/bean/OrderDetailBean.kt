/*
 * Holds one order as a tree of mutable plain objects: the order itself, its status bar, its rider
 * and its basket with fee and item entries. Each property has a default, null for references and 0
 * for numbers, so an object made with the no-argument constructor is complete before any field is
 * set, and code reading it must treat those defaults as "not set".
 */
package com.calnovex.paotuan.rider.bean

class OrderDetailBean {
    var total_amount = 0
    var top_show = 0
    var unique_id: String? = null
    var user_id: String? = null
    var time_pass = 0
    var timeline_node: String? = null
    var status_code = 0
    var status_bar: StatusBarBean? = null
    var riderVo: RiderVoBean? = null
    var remind_reply_count = 0
    var restaurant_type = 0
    var restaurant_name: String? = null
    var restaurant_id: String? = null
    var restaurant_image_url: String? = null
    var restaurant_image_hash: String? = null
    var rated_point = 0
    var pay_remain_seconds = 0
    var order_time: String? = null
    var operation_upload_photo = 0
    var operation_rebuy = 0
    var operation_rate = 0
    var operation_pay = 0
    var operation_confirm = 0
    /**
     * These is_ flags and the operation_ values above are stored as Int rather than Boolean, so
     * the class keeps whatever number it is given and checks no range.
     */
    var is_pindan = 0
    var is_new_pay = 0
    var is_deletable = 0
    var is_brand = 0
    var id: String? = null
    var formatted_create_at: String? = null
    var basket: BasketBean? = null

    var address: String?=null
    var address_id:String?=null
    var total_quantity = 0
    /**
     * The list has no fixed length in this class, so code reading coordinates must check its size
     * as well as null.
     */
    var location: List<Double>? = null
    var addressLocation: String? = null


    class StatusBarBean {
        var title: String? = null
        var sub_title: String? = null
        var color: String? = null
        var image_type: String? = null
    }

    class RiderVoBean {
        var mobile: String? = null
        var poor_students = 0
        var student_number: String? = null
        var student_idcard_url: String? = null
        var rider_name: String? = null
        var id: String? = null
        var createTime: String? = null
        var auth = 0
        var idcard: String? = null
        var idcard_back_url: String? = null
        var idcard_front_url: String? = null
        var idcard_holding_url: String? = null
    }

    class BasketBean {
        var pindan_map: List<String>? = null
        var packing_fee: PackingFeeBean? = null
        /**
         * Items are held as a list of lists, so reaching one GroupBean takes two indexes, and
         * either level may be null or empty.
         */
        var group: List<List<GroupBean>>? = null
        /**
         * The elements are typed Any, so each needs a type check or cast before use.
         */
        var extra: List<Any>? = null
        var deliver_fee: DeliverFeeBean? = null
        var abandoned_extra: List<String>? = null

        class PackingFeeBean {
            var price = 0
        }

        class DeliverFeeBean {
            var category_id: String? = null
            var name: String? = null
            var price = 0
            var quantity = 0
        }

        class GroupBean {
            /**
             * Being private with no accessor in this class, _id can be read only inside GroupBean;
             * the public id below is a separate property.
             */
            private var _id: String? = null
            var name: String? = null
            var price = 0
            var quantity = 0
            var new_specs: String? = null
            var id: String? = null
            var specs: String? = null
            var attrs: String? = null
            var packing_fee = 0
        }
    }
}

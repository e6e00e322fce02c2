/*
 * Plain mutable holder for one order's detail, with nested RiderVoBean, BasketBean and
 * StatusBarBean types for the rider, basket and status bar. Every field is a public var that
 * starts as null or 0 and has no logic or validation, so callers must null-check each reference
 * before use.
 */
package com.calnovex.paotuan.merchant.bean

class OrderDetailBean {
    var address: String? = null
    var address_id: String? = null
    var basket: BasketBean? = null
    var id: String? = null
    /**
     * These flag-like fields are plain Ints that default to 0, and no range is enforced on them.
     */
    var is_deletable = 0
    var is_pindan = 0
    var operation_confirm = 0
    var operation_pay = 0
    var operation_rate = 0
    var operation_rebuy = 0
    var operation_upload_photo = 0

    var order_time: String? = null
    var pay_remain_seconds = 0
    var rated_point = 0
    var remind_reply_count = 0
    var restaurant_id: String? = null
    var restaurant_image_hash: String? = null
    var restaurant_image_url: String? = null
    var restaurant_name: String? = null
    var restaurant_type = 0
    var status_bar: StatusBarBean? = null

    var status_code = 0
    var time_pass = 0
    var timeline_node: String? = null

    var top_show = 0
    var total_amount = 0
    var total_quantity = 0
    var unique_id: String? = null

    var user_id: String? = null
    var addressLocation: String? = null
    var is_new_pay = 0
    var is_brand = 0

    /**
     * Nothing fixes the list's length or order, so readers must check its size before indexing.
     */
    var location: List<Double>? = null
    var formatted_create_at: String? = null
    var riderVo: RiderVoBean? = null

    /**
     * Only poor_students and auth are Ints defaulting to 0; every other rider field is a nullable
     * String.
     */
    class RiderVoBean {
        var student_number: String? = null
        var idcard_holding_url: String? = null
        var idcard_front_url: String? = null
        var idcard_back_url: String? = null
        var createTime: String? = null
        var rider_name: String? = null
        var idcard: String? = null
        var id: String? = null
        var student_idcard_url: String? = null
        var mobile: String? = null
        var poor_students = 0
        var auth = 0
    }

    class BasketBean {

        var packing_fee: PackingFeeBean? = null
        /**
         * Two levels of lists, and neither level is checked for emptiness.
         */
        var group: List<List<GroupBean>>? = null
        /**
         * Elements are typed Any, so each one must be cast before use.
         */
        var extra: List<Any>? = null
        var abandoned_extra: List<String>? = null
        var pindan_map: List<String>? = null
        var deliver_fee: DeliverFeeBean? = null

        class PackingFeeBean {
            var price = 0
        }

        class DeliverFeeBean {
            var price = 0
            var quantity = 0
            var category_id: String? = null
            var name: String? = null
        }
    }

    class StatusBarBean {
        var color: String? = null
        var title: String? = null
        var sub_title: String? = null
        var image_type: String? = null
    }
}

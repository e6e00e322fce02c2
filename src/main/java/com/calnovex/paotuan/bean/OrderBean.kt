/*
 * Models one page of an order list: page counters plus a list of RecordsBean entries, each nesting
 * a basket of fees, extra lines and item groups, a status bar and rider info. Every field is a
 * mutable var that starts at zero or null, so an object can be created empty with a no-arg
 * constructor and filled field by field. The Parcel constructors instead fill part of the tree by
 * reading values in a fixed order, which must match the order they were written in. Each toString
 * renders its own fields and calls the children's toString, so printing an OrderBean prints the
 * whole nested tree.
 */
package com.calnovex.paotuan.bean

import android.os.Parcel

/**
 * 订单
 */
class OrderBean{

    /**
     * current : 1
     * pages : 1
     * size : 20
     * sort : ""
     * total : 8
     */

    var current = 0
    var pages = 0
    var size = 0
    var sort: String? = null
    var total = 0
    /**
     * Stays null until assigned; toString then prints "records=null" rather than an empty list.
     */
    var records: List<RecordsBean>? = null

    /**
     * The Parcel constructor at the bottom delegates to this no-arg constructor, so it must stay.
     */
    constructor() {}

    override fun toString(): String {
        // Each '\''.toString() turns the char into a one-letter String before concatenation; a
        // null sort prints as sort='null', while an empty one prints as sort=''.
        return "OrderBean{" +
                "current=" + current +
                ", pages=" + pages +
                ", size=" + size +
                ", sort='" + sort + '\''.toString() +
                ", total=" + total +
                ", records=" + records +
                '}'.toString()
    }

    /**
     * One order entry; the sample values in the comment below show the shape of one record.
     */
    class RecordsBean{
        override fun toString(): String {
            // Nested objects (basket, status_bar, riderVo) appear through their own toString, and
            // location prints as a list such as [x, y].
            return "RecordsBean(_id=$_id, address_id=$address_id, address=$address, addressLocation=$addressLocation, basket=$basket, formatted_create_at=$formatted_create_at, id=$id, is_brand=$is_brand, is_deletable=$is_deletable, is_new_pay=$is_new_pay, is_pindan=$is_pindan, operation_confirm=$operation_confirm, operation_pay=$operation_pay, operation_rate=$operation_rate, operation_rebuy=$operation_rebuy, operation_upload_photo=$operation_upload_photo, order_time=$order_time, pay_remain_seconds=$pay_remain_seconds, rated_point=$rated_point, remind_reply_count=$remind_reply_count, restaurant_id=$restaurant_id, restaurant_image_hash=$restaurant_image_hash, restaurant_image_url=$restaurant_image_url, restaurant_name=$restaurant_name, restaurant_type=$restaurant_type, status_bar=$status_bar, status_code=$status_code, time_pass=$time_pass, timeline_node=$timeline_node, top_show=$top_show, total_amount=$total_amount, total_quantity=$total_quantity, unique_id=$unique_id, user_id=$user_id, riderVo=$riderVo, location=$location)"
        }

        /**
         * _id : d6e799a4d6024f7494a26ae6224506e3
         * basket : {"deliver_fee":{"category_id":"1","name":"配送费","price":199,"quantity":1},"packing_fee":{"price":134},"abandoned_extra":[],"extra":[{"name":"共减94.71元","price":94.71000000000001,"type":"poi_discount_total"}],"group":[[{"_id":"5cdfebbe772ace117900a56e","attrs":"","id":"5cdfebbe772ace117900a56e","name":"至尊黄焖鸡米饭","new_specs":"","packing_fee":134,"price":1299,"quantity":1,"specs":"","image_path":"image/132/e8/jo/uband5crvzlv4txiskdf.jpeg"}]],"pindan_map":[]}
         * formatted_create_at : 2019.11.07
         * id : 3d6a651ab0158401
         * is_brand : 0
         * is_deletable : 0
         * is_new_pay : 1
         * is_pindan : 0
         * operation_confirm : 0
         * operation_pay : 0
         * operation_rate : 0
         * operation_rebuy : 1
         * operation_upload_photo : 0
         * order_time : 2019-11-07 12:25:22
         * pay_remain_seconds : 1048938
         * rated_point : 0
         * remind_reply_count : 0
         * restaurant_image_hash : 72f10c6bcdc2eefbf0416aeec67ab20c
         * restaurant_image_url : jpeg/image/132/ab/7q/uband5wtdsaao9e5diay.jpeg
         * restaurant_type : 0
         * status_bar : {"color":"#040000","image_type":"","sub_title":"已取消，券已退回","title":""}
         * status_code : 8
         * time_pass : 1562254
         * timeline_node : 1、订单已取消
         * top_show : 0
         * total_amount : 1632
         * total_quantity : 1
         * unique_id : 3d6a651ab0158401
         */

        var _id: String? = null
        var address_id: String? = null
        var address: String? = null
        var addressLocation: String? = null
        /**
         * Null when no basket was set; callers must null-check before reading fees or groups.
         */
        var basket: BasketBean? = null
        var formatted_create_at: String? = null
        var id: String? = null
        /**
         * This and the following flag fields are plain Ints defaulting to 0, which cannot be told
         * apart from a value that was never set.
         */
        var is_brand = 0
        var is_deletable = 0
        var is_new_pay = 0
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
        /**
         * An Int, like the fee and item prices; in the sample, 1299 + 199 + 134 equals 1632, but
         * no code here computes or checks this total.
         */
        var total_amount = 0
        var total_quantity = 0
        var unique_id: String? = null
        var user_id: String? = null
        var riderVo: RiderInfoBean? = null
        //经纬度
        var location:List<Double>? = null
        /**
         * Holds the fee and item breakdown of one order.
         */
        class BasketBean {
            /**
             * deliver_fee : {"category_id":"1","name":"配送费","price":199,"quantity":1}
             * packing_fee : {"price":134}
             * abandoned_extra : []
             * extra : [{"name":"共减94.71元","price":94.71000000000001,"type":"poi_discount_total"}]
             * group : [[{"_id":"5cdfebbe772ace117900a56e","attrs":"","id":"5cdfebbe772ace117900a56e","name":"至尊黄焖鸡米饭","new_specs":"","packing_fee":134,"price":1299,"quantity":1,"specs":"","image_path":"image/132/e8/jo/uband5crvzlv4txiskdf.jpeg"}]]
             * pindan_map : []
             */

            var deliver_fee: DeliverFeeBean? = null
            var packing_fee: PackingFeeBean? = null
            var abandoned_extra: MutableList<String>? = null
            var extra: MutableList<ExtraBean>? = null
            /**
             * A list of lists: each inner list is one group of GroupBean items, so the sample has
             * one group with one item.
             */
            var group: List<List<GroupBean>>? = null
            var pindan_map: MutableList<String>? = null

            constructor()

            /**
             * Reads only abandoned_extra, extra and pindan_map, in that order; deliver_fee,
             * packing_fee and group stay null.
             */
            constructor(parcel: Parcel) {
                this.abandoned_extra = parcel.createStringArrayList()
                // readArrayList returns an untyped list, so filterIsInstance drops any element
                // that is not an ExtraBean; if the read yields null, the safe calls leave extra as
                // null instead of throwing.
                this.extra = parcel.readArrayList(ExtraBean::class.java.classLoader)?.filterIsInstance<ExtraBean>()?.toMutableList()
                this.pindan_map = parcel.createStringArrayList()
            }

            /**
             * Uses the '}' char directly, which string concatenation accepts without the toString
             * calls used elsewhere.
             */
            override fun toString(): String =
                "BasketBean{" +
                        "deliver_fee=" + deliver_fee +
                        ", packing_fee=" + packing_fee +
                        ", abandoned_extra=" + abandoned_extra +
                        ", extra=" + extra +
                        ", group=" + group +
                        ", pindan_map=" + pindan_map +
                        '}'

            /**
             * name : 共减94.71元
             * price : 94.71000000000001
             * type : poi_discount_total
             */
            class ExtraBean {
                var name: String? = null
                /**
                 * A Double, unlike the Int prices elsewhere; the sample value 94.71000000000001
                 * shows floating-point rounding that carries into toString output.
                 */
                var price: Double = 0.0
                var type: String? = null

                /**
                 * Prints via a template, so null name or type show as "null".
                 */
                override fun toString(): String = "ExtraBean(name=$name, price=$price, type=$type)"
            }

            /**
             * Delivery fee line of a basket.
             */
            class DeliverFeeBean{
                var category_id: String? = null
                var name: String? = null
                var price: Int = 0
                var quantity: Int = 0

                constructor()


                /**
                 * Reads two strings, then two ints; swapping any two reads would shift every later
                 * value.
                 */
                constructor(parcel: Parcel) {
                    this.category_id = parcel.readString()
                    this.name = parcel.readString()
                    this.price = parcel.readInt()
                    this.quantity = parcel.readInt()
                }


                override fun toString(): String {
                    return "DeliverFeeBean{" +
                            "category_id='" + category_id + '\''.toString() +
                            ", name='" + name + '\''.toString() +
                            ", price=" + price +
                            ", quantity=" + quantity +
                            '}'.toString()
                }

            }

            /**
             * Packing fee with a single Int price.
             */
            class PackingFeeBean{
                var price: Int = 0

                constructor()


                /**
                 * Reads exactly one int, so the parcel must hold that int at this position.
                 */
                constructor(parcel: Parcel) {
                    this.price = parcel.readInt()
                }


                override fun toString(): String {
                    return "PackingFeeBean{" +
                            "price=" + price +
                            '}'.toString()
                }

            }

            /**
             * One ordered item inside a basket group.
             */
            class GroupBean{
                override fun toString(): String {
                    return "GroupBean(_id=$_id, attrs=$attrs, id=$id, name=$name, new_specs=$new_specs, packing_fee=$packing_fee, price=$price, quantity=$quantity, specs=$specs, image_path=$image_path)"
                }

                /**
                 * _id : 5cdfebbe772ace117900a56e
                 * attrs :
                 * id : 5cdfebbe772ace117900a56e
                 * name : 至尊黄焖鸡米饭
                 * new_specs :
                 * packing_fee : 134
                 * price : 1299
                 * quantity : 1
                 * specs :
                 * image_path : image/132/e8/jo/uband5crvzlv4txiskdf.jpeg
                 */

                var _id: String? = null
                var attrs: String? = null
                var id: String? = null
                var name: String? = null
                var new_specs: String? = null
                /**
                 * The item's own packing fee; in the sample it equals the basket's packing_fee
                 * price of 134.
                 */
                var packing_fee: Int = 0
                var price: Int = 0
                var quantity: Int = 0
                var specs: String? = null
                var image_path: String? = null

            }
        }

        /**
         * Title and colour data for an order's status display; all four fields are nullable
         * Strings.
         */
        class StatusBarBean{
            override fun toString(): String {
                return "StatusBarBean{" +
                        "color='" + color + '\''.toString() +
                        ", image_type='" + image_type + '\''.toString() +
                        ", sub_title='" + sub_title + '\''.toString() +
                        ", title='" + title + '\''.toString() +
                        '}'.toString()
            }


            constructor()


            /**
             * Reads color, image_type, sub_title and title in that order. The property
             * initializers below run before this body, so their null defaults do not overwrite
             * what is read here.
             */
            constructor(parcel: Parcel) {
                this.color = parcel.readString()
                this.image_type = parcel.readString()
                this.sub_title = parcel.readString()
                this.title = parcel.readString()
            }

            /**
             * color : #040000
             * image_type :
             * sub_title : 已取消，券已退回
             * title :
             */

            var color: String? = null
            var image_type: String? = null
            var sub_title: String? = null
            var title: String? = null
        }
    }

    /**
     * Delegates to the no-arg constructor first, then reads int, int, int, string, int; records is
     * never read here and stays null.
     */
    constructor(parcel: Parcel) : this() {
        this.current = parcel.readInt()
        this.pages = parcel.readInt()
        this.size = parcel.readInt()
        this.sort = parcel.readString()
        this.total = parcel.readInt()
    }
}

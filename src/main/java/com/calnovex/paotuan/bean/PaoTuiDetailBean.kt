/*
 * Holds the detailed view of an order: the same fields as PaoTuiBean, plus a nested RiderInfoBean,
 * with payTime as a String and location as a read-only List. The class does not implement
 * Parcelable, so it cannot be put in a Bundle as a Parcelable. Its only behaviour is a toString
 * that lists every field.
 */
package com.calnovex.paotuan.bean

class PaoTuiDetailBean {
    var _id: String? = null
    var buyAddress: String? = null
    var buyLocation: String? = null
    var buyMobile: String? = null
    var buyName: String? = null
    var content: String? = null
    var createTime: String? = null
    var images: String? = null
    var note: String? = null
    var orderId: String? = null
    var orderStatus: Int = 0
    var payTime: String? = null
    var receivingAddress: String? = null
    var receivingLocation: String? = null
    var receivingMobile: String? = null
    var receivingName: String? = null
    /**
     * Stays null when no rider data is set, and toString then prints riderInfo=null instead of
     * calling RiderInfoBean's toString.
     */
    var riderInfo: RiderInfoBean? = null
    var totalFee: String? = null
    var type: Int = 0
    var user_id: String? = null
    /**
     * The number of elements in the list is not checked anywhere here.
     */
    var location: List<Double>? = null

    /**
     * Each '\''.toString() turns the quote char into a String, and a null text field still prints
     * inside quotes, e.g. note='null'.
     */
    override fun toString(): String {
        return "PaoTuiDetailBean{" +
                "_id='" + _id + '\''.toString() +
                ", buyAddress='" + buyAddress + '\''.toString() +
                ", buyLocation='" + buyLocation + '\''.toString() +
                ", buyMobile='" + buyMobile + '\''.toString() +
                ", buyName='" + buyName + '\''.toString() +
                ", content='" + content + '\''.toString() +
                ", createTime='" + createTime + '\''.toString() +
                ", images='" + images + '\''.toString() +
                ", note='" + note + '\''.toString() +
                ", orderId='" + orderId + '\''.toString() +
                ", orderStatus=" + orderStatus +
                ", payTime='" + payTime + '\''.toString() +
                ", receivingAddress='" + receivingAddress + '\''.toString() +
                ", receivingLocation='" + receivingLocation + '\''.toString() +
                ", receivingMobile='" + receivingMobile + '\''.toString() +
                ", receivingName='" + receivingName + '\''.toString() +
                ", riderInfo=" + riderInfo +
                ", totalFee='" + totalFee + '\''.toString() +
                ", type=" + type +
                ", user_id='" + user_id + '\''.toString() +
                ", location=" + location +
                '}'.toString()
    }
}

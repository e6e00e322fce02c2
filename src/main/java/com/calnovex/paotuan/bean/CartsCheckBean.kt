/*
 * Holds the result of a cart check as a tree of mutable beans. At the top are order fields, a
 * cart, an invoice and a list of payment options. The cart holds restaurant info, extra charges
 * and grouped line items, and the restaurant info holds further nested beans and lists. Every
 * class implements Parcelable in the same way: writeToParcel writes some of its fields in a fixed
 * order, and a Parcel constructor, called from the companion CREATOR, reads them back in that same
 * order. No class writes its Boolean fields, its nested bean fields or its lists into the parcel,
 * except the opening_hours string list. After a round trip those fields come back null or false,
 * while strings, ints and doubles keep their values.
 */
package com.calnovex.paotuan.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Root of the tree. The explicit no-argument primary constructor leaves every field at its null,
 * zero or false default, so an instance is built by assigning fields. The Parcel constructor
 * delegates to it and then overwrites only the six parceled fields.
 */
class CartsCheckBean constructor() : Parcelable {
    var _id: String? = null
    var cart: CartBean? = null
    var currrent_address: String? = null
    var delivery_reach_time: String? = null
    var id: String? = null
    var invoice: InvoiceBean? = null
    /**
     * Boolean flags here and in the nested classes are never parceled. A restored instance
     * therefore always has false here, whatever the sender held.
     */
    var isIs_support_coupon: Boolean = false
    /**
     * An Int rather than a Boolean, so unlike isIs_support_coupon it does travel through the
     * parcel.
     */
    var is_support_ninja: Int = 0
    var sig: String? = null
    /**
     * Payment options in list order. The list is dropped on parceling, so after createFromParcel
     * this is null even if the sender held a non-empty list.
     */
    var payments: List<PaymentsBean>? = null

    // Only the plain string and int fields travel through the parcel; nested beans, lists and flags do not.
    constructor(parcel: Parcel) : this() {
        // Reads must follow exactly the order writeToParcel writes, because a Parcel is read by
        // position. If the delivery_reach_time read were removed, id would receive the
        // delivery_reach_time string, and every later read would be off by one slot.
        _id = parcel.readString()
        currrent_address = parcel.readString()
        delivery_reach_time = parcel.readString()
        id = parcel.readString()
        // The single int at this level sits between strings. Moving it on one side without moving
        // it on the other makes readInt and the following readString consume each other's data.
        is_support_ninja = parcel.readInt()
        sig = parcel.readString()
    }

    /**
     * Writes _id, currrent_address, delivery_reach_time, id, is_support_ninja and sig, in that
     * order, matching the Parcel constructor. flags is ignored, so the output is the same whether
     * or not it is a return value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(currrent_address)
        parcel.writeString(delivery_reach_time)
        parcel.writeString(id)
        parcel.writeInt(is_support_ninja)
        parcel.writeString(sig)
    }

    /**
     * Zero means the parcel holds no file descriptors; no field in this file is a descriptor type,
     * and every class returns the same value.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints all ten fields, including the four that are not parceled. A log line taken before a
     * round trip can show cart, invoice, isIs_support_coupon and payments set, and one taken after
     * shows them null or false. InvoiceBean and PaymentsBean do not override toString, so they
     * print in the default class-name-and-hash form.
     */
    override fun toString(): String {
        return "CartsCheckBean(_id=$_id, cart=$cart, currrent_address=$currrent_address, delivery_reach_time=$delivery_reach_time, id=$id, invoice=$invoice, isIs_support_coupon=$isIs_support_coupon, is_support_ninja=$is_support_ninja, sig=$sig, payments=$payments)"
    }

    /**
     * Nested, not inner, so it holds no reference to a CartsCheckBean. Through its own CREATOR it
     * can be parceled and rebuilt on its own.
     */
    class CartBean() : Parcelable {
        var deliver_amount: Int = 0
        var deliver_time: String? = null
        var discount_amount: String? = null
        var dist_info: String? = null
        var id: String? = null
        /**
         * Not in the parcel; restored carts always report false here.
         */
        var isIs_address_too_far: Boolean = false
        var is_deliver_by_fengniao: String? = null
        /**
         * is_online_paid, is_ontime_available, must_new_user and must_pay_online are Ints rather
         * than Booleans, so unlike isIs_address_too_far they survive parceling.
         */
        var is_online_paid: Int = 0
        var is_ontime_available: Int = 0
        var must_new_user: Int = 0
        var must_pay_online: Int = 0
        var ontime_status: Int = 0
        var ontime_unavailable_reason: String? = null
        var original_total: String? = null
        var phone: String? = null
        var promise_delivery_time: Int = 0
        var restaurant_id: String? = null
        /**
         * Not parceled, even though RestaurantInfoBean is Parcelable: writeToParcel never writes
         * it, so a restored cart has null here.
         */
        var restaurant_info: RestaurantInfoBean? = null
        var restaurant_minimum_order_amount: String? = null
        var restaurant_name_for_url: String? = null
        var restaurant_status: Int = 0
        var service_fee_explanation: Int = 0
        var total: String? = null
        var user_id: String? = null
        /**
         * Extra charges on the cart. Like groups, this list is left out of the parcel.
         */
        var extra: List<ExtraBean>? = null
        /**
         * Line items as a list of lists of GroupsBean. writeToParcel does not write this nested
         * shape, so a restored cart has null here.
         */
        var groups: List<List<GroupsBean>>? = null

        /**
         * Reads 22 values in write order. Ints and strings alternate irregularly, so each read
         * must match the type written at the same position as well as the field. For example,
         * deliver_amount comes first as an int and deliver_time next as a string.
         */
        constructor(parcel: Parcel) : this() {
            deliver_amount = parcel.readInt()
            deliver_time = parcel.readString()
            discount_amount = parcel.readString()
            dist_info = parcel.readString()
            id = parcel.readString()
            // Read with readString because the field is a String; changing its type means changing
            // this read and the matching write together.
            is_deliver_by_fengniao = parcel.readString()
            is_online_paid = parcel.readInt()
            is_ontime_available = parcel.readInt()
            must_new_user = parcel.readInt()
            must_pay_online = parcel.readInt()
            ontime_status = parcel.readInt()
            ontime_unavailable_reason = parcel.readString()
            original_total = parcel.readString()
            phone = parcel.readString()
            promise_delivery_time = parcel.readInt()
            restaurant_id = parcel.readString()
            restaurant_minimum_order_amount = parcel.readString()
            restaurant_name_for_url = parcel.readString()
            restaurant_status = parcel.readInt()
            service_fee_explanation = parcel.readInt()
            total = parcel.readString()
            user_id = parcel.readString()
        }

        /**
         * Mirror of the Parcel constructor: 22 writes, leaving out isIs_address_too_far,
         * restaurant_info, extra and groups. A new field must go in at the same position here and
         * in the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(deliver_amount)
            parcel.writeString(deliver_time)
            parcel.writeString(discount_amount)
            parcel.writeString(dist_info)
            parcel.writeString(id)
            parcel.writeString(is_deliver_by_fengniao)
            parcel.writeInt(is_online_paid)
            parcel.writeInt(is_ontime_available)
            parcel.writeInt(must_new_user)
            parcel.writeInt(must_pay_online)
            parcel.writeInt(ontime_status)
            parcel.writeString(ontime_unavailable_reason)
            parcel.writeString(original_total)
            parcel.writeString(phone)
            parcel.writeInt(promise_delivery_time)
            parcel.writeString(restaurant_id)
            parcel.writeString(restaurant_minimum_order_amount)
            parcel.writeString(restaurant_name_for_url)
            parcel.writeInt(restaurant_status)
            parcel.writeInt(service_fee_explanation)
            parcel.writeString(total)
            parcel.writeString(user_id)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * restaurant_info prints in the default Object form because RestaurantInfoBean does not
         * override toString. extra and groups print as lists of default object strings, since
         * ExtraBean and GroupsBean do not override it either.
         */
        override fun toString(): String {
            return "CartBean(deliver_amount=$deliver_amount, deliver_time=$deliver_time, discount_amount=$discount_amount, dist_info=$dist_info, id=$id, isIs_address_too_far=$isIs_address_too_far, is_deliver_by_fengniao=$is_deliver_by_fengniao, is_online_paid=$is_online_paid, is_ontime_available=$is_ontime_available, must_new_user=$must_new_user, must_pay_online=$must_pay_online, ontime_status=$ontime_status, ontime_unavailable_reason=$ontime_unavailable_reason, original_total=$original_total, phone=$phone, promise_delivery_time=$promise_delivery_time, restaurant_id=$restaurant_id, restaurant_info=$restaurant_info, restaurant_minimum_order_amount=$restaurant_minimum_order_amount, restaurant_name_for_url=$restaurant_name_for_url, restaurant_status=$restaurant_status, service_fee_explanation=$service_fee_explanation, total=$total, user_id=$user_id, extra=$extra, groups=$groups)"
        }

        /**
         * Restaurant details under the cart. Its parcel form keeps the scalar fields and
         * opening_hours. It drops delivery_mode, identification, license, piecewise_agent_fee,
         * isIs_new, activities, supports and location.
         */
        class RestaurantInfoBean() : Parcelable {
            var _id: String? = null
            var address: String? = null
            var category: String? = null
            var delivery_mode: DeliveryModeBean? = null
            var description: String? = null
            var distance: String? = null
            var float_delivery_fee: String? = null
            var float_minimum_order_amount: String? = null
            var id: String? = null
            var identification: IdentificationBean? = null
            var image_path: String? = null
            var is_premium: String? = null
            var license: LicenseBean? = null
            var latitude: Double = 0.toDouble()
            var longitude: Double = 0.toDouble()
            var name: String? = null
            var order_lead_time: String? = null
            var phone: String? = null
            var piecewise_agent_fee: PiecewiseAgentFeeBean? = null
            var promotion_info: String? = null
            var rating: Double = 0.toDouble()
            var rating_count: Int = 0
            var recent_order_num: Int = 0
            var status: Int = 0
            var isIs_new: Boolean = false
            var activities: List<ActivitiesBean>? = null
            var supports: List<SupportsBean>? = null
            /**
             * Coordinates as a list. Unlike latitude and longitude this is not parceled, so only
             * the two Double fields survive a round trip.
             */
            var location: List<Double>? = null
            /**
             * The only list in this file that is written to and read from the parcel.
             */
            var opening_hours: List<String>? = null

            /**
             * Reads 21 values: ten strings up to is_premium, then the two coordinate doubles, four
             * more strings, rating as a double, three ints, and finally the string list.
             */
            constructor(parcel: Parcel) : this() {
                _id = parcel.readString()
                address = parcel.readString()
                category = parcel.readString()
                description = parcel.readString()
                distance = parcel.readString()
                float_delivery_fee = parcel.readString()
                float_minimum_order_amount = parcel.readString()
                id = parcel.readString()
                image_path = parcel.readString()
                is_premium = parcel.readString()
                latitude = parcel.readDouble()
                longitude = parcel.readDouble()
                name = parcel.readString()
                order_lead_time = parcel.readString()
                phone = parcel.readString()
                promotion_info = parcel.readString()
                rating = parcel.readDouble()
                rating_count = parcel.readInt()
                recent_order_num = parcel.readInt()
                status = parcel.readInt()
                // createStringArrayList gives back an ArrayList, or null when writeStringList was
                // given null. So a null opening_hours stays null and an empty list comes back
                // empty.
                opening_hours = parcel.createStringArrayList()
            }

            /**
             * Writes the same 21 values in the same order. writeStringList writes a length
             * followed by each string, which is what createStringArrayList expects at the end.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(_id)
                parcel.writeString(address)
                parcel.writeString(category)
                parcel.writeString(description)
                parcel.writeString(distance)
                parcel.writeString(float_delivery_fee)
                parcel.writeString(float_minimum_order_amount)
                parcel.writeString(id)
                parcel.writeString(image_path)
                parcel.writeString(is_premium)
                parcel.writeDouble(latitude)
                parcel.writeDouble(longitude)
                parcel.writeString(name)
                parcel.writeString(order_lead_time)
                parcel.writeString(phone)
                parcel.writeString(promotion_info)
                parcel.writeDouble(rating)
                parcel.writeInt(rating_count)
                parcel.writeInt(recent_order_num)
                parcel.writeInt(status)
                parcel.writeStringList(opening_hours)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Delivery mode display data. color, id and text are parceled; isIs_solid is not, so
             * it reads false after a round trip.
             */
            class DeliveryModeBean() : Parcelable {
                var color: String? = null
                var id: Int = 0
                var isIs_solid: Boolean = false
                var text: String? = null

                constructor(parcel: Parcel) : this() {
                    color = parcel.readString()
                    id = parcel.readInt()
                    text = parcel.readString()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(color)
                    parcel.writeInt(id)
                    parcel.writeString(text)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Naming the companion CREATOR makes Kotlin expose it as a static CREATOR field on
                 * the enclosing class, which is where the Parcelable contract looks for the
                 * factory. Every class in this file uses the same pattern.
                 */
                companion object CREATOR : Parcelable.Creator<DeliveryModeBean> {
                    override fun createFromParcel(parcel: Parcel): DeliveryModeBean {
                        return DeliveryModeBean(parcel)
                    }

                    /**
                     * Returns an array of the requested length filled with null, for the caller to
                     * fill. For example, size 3 gives three null slots.
                     */
                    override fun newArray(size: Int): Array<DeliveryModeBean?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * All ten fields are parceled, but in reverse of their declaration order, from
             * registered_number to company_name. The constructor reads in that same reverse order;
             * only the pairing of reads and writes matters, not the declaration order.
             */
            class IdentificationBean() : Parcelable {
                var company_name: String? = null
                var identificate_agency: String? = null
                var identificate_date: String? = null
                var legal_person: String? = null
                var licenses_date: String? = null
                var licenses_number: String? = null
                var licenses_scope: String? = null
                var operation_period: String? = null
                var registered_address: String? = null
                var registered_number: String? = null

                constructor(parcel: Parcel) : this() {
                    registered_number = parcel.readString()
                    registered_address = parcel.readString()
                    operation_period = parcel.readString()
                    licenses_scope = parcel.readString()
                    licenses_number = parcel.readString()
                    licenses_date = parcel.readString()
                    legal_person = parcel.readString()
                    identificate_date = parcel.readString()
                    identificate_agency = parcel.readString()
                    company_name = parcel.readString()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(registered_number)
                    parcel.writeString(registered_address)
                    parcel.writeString(operation_period)
                    parcel.writeString(licenses_scope)
                    parcel.writeString(licenses_number)
                    parcel.writeString(licenses_date)
                    parcel.writeString(legal_person)
                    parcel.writeString(identificate_date)
                    parcel.writeString(identificate_agency)
                    parcel.writeString(company_name)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<IdentificationBean> {
                    override fun createFromParcel(parcel: Parcel): IdentificationBean {
                        return IdentificationBean(parcel)
                    }

                    override fun newArray(size: Int): Array<IdentificationBean?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Both image fields are parceled, catering_service_license_image first in both the
             * write and the read.
             */
            class LicenseBean() : Parcelable {
                var business_license_image: String? = null
                var catering_service_license_image: String? = null

                constructor(parcel: Parcel) : this() {
                    catering_service_license_image = parcel.readString()
                    business_license_image = parcel.readString()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(catering_service_license_image)
                    parcel.writeString(business_license_image)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<LicenseBean> {
                    override fun createFromParcel(parcel: Parcel): LicenseBean {
                        return LicenseBean(parcel)
                    }

                    override fun newArray(size: Int): Array<LicenseBean?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Single-field bean whose parcel form is one string, which may be null.
             */
            class PiecewiseAgentFeeBean() : Parcelable {
                var tips: String? = null

                constructor(parcel: Parcel) : this() {
                    tips = parcel.readString()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(tips)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<PiecewiseAgentFeeBean> {
                    override fun createFromParcel(parcel: Parcel): PiecewiseAgentFeeBean {
                        return PiecewiseAgentFeeBean(parcel)
                    }

                    override fun newArray(size: Int): Array<PiecewiseAgentFeeBean?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Entry in the restaurant's activities list. Its five scalar fields are parceled, but
             * _id is not.
             */
            class ActivitiesBean() : Parcelable {
                var icon_name: String? = null
                var name: String? = null
                var description: String? = null
                var icon_color: String? = null
                var id: Int = 0
                /**
                 * Typed by this class's own nested IdBean, not the one under SupportsBean. The two
                 * have identical fields but are distinct types, so an instance of one cannot be
                 * assigned here in place of the other.
                 */
                var _id: IdBean? = null

                constructor(parcel: Parcel) : this() {
                    icon_name = parcel.readString()
                    name = parcel.readString()
                    description = parcel.readString()
                    icon_color = parcel.readString()
                    id = parcel.readInt()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(icon_name)
                    parcel.writeString(name)
                    parcel.writeString(description)
                    parcel.writeString(icon_color)
                    parcel.writeInt(id)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Seven-field value whose fields are all parceled in declaration order, five ints
                 * and two strings interleaved. It is reached only through ActivitiesBean._id,
                 * which is itself not parceled.
                 */
                class IdBean() : Parcelable {
                    var counter: Int = 0
                    var date: String? = null
                    var machineIdentifier: Int = 0
                    var processIdentifier: Int = 0
                    var time: String? = null
                    var timeSecond: Int = 0
                    var timestamp: Int = 0

                    constructor(parcel: Parcel) : this() {
                        counter = parcel.readInt()
                        date = parcel.readString()
                        machineIdentifier = parcel.readInt()
                        processIdentifier = parcel.readInt()
                        time = parcel.readString()
                        timeSecond = parcel.readInt()
                        timestamp = parcel.readInt()
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(counter)
                        parcel.writeString(date)
                        parcel.writeInt(machineIdentifier)
                        parcel.writeInt(processIdentifier)
                        parcel.writeString(time)
                        parcel.writeInt(timeSecond)
                        parcel.writeInt(timestamp)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<IdBean> {
                        override fun createFromParcel(parcel: Parcel): IdBean {
                            return IdBean(parcel)
                        }

                        override fun newArray(size: Int): Array<IdBean?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                companion object CREATOR : Parcelable.Creator<ActivitiesBean> {
                    override fun createFromParcel(parcel: Parcel): ActivitiesBean {
                        return ActivitiesBean(parcel)
                    }

                    override fun newArray(size: Int): Array<ActivitiesBean?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Entry in the restaurant's supports list. Parcel handling matches ActivitiesBean, but
             * in this order: description, icon_color, icon_name, id, name.
             */
            class SupportsBean() : Parcelable {
                var description: String? = null
                var icon_color: String? = null
                var icon_name: String? = null
                var id: Int = 0
                var name: String? = null
                /**
                 * Not parceled; restored SupportsBean instances have null here.
                 */
                var _id: IdBean? = null

                constructor(parcel: Parcel) : this() {
                    description = parcel.readString()
                    icon_color = parcel.readString()
                    icon_name = parcel.readString()
                    id = parcel.readInt()
                    name = parcel.readString()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(description)
                    parcel.writeString(icon_color)
                    parcel.writeString(icon_name)
                    parcel.writeInt(id)
                    parcel.writeString(name)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Same fields and parcel order as ActivitiesBean.IdBean, but a separate class. A
                 * change to one is not seen by the other, so both must be edited together to keep
                 * them alike.
                 */
                class IdBean() : Parcelable {
                    var counter: Int = 0
                    var date: String? = null
                    var machineIdentifier: Int = 0
                    var processIdentifier: Int = 0
                    var time: String? = null
                    var timeSecond: Int = 0
                    var timestamp: Int = 0

                    constructor(parcel: Parcel) : this() {
                        counter = parcel.readInt()
                        date = parcel.readString()
                        machineIdentifier = parcel.readInt()
                        processIdentifier = parcel.readInt()
                        time = parcel.readString()
                        timeSecond = parcel.readInt()
                        timestamp = parcel.readInt()
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(counter)
                        parcel.writeString(date)
                        parcel.writeInt(machineIdentifier)
                        parcel.writeInt(processIdentifier)
                        parcel.writeString(time)
                        parcel.writeInt(timeSecond)
                        parcel.writeInt(timestamp)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<IdBean> {
                        override fun createFromParcel(parcel: Parcel): IdBean {
                            return IdBean(parcel)
                        }

                        override fun newArray(size: Int): Array<IdBean?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                companion object CREATOR : Parcelable.Creator<SupportsBean> {
                    override fun createFromParcel(parcel: Parcel): SupportsBean {
                        return SupportsBean(parcel)
                    }

                    override fun newArray(size: Int): Array<SupportsBean?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            companion object CREATOR : Parcelable.Creator<RestaurantInfoBean> {
                override fun createFromParcel(parcel: Parcel): RestaurantInfoBean {
                    return RestaurantInfoBean(parcel)
                }

                override fun newArray(size: Int): Array<RestaurantInfoBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Extra charge line on the cart. All five fields are parceled, with type, price and
         * quantity as Ints.
         */
        class ExtraBean() : Parcelable {
            var type: Int = 0
            var price: Int = 0
            var name: String? = null
            var description: String? = null
            var quantity: Int = 0

            constructor(parcel: Parcel) : this() {
                type = parcel.readInt()
                price = parcel.readInt()
                name = parcel.readString()
                description = parcel.readString()
                quantity = parcel.readInt()
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(type)
                parcel.writeInt(price)
                parcel.writeString(name)
                parcel.writeString(description)
                parcel.writeInt(quantity)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ExtraBean> {
                override fun createFromParcel(parcel: Parcel): ExtraBean {
                    return ExtraBean(parcel)
                }

                override fun newArray(size: Int): Array<ExtraBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Line item inside CartBean.groups. All six fields are parceled. packing_fee, price and
         * quantity are Ints, and nothing in this class combines them into a total.
         */
        class GroupsBean() : Parcelable {
            var packing_fee: Int = 0
            var price: Int = 0
            var id: String? = null
            var name: String? = null
            var quantity: Int = 0
            var image_path: String? = null

            constructor(parcel: Parcel) : this() {
                packing_fee = parcel.readInt()
                price = parcel.readInt()
                id = parcel.readString()
                name = parcel.readString()
                quantity = parcel.readInt()
                image_path = parcel.readString()
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(packing_fee)
                parcel.writeInt(price)
                parcel.writeString(id)
                parcel.writeString(name)
                parcel.writeInt(quantity)
                parcel.writeString(image_path)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<GroupsBean> {
                override fun createFromParcel(parcel: Parcel): GroupsBean {
                    return GroupsBean(parcel)
                }

                override fun newArray(size: Int): Array<GroupsBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Lets a CartBean be rebuilt from a parcel on its own. CartsCheckBean never writes its
         * cart into the parcel, so this is not reached through the root bean.
         */
        companion object CREATOR : Parcelable.Creator<CartBean> {
            override fun createFromParcel(parcel: Parcel): CartBean {
                return CartBean(parcel)
            }

            override fun newArray(size: Int): Array<CartBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Invoice status. Only status_text is parceled, so isIs_available is false after a round trip.
     */
    class InvoiceBean() : Parcelable {
        var isIs_available: Boolean = false
        var status_text: String? = null

        constructor(parcel: Parcel) : this() {
            status_text = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status_text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<InvoiceBean> {
            override fun createFromParcel(parcel: Parcel): InvoiceBean {
                return InvoiceBean(parcel)
            }

            override fun newArray(size: Int): Array<InvoiceBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One payment option. Six fields are parceled and isIs_online_payment is not, so a restored
     * option always reports false for it.
     */
    class PaymentsBean() : Parcelable {
        var _id: String? = null
        var description: String? = null
        var disabled_reason: String? = null
        var id: String? = null
        var name: String? = null
        var select_state: Int = 0
        var isIs_online_payment: Boolean = false

        constructor(parcel: Parcel) : this() {
            _id = parcel.readString()
            description = parcel.readString()
            disabled_reason = parcel.readString()
            id = parcel.readString()
            name = parcel.readString()
            select_state = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(_id)
            parcel.writeString(description)
            parcel.writeString(disabled_reason)
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(select_state)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PaymentsBean> {
            override fun createFromParcel(parcel: Parcel): PaymentsBean {
                return PaymentsBean(parcel)
            }

            override fun newArray(size: Int): Array<PaymentsBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rebuilds a CartsCheckBean when a parcel holding one is read. createFromParcel runs the
     * Parcel constructor, so only the six parceled fields are restored.
     */
    companion object CREATOR : Parcelable.Creator<CartsCheckBean> {
        override fun createFromParcel(parcel: Parcel): CartsCheckBean {
            return CartsCheckBean(parcel)
        }

        override fun newArray(size: Int): Array<CartsCheckBean?> {
            return arrayOfNulls(size)
        }
    }
}

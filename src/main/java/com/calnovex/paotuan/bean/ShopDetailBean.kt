/*
 * Holds one shop's detail record as parsed from JSON through Moshi, with nested beans for the id,
 * fee, license, identification, delivery mode, supports and activities. Moshi fills every property
 * through the constructor, and toString gives a readable dump for logging or debugging.
 */
package com.calnovex.paotuan.bean

import com.squareup.moshi.Json

class ShopDetailBean (@Json(name = "_id") var _id: IdBean,

		      @Json(name = "name") var name: String, @Json(name = "address") var address: String, @Json(name = "id") var id: Int, @Json(name = "latitude") var latitude: Double, @Json(name = "longitude") var longitude: Double, @Json(name = "phone") var phone: String, @Json(name = "category") var category: String, @Json(name = "status") var status: Int, @Json(name = "recent_order_num") var recent_order_num: Int, @Json(name = "rating_count") var rating_count: Int, @Json(name = "rating") var rating: Float, @Json(name = "promotion_info") var promotion_info: String

		      , @Json(name = "piecewise_agent_fee")
		      var piecewise_agent_fee: PiecewiseAgentFeeBean, @Json(name = "license") var license: LicenseBean, @Json(name = "isIs_new") var isIs_new: Boolean, @Json(name = "isIs_premium") var isIs_premium: Boolean, @Json(name = "image_path") var image_path: String, @Json(name = "shop_door_image") var shop_door_image: String, @Json(name = "identification") var identification: IdentificationBean, @Json(name = "float_minimum_order_amount") var float_minimum_order_amount: Float, @Json(name = "float_delivery_fee") var float_delivery_fee: Float, @Json(name = "distance") var distance: String, @Json(name = "order_lead_time") var order_lead_time: String, @Json(name = "description") var description: String, @Json(name = "delivery_mode") var delivery_mode: DeliveryModeBean, @Json(name = "__v") var __v: Int, @Json(name = "location") var location: List<Double>, @Json(name = "supports") var supports: List<SupportsBean>, @Json(name = "opening_hours") var opening_hours: List<String>, @Json(name = "activities") var activities: List<ActivitiesBean>) {

    override fun toString(): String {
        // Text fields are wrapped in single quotes while numbers, lists and nested beans use their
        // own toString output. shop_door_image is left out of the dump.
        return "ShopDetailBean(_id=$_id, name='$name', address='$address', id=$id, latitude=$latitude, longitude=$longitude, phone='$phone', category='$category', status=$status, recent_order_num=$recent_order_num, rating_count=$rating_count, rating=$rating, promotion_info='$promotion_info', piecewise_agent_fee=$piecewise_agent_fee, license=$license, isIs_new=$isIs_new, isIs_premium=$isIs_premium, image_path='$image_path', identification=$identification, float_minimum_order_amount=$float_minimum_order_amount, float_delivery_fee=$float_delivery_fee, distance='$distance', order_lead_time='$order_lead_time', description='$description', delivery_mode=$delivery_mode, __v=$__v, location=$location, supports=$supports, opening_hours=$opening_hours, activities=$activities)"
    }
}

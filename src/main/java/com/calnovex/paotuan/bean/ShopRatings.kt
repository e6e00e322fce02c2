/*
 * Holds one shop review: star rating, text, reviewer details, tags and highlights, with each rated
 * food nested as an ItemRatingsBean.
 */
package com.calnovex.paotuan.bean

data class ShopRatings(
    var rated_at: String,
    var rating_star: Int,
    var rating_text: String,
    var time_spent_desc: String,
    var _id: IdBean,
    var username: String,
    var avatar: String,
    var tags: List<String>,
    var item_ratings: List<ItemRatingsBean>,
    var highlights: List<String>
) {
    /**
     * One food item rated inside a review, identified by food_id and its own _id.
     */
    data class ItemRatingsBean(
        var food_id: Int,
        var food_name: String,
        var _id: IdBean,
        var is_valid: Int,
        var image_hash: String
    )
}

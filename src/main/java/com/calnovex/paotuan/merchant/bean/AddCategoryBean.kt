/*
 * PopupAddCategory sets only name on this bean, so restaurant_id stays null there.
 */
package com.calnovex.paotuan.merchant.bean

class AddCategoryBean {
    var name: String? = null
    var restaurant_id: String? = null
}

/*
 * Holds three nullable strings: an icon name, a name and a description.
 */
package com.calnovex.paotuan.merchant.bean

class ShopActivities {
    var icon_name: String? = null
    var name: String? = null
    var description: String? = null
}

/*
 * name and phone start as null, and sex is an Int that defaults to 0.
 */
package com.calnovex.paotuan.merchant.bean

class AddressBean {
    var name: String? = null
    var phone: String? = null
    var sex = 0
}

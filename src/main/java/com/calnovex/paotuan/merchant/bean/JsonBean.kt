/*
 * Top-level picker entries, each with a name and a list of cities holding area names; the picker
 * shows each entry's name.
 */
package com.calnovex.paotuan.merchant.bean

import com.contrarywind.interfaces.IPickerViewData

class JsonBean : IPickerViewData {

    var name: String? = null
    var city: List<CityBean>? = null

    /**
     * 这个用来显示在PickerView上面的字符串,
     * PickerView会通过IPickerViewData获取getPickerViewText方法显示出来。
     */
    override fun getPickerViewText(): String {
        // Throws if name is null, because the non-null assertion fails.
        return name!!
    }

    override fun toString(): String {
        return "JsonBean(name=$name, cityList=$city)"
    }

    /**
     * 市二级
     */
    class CityBean {
        override fun toString(): String {
            return "CityBean(name=$name, area=$area)"
        }

        var name: String? = null
        var area: List<String>? = null
    }

}

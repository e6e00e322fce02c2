/*
 * When spec is omitted, it defaults to the first entry in currentFood's specfoods, or to null when
 * currentFood or specfoods is null.
 */
package com.calnovex.paotuan.event

import android.view.View
import com.calnovex.paotuan.bean.ShopMenuBean

class AddCartEvent(val view: View?, val currentFood: ShopMenuBean.FoodsBean?, val isUpdate: Boolean,
                   val spec: ShopMenuBean.FoodsBean.SpecfoodsBean? = currentFood?.specfoods?.get(0))

/*
 * Carries the view the event came from, a sku id and a restaurant id.
 */
package com.calnovex.paotuan.event

import android.view.View

class AddCartSkuEvent(val view: View, val skuId: Int, val restaurant_id: Int)

/*
 * Implements the food Model by forwarding each call unchanged to MerchantApi from MerchantRetrofit
 * and returning the resulting Observable without subscribing to it.
 */
package com.calnovex.paotuan.merchant.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.merchant.bean.FoodsBean
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.http.MerchantApi
import com.calnovex.paotuan.merchant.http.MerchantRetrofit
import com.calnovex.paotuan.merchant.mvp.contract.FoodContract

import io.reactivex.Observable

class FoodModel : BaseModel(), FoodContract.Model {
    override fun deleteFood(foodId: String): Observable<HttpResult<String>> {
        return MerchantRetrofit.getService<MerchantApi>().deleteFood(foodId)
    }

    override fun getFoods(page: Int, limit: Int, restaurant_id: String): Observable<HttpResult<FoodsBean>> {
        // Paging values are passed as given; nothing here checks for a zero or negative page or
        // limit.
        return MerchantRetrofit.getService<MerchantApi>().getFoods(page, limit, restaurant_id)
    }
}

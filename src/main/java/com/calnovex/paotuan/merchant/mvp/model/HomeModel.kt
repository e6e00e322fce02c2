/*
 * Implements the home Model as thin pass-throughs to MerchantApi obtained from MerchantRetrofit.
 * Each method returns the service's Observable, so the subscriber decides when the request runs.
 */
package com.calnovex.paotuan.merchant.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.ShopInfoBean
import com.calnovex.paotuan.merchant.bean.ShopStatistics
import com.calnovex.paotuan.merchant.http.MerchantApi
import com.calnovex.paotuan.merchant.http.MerchantRetrofit
import com.calnovex.paotuan.merchant.mvp.contract.HomeContract

import io.reactivex.Observable

class HomeModel : BaseModel(), HomeContract.Model {

    override fun getShopInfo(user_id: String): Observable<HttpResult<ShopInfoBean>> {
        return MerchantRetrofit.getService<MerchantApi>().getShopInfo(user_id)
    }

    override fun getShopOrders(page: Int, offset: Int, limit: Int, shopId: String, status: String): Observable<HttpResult<OrderBean>> {
        // All five arguments go straight to the service in their declared order. Page and offset
        // are not reconciled here, so whatever the caller passes for both is sent.
        return MerchantRetrofit.getService<MerchantApi>().getShopOrders(page, offset, limit, shopId, status)
    }

    override fun getShopStatistics(shopId: Int): Observable<HttpResult<List<ShopStatistics>>> {
        return MerchantRetrofit.getService<MerchantApi>().getShopStatistics(shopId)
    }
}

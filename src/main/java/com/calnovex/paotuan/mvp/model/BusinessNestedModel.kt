/*
 * Supplies one shop's page data (detail, menu, scores, rating tags and ratings), each fetched from
 * HomeApi by the same integer shop id. The calls share no state and none depends on another's
 * result, so the presenter may issue them in any order or together.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.bean.ShopRatings
import com.calnovex.paotuan.bean.ShopRatingsTags
import com.calnovex.paotuan.bean.ShopScores
import com.calnovex.paotuan.http.HomeApi
import com.calnovex.paotuan.http.HomeRetrofit
import com.calnovex.paotuan.mvp.contract.BusinessNestedContract
import io.reactivex.Observable

class BusinessNestedModel: BaseModel(), BusinessNestedContract.Model {
    override fun getShopDetail(id: Int): Observable<HttpResult<ShopDetailBean>> {
        return (HomeRetrofit.getService() as HomeApi).getShopDetailBean(id)
    }

    override fun getShopMenu(id: Int): Observable<HttpResult<List<ShopMenuBean>>> {
        return (HomeRetrofit.getService() as HomeApi).getShopMenu(id)
    }

    /**
     * Unlike the other methods here, this returns ShopScores directly rather than wrapped in
     * HttpResult, so callers get no result envelope to check for this request.
     */
    override fun getShopScores(id: Int): Observable<ShopScores> {
        return (HomeRetrofit.getService() as HomeApi).getShopScores(id)
    }

    override fun getShopRatingsTags(id: Int): Observable<HttpResult<List<ShopRatingsTags>>> {
        return (HomeRetrofit.getService() as HomeApi).getShopRatingsTags(id)
    }

    override fun getShopRatings(id: Int): Observable<HttpResult<List<ShopRatings>>> {
        return (HomeRetrofit.getService() as HomeApi).getShopRatings(id)
    }
}

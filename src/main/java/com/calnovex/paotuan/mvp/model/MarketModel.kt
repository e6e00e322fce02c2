/*
 * Handles the market: an OSS token request, categories, posting a good, paged good lists overall
 * or per user, deleting a good and looking up user info by id. Market calls use MarketRetrofit,
 * while the token comes from OssRetrofit cast to the same MarketApi type. Nothing is cached
 * between calls.
 */
package com.calnovex.paotuan.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.MarketCategoryBean
import com.calnovex.paotuan.bean.MarketGoodListBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.PushGoodBean
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.http.MarketApi
import com.calnovex.paotuan.http.MarketRetrofit
import com.calnovex.paotuan.http.OssRetrofit
import com.calnovex.paotuan.mvp.contract.MarketContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class MarketModel : BaseModel(), MarketContract.Model {
    /**
     * Builds the same request as AlmightyBrotherModel.getOss, including the single "stsSign" map
     * entry. Changing one without the other makes them diverge.
     */
    override fun getOss(): Observable<OssBean> {
        val map = HashMap<String, String>()
        map["stsSign"] = "YOUR_STS_SIGN"
        return (OssRetrofit.getService() as MarketApi).getOssToken(map)
    }

    override fun getCategory(): Observable<HttpResult<List<MarketCategoryBean>>> {
        return (MarketRetrofit.getService() as MarketApi).getCategory()
    }

    override fun pushGood(pushGoodBean: PushGoodBean): Observable<HttpResult<String>> {
        // Gson's defaults omit null fields. Because the media type names no charset, OkHttp
        // encodes the string as UTF-8.
        val json = Gson().toJson(pushGoodBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
        return (MarketRetrofit.getService() as MarketApi).usedMarket(requestBody)
    }

    /**
     * The overall list pages by page and limit, and the per-user list by page and size. Both
     * return MarketGoodListBean.
     */
    override fun getGoodList(
        page: Int,
        limit: Int,
        category: String
    ): Observable<HttpResult<MarketGoodListBean>> {
        return (MarketRetrofit.getService() as MarketApi).getGoodList(page, limit, category)
    }

    override fun getGoodListByUser(
        userId: String,
        page: Int,
        size: Int
    ): Observable<HttpResult<MarketGoodListBean>> {
        return (MarketRetrofit.getService() as MarketApi).getGoodListByUser(userId, page, size)
    }

    override fun deleteGoodById(goodId: String): Observable<HttpResult<String>> {
        return (MarketRetrofit.getService() as MarketApi).deleteGoodById(goodId)
    }

    override fun getUserInfoById(user_id: String): Observable<HttpResult<UserBean>> {
        return (MarketRetrofit.getService() as MarketApi).getUserInfoById(user_id)
    }

}

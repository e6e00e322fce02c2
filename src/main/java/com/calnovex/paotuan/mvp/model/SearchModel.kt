/*
 * Searches by keyword near a place given as a geohash string, passing both to HomeApi unchanged;
 * each result is a Recommendation.RecordsBean inside the HttpResult list.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.http.HomeApi
import com.calnovex.paotuan.http.HomeRetrofit
import com.calnovex.paotuan.mvp.contract.SearchContract
import io.reactivex.Observable

class SearchModel : BaseModel(), SearchContract.Model {

    override fun getSearch(geohash: String, keyword: String): Observable<HttpResult<List<Recommendation.RecordsBean>>> {
        return (HomeRetrofit.getService() as HomeApi).getSearch(geohash, keyword)
    }
}

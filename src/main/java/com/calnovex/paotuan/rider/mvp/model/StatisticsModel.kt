/*
 * Implements the statistics Model. Statistics are fetched by numeric rider id, and a withdrawal is
 * serialized with Gson into an application/json body. Both go through RiderHomeApi from
 * RiderHomeRetrofit.
 */
package com.calnovex.paotuan.rider.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.Statistics
import com.calnovex.paotuan.rider.bean.Withdrawal
import com.calnovex.paotuan.rider.http.RiderHomeApi
import com.calnovex.paotuan.rider.http.RiderHomeRetrofit
import com.calnovex.paotuan.rider.mvp.contract.RiderStatisticsContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class StatisticsModel : BaseModel(), RiderStatisticsContract.Model {
    override fun getRiderStatistics(riderId: Int): Observable<HttpResult<List<Statistics>>> {
        // The Int riderId is forwarded unchanged. The result is the full list inside one
        // HttpResult, with no paging parameters.
        return (RiderHomeRetrofit.getService() as RiderHomeApi).getRiderStatistics(riderId)
    }

    override fun withdrawalAli(withdrawal: Withdrawal): Observable<HttpResult<String>> {
        val gson = Gson()
        val json = gson.toJson(withdrawal)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val service = RiderHomeRetrofit.getService() as RiderHomeApi
        return service.withdrawalAli(body)
    }
}

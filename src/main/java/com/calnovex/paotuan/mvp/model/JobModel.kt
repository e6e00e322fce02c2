/*
 * Provides paged job listings by forwarding page and size to JobApi from JobRetrofit and returning
 * the resulting Observable unchanged, with no state kept between calls.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.JobBean
import com.calnovex.paotuan.http.JobApi
import com.calnovex.paotuan.http.JobRetrofit
import com.calnovex.paotuan.mvp.contract.JobContract
import io.reactivex.Observable

class JobModel : BaseModel(), JobContract.Model {
    override fun getJobList(page: Int, size: Int): Observable<HttpResult<List<JobBean>>> {
        return (JobRetrofit.getService() as JobApi).getJobList(page, size)
    }

}

/*
 * Paged job list contract: the Model returns an HttpResult-wrapped list of JobBean for a page and
 * size, the Presenter's getJobList takes the same pair and returns nothing, and showJobList
 * delivers the list.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.JobBean
import io.reactivex.Observable

/**
 * @Description   job contract
 */
interface JobContract {

    interface Model : IModel {
        fun getJobList(page: Int, size: Int): Observable<HttpResult<List<JobBean>>>
    }

    interface View : IView {
        fun showJobList(jobBeanList: List<JobBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getJobList(page: Int, size: Int)
    }
}

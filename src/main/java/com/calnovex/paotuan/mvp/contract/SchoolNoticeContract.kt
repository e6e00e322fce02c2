/*
 * Paged school notice contract: the Model returns an HttpResult-wrapped list of SchoolNoticeBean
 * for a page and size, getSchoolNoticeList in the Presenter repeats the call without a return
 * value, and showSchoolNoticeList receives the list.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.SchoolNoticeBean
import io.reactivex.Observable

/**
 * @Description   SchoolNotice contract
 */
interface SchoolNoticeContract {

    interface Model : IModel {
        fun getSchoolNoticeList(page: Int, size: Int): Observable<HttpResult<List<SchoolNoticeBean>>>
    }

    interface View : IView {
        fun showSchoolNoticeList(jobBeanList: List<SchoolNoticeBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getSchoolNoticeList(page: Int, size: Int)
    }
}

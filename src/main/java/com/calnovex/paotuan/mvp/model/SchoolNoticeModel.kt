/*
 * Fetches one page of school notices from the school notice service, passing page and size
 * unchanged and returning the Observable for the presenter to subscribe to.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.SchoolNoticeBean
import com.calnovex.paotuan.http.SchoolNoticeApi
import com.calnovex.paotuan.http.SchoolNoticeRetrofit
import com.calnovex.paotuan.mvp.contract.SchoolNoticeContract
import io.reactivex.Observable

class SchoolNoticeModel : BaseModel(), SchoolNoticeContract.Model{
    override fun getSchoolNoticeList(page: Int, size: Int): Observable<HttpResult<List<SchoolNoticeBean>>> {
        return (SchoolNoticeRetrofit.getService() as SchoolNoticeApi).getSchoolNoticeList(page, size)
    }
}

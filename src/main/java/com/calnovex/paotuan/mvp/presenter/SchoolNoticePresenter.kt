/*
 * Loads one page of school notices: page and size go to the model, the request runs through ss
 * with the model and view, and the response's data goes to showSchoolNoticeList.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.mvp.contract.SchoolNoticeContract
import com.calnovex.paotuan.mvp.model.SchoolNoticeModel

class SchoolNoticePresenter:BasePresenter<SchoolNoticeContract.Model,SchoolNoticeContract.View>(),SchoolNoticeContract.Presenter {

    override fun createModel(): SchoolNoticeContract.Model = SchoolNoticeModel()

    override fun getSchoolNoticeList(page: Int, size: Int) {
        mModel?.getSchoolNoticeList(page,size)
            ?.ss(mModel,mView,net = {
                mView?.showSchoolNoticeList(it.data)
            })
    }
}

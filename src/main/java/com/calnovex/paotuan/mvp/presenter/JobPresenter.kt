/*
 * Forwards the job-list request from the view to the model, chains it through the ss extension
 * with the model and view, and passes the response data to showJobList.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.mvp.contract.JobContract
import com.calnovex.paotuan.mvp.model.JobModel

/**
 * 职业
 */
class JobPresenter : BasePresenter<JobContract.Model, JobContract.View>(),
    JobContract.Presenter {

    /**
     * 创建model,返回BaseModel实现类
     */
    override fun createModel(): JobContract.Model {
        return JobModel()
    }

    /**
     *职业列表
     */
    override fun getJobList(page: Int, size: Int) {
        // When mModel is null, no request is made.
        mModel?.getJobList(page, size)?.ss(mModel, mView) {
            mView?.showJobList(it.data)
        }
    }

}

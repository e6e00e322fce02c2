/*
 * Connects the market view to MarketModel: each request method asks the model for a stream and
 * routes the result to a matching view callback. createModel supplies the model that the methods
 * read as mModel. Most requests go through the shared ss extension, which receives the model, the
 * view and a success block that gets the response. getOss instead subscribes on its own, switching
 * threads with SchedulerUtils.ioToMain and registering the Disposable through addDisposable.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.baselibs.rx.SchedulerUtils
import com.calnovex.paotuan.bean.PushGoodBean
import com.calnovex.paotuan.mvp.contract.MarketContract
import com.calnovex.paotuan.mvp.model.MarketModel
import io.reactivex.disposables.Disposable

/**
 **状态管理
 */
class MarketPresenter : BasePresenter<MarketContract.Model, MarketContract.View>(),
    MarketContract.Presenter {
    /**
     * Every request below reads mModel; when it is null the safe calls stop early, so no request
     * is made and no view callback runs.
     */
    override fun createModel(): MarketContract.Model? {
        return MarketModel()
    }

    override fun getOss() {
        // If mModel is null, mDisposable stays null and that null is still passed to
        // addDisposable.
        val mDisposable: Disposable? = mModel?.getOss()?.compose(SchedulerUtils.ioToMain())
            ?.subscribe({
                mView?.showOss(it)
            }, {
                // The error path hides loading before showing the message that
                // ExceptionHandle.handleException builds; the success path only calls showOss.
                mView?.hideLoading()
                mView?.showDefaultMsg(ExceptionHandle.handleException(it))
            })
        addDisposable(mDisposable)
    }

    override fun getCategory() {
        // The ss call is chained straight onto the safe call here, so a null model skips it just
        // as the explicit null checks below do.
        mModel?.getCategory()?.ss(mModel, mView, block = {
            mView?.showCategory(it.data)
        })
    }

    override fun pushGood(pushGoodBean: PushGoodBean) {
        val observer = mModel?.pushGood(pushGoodBean)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.pushSuccess()
            })
        }
    }

    /**
     * page, limit and category are passed to the model unchanged; only the data field of the
     * response reaches showGoodList.
     */
    override fun getGoodList(page: Int, limit: Int, category: String) {
       val observer =  mModel?.getGoodList(page, limit, category)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showGoodList(it.data)
            })
        }
    }

    override fun getGoodListByUser(userId: String, page: Int, size: Int) {
        val observer = mModel?.getGoodListByUser(userId,page,size)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showGoodListByUser(it.data)
            })
        }
    }

    /**
     * Only a success signal reaches the view; the response body is not forwarded.
     */
    override fun deleteGoodById(goodId: String) {
        val observer = mModel?.deleteGoodById(goodId)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.deleteSuccess()
            })
        }
    }

    override fun getUserInfoById(user_id: String) {
        val observer = mModel?.getUserInfoById(user_id)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showUserInfo(it.data)
            })
        }
    }

}

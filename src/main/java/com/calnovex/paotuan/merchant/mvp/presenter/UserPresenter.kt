/*
 * Sends getVCode and login requests from the view to UserModel and reports the results back.
 * getVCode takes the same ss path as the other presenters. login subscribes itself after applying
 * SchedulerUtils.ioToMain, and it keeps the subscription through addDisposable.
 */
package com.calnovex.paotuan.merchant.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.baselibs.rx.SchedulerUtils
import com.calnovex.paotuan.merchant.bean.LoginBean
import com.calnovex.paotuan.merchant.bean.MobileBean
import com.calnovex.paotuan.merchant.mvp.contract.UserContract
import com.calnovex.paotuan.merchant.mvp.model.UserModel

class UserPresenter: BasePresenter<UserContract.Model, UserContract.View>(), UserContract.Presenter {

    override fun createModel(): UserContract.Model? {
        return UserModel()
    }

    override fun getVCode(mobileBean: MobileBean) {
        mModel?.run {
            this.getVCode(mobileBean)?.ss(this,mView){
                mView?.showVCode(it.data)
            }
        }
    }

    override fun login(loginBean: LoginBean) {
        // If mModel is null, the whole chain evaluates to null, so subscribe never runs.
        var observable = mModel?.login(loginBean)
                ?.compose(SchedulerUtils.ioToMain())
        // Registered even when there is no subscription
        addDisposable(observable?.subscribe({bean->
             if(null!=mView)mView?.loginSuccess(bean)
        }) {
            if(null!=mView)mView?.hideLoading()
            // The throwable is turned into a display message by ExceptionHandle.handleException
            // before it reaches the view.
            if(null!=mView)mView?.showDefaultMsg(ExceptionHandle.handleException(it))
        })
    }
}

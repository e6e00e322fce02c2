/*
 * Drives rider sign-in: getVCode sends a MobileBean to the model and passes it.data to showVCode
 * through the ss extension, while login subscribes directly with SchedulerUtils.ioToMain, sends
 * the result to loginSuccess and, on error, hides loading and shows the message from
 * ExceptionHandle. Both requests do nothing when mModel is null.
 */
package com.calnovex.paotuan.rider.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.baselibs.rx.SchedulerUtils
import com.calnovex.paotuan.rider.bean.LoginBean
import com.calnovex.paotuan.rider.bean.MobileBean
import com.calnovex.paotuan.rider.mvp.contract.RiderLoginContract
import com.calnovex.paotuan.rider.mvp.model.RiderLoginModel
import io.reactivex.functions.Consumer

class RiderLoginPresenter : BasePresenter<RiderLoginContract.Model, RiderLoginContract.View>(),
    RiderLoginContract.Presenter {

    override fun createModel(): RiderLoginContract.Model {

        return RiderLoginModel()
    }

    override fun getVCode(mobileBean: MobileBean) {
        mModel?.getVCode(mobileBean)?.ss(mModel, mView) {
            mView?.showVCode(it.data)
        }

    }

    override fun login(loginBean: LoginBean) {
        addDisposable(mModel?.login(loginBean)
            ?.compose(SchedulerUtils.ioToMain())
            ?.subscribe(Consumer {
                // The whole login response, not it.data, goes to the view, unlike getVCode.
                mView?.loginSuccess(it)
            }, Consumer {
                mView?.hideLoading()
                mView?.showDefaultMsg(ExceptionHandle.handleException(it))
            }))
    }

}

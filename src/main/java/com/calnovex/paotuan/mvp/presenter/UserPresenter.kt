/*
 * Sends user requests from UserModel to the view. Most methods run the model's request through ss
 * and pass the response's data on. login and getOss subscribe directly instead and give the whole
 * emitted value to the view.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.baselibs.rx.SchedulerUtils
import com.calnovex.paotuan.bean.ImVo
import com.calnovex.paotuan.bean.LoginBean
import com.calnovex.paotuan.bean.MobileBean
import com.calnovex.paotuan.bean.UpdateUser
import com.calnovex.paotuan.mvp.contract.UserContract
import com.calnovex.paotuan.mvp.model.UserModel

class UserPresenter : BasePresenter<UserContract.Model, UserContract.View>(),
    UserContract.Presenter {

    override fun createModel(): UserContract.Model = UserModel()

    override fun getVCode(mobileBean: MobileBean) {
        mModel?.getVCode(mobileBean)?.ss(mModel,mView,net = {
            mView?.showVCode(it.data)
        })
    }

    override fun login(loginBean: LoginBean) {
        // Instead of ss, this applies SchedulerUtils.ioToMain() and passes the emitted user itself
        // to loginSuccess. On error it hides loading and shows the message that ExceptionHandle
        // builds from the throwable.
        val disposable = mModel?.login(loginBean)
            ?.compose(SchedulerUtils.ioToMain())
            ?.subscribe({user ->
                mView?.loginSuccess(user)
            },{throwable ->
                mView?.hideLoading()
                mView?.showDefaultMsg(ExceptionHandle.handleException(throwable))
            })
        // The subscription is kept through addDisposable; when mModel is null, disposable is null
        // at this point.
        addDisposable(disposable)
    }

    override fun updateUser(user: UpdateUser) {
        mModel?.updateUser(user)?.ss(mModel,mView,net = {
            mView?.showUser()
        })
    }

    override fun getOss() {
        // Follows the same pattern as login, with the emitted value going straight to showOss.
        val disposable = mModel?.getOss()
            ?.compose(SchedulerUtils.ioToMain())
            ?.subscribe({oss ->
                mView?.showOss(oss)
            },{throwable ->
                mView?.hideLoading()
                mView?.showDefaultMsg(ExceptionHandle.handleException(throwable))
            })
        addDisposable(disposable)
    }

    override fun getImToken(imVo: ImVo) {
        mModel?.getImToken(imVo)?.ss(mModel,mView,net = {
            mView?.showImToken(it.data)
        })
    }


}

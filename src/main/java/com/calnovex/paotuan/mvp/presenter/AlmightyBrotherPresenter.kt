/*
 * Loads an OSS token for the AlmightyBrother screen and reports either the token or the failure to
 * the view.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.baselibs.rx.SchedulerUtils
import com.calnovex.paotuan.mvp.contract.AlmightyBrotherContract
import com.calnovex.paotuan.mvp.model.AlmightyBrotherModel

class AlmightyBrotherPresenter : BasePresenter<AlmightyBrotherContract.Model,
        AlmightyBrotherContract.View>(),
    AlmightyBrotherContract.Presenter {

    override fun createModel(): AlmightyBrotherContract.Model {
        return AlmightyBrotherModel()
    }

    override fun getOss() {
        // This subscribes directly instead of using ss, and the subscription is passed to
        // addDisposable. On success, the whole token bean goes to the view.
        addDisposable(mModel?.getOss()
            ?.compose(SchedulerUtils.ioToMain())
            ?.subscribe({
                mView?.showOss(it)
            }, {
                // On failure, the loading indicator is hidden first, and then the message that
                // ExceptionHandle builds from the throwable is shown.
                mView?.hideLoading()
                mView?.showDefaultMsg(ExceptionHandle.handleException(it))
            })
        )
    }
}

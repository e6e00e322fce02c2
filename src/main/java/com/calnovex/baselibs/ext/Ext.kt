package com.calnovex.baselibs.ext

import android.view.View
import com.calnovex.baselibs.R
import com.calnovex.baselibs.bean.BaseBean
import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IView
import com.calnovex.baselibs.rx.SchedulerUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Subscribes on io, observes on main. A result with errorCode 0 goes to the first of onSuccess, block, net;
 * any other to error, or to the view's message.
 */
fun <T : BaseBean> Observable<T>.ss(
    model: IModel?,
    view: IView?,
    isShowLoading: Boolean = true,
    net: ((T) -> Unit)? = null,
    block: ((T) -> Unit)? = null,
    error: ((T) -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = null
) {
    compose(SchedulerUtils.ioToMain()).subscribe(object : Observer<T> {
        override fun onSubscribe(d: Disposable) {
            if (isShowLoading) view?.showLoading()
            model?.addDisposable(d)
        }

        override fun onNext(t: T) {
            if (t.errorCode == 0) {
                (onSuccess ?: block ?: net)?.invoke(t)
            } else if (error != null) {
                error.invoke(t)
            } else {
                view?.showDefaultMsg(t.errorMsg)
            }
        }

        override fun onError(e: Throwable) {
            view?.hideLoading()
            view?.showError(ExceptionHandle.handleException(e))
        }

        override fun onComplete() {
            view?.hideLoading()
        }
    })
}

/** When this view was last clicked, kept in a tag. */
var <T : View> T.lastClickTime: Long
    get() = getTag(R.id.view_last_click_time) as? Long ?: 0
    set(value) = setTag(R.id.view_last_click_time, value)

/** A click listener that ignores clicks within [time] ms of the last one. */
inline fun <T : View> T.setSingleClickListener(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > time) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

/*
 * Gives an activity a presenter: initView creates it and attaches this activity as its view,
 * onDestroy detaches and clears it, and errors and messages show as short Toasts.
 */
package com.calnovex.baselibs.base

import android.widget.Toast
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView

abstract class BaseMvpActivity<V : IView?, P : IPresenter<*>?> : BaseActivity(), IView {

    @JvmField
    var mPresenter: P? = null

    protected abstract fun createPresenter(): P?

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        // An initView override that skips this call leaves mPresenter null.
        mPresenter = createPresenter()
        (mPresenter as IPresenter<IView>?)?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mPresenter = null
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(errorMsg: String) = showMsg(errorMsg)

    override fun showDefaultMsg(msg: String) = showMsg(msg)

    override fun showMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}

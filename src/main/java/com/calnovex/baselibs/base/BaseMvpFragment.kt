package com.calnovex.baselibs.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import org.greenrobot.eventbus.EventBus

/**
 * A fragment with a presenter: on each new view it runs initView (which attaches the presenter),
 * initData and lazyLoad; the presenter lives as long as the view, the EventBus registration as long as
 * the fragment (a screen opened on top posts to the one beneath, e.g. the food detail's cart buttons).
 */
abstract class BaseMvpFragment<V : IView?, P : IPresenter<*>?> : Fragment(), IView {

    @JvmField
    var mPresenter: P? = null

    fun getMPresenter(): P? = mPresenter

    abstract fun attachLayoutRes(): Int

    abstract fun createPresenter(): P?

    @Suppress("UNCHECKED_CAST")
    open fun initView(view: View) {
        mPresenter = createPresenter()
        (mPresenter as IPresenter<IView>?)?.attachView(this)
    }

    open fun initData() {}

    open fun lazyLoad() {}

    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus()) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(attachLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        lazyLoad()
    }

    override fun onDestroy() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        mPresenter?.detachView()
        mPresenter = null
        super.onDestroyView()
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(errorMsg: String) = showMsg(errorMsg)

    override fun showDefaultMsg(msg: String) = showMsg(msg)

    override fun showMsg(msg: String) {
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }
}

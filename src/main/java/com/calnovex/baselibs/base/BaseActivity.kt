/*
 * Runs a fixed setup order for every subclass: onCreate sets the layout from attachLayoutRes,
 * registers with the default EventBus if useEventBus is true, then calls initView, initData and
 * start. onDestroy unregisters under the same check before the platform teardown.
 */
package com.calnovex.baselibs.base

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    protected abstract fun attachLayoutRes(): Int

    abstract fun initView()

    abstract fun start()

    open fun initData() {}

    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        // useEventBus must give the same answer in onDestroy, or the default bus keeps this
        // activity registered.
        if (useEventBus()) EventBus.getDefault().register(this)
        initView()
        initData()
        start()
    }

    override fun onDestroy() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun setStatusBarColor(@ColorInt color: Int) {
        window.statusBarColor = color
    }

    /** true: dark icons on a light status bar. */
    fun setStatusBarIcon(dark: Boolean) {
        val decor = window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

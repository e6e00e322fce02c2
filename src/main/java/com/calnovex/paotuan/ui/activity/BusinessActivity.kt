/*
 * Shows the activity_business layout with MainPresenter as its presenter, and moves the included
 * header below the status bar whenever the window gains focus.
 */
package com.calnovex.paotuan.ui.activity

import android.view.View
import android.widget.RelativeLayout
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.paotuan.R
import com.calnovex.paotuan.mvp.contract.MainContract
import com.calnovex.paotuan.mvp.presenter.MainPresenter
import com.calnovex.paotuan.utils.HeightUtil

class BusinessActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>(),
    View.OnClickListener {

    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Matches no ids, so any click routed here does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Sets the header's top margin to the status bar height; the cast requires the included
        // view's layout params to be RelativeLayout params.
        if (hasFocus) {
            val height = HeightUtil.getStatusBarHeight(this)
            val relativeLayout = findViewById<View>(R.id.include_head)
            val params = relativeLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = height
            relativeLayout.layoutParams = params
        }
    }

    override fun start() {
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_business
    }

}

/*
 * A shop main screen that inflates item_business_head with a TestPresenter and adds nothing beyond
 * the base fragment's setup.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.view.View

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.R
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter

class ShopMainFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    override fun createPresenter(): TestContract.Presenter = TestPresenter()

    override fun initView(view: View) {
        super.initView(view)
    }

    override fun attachLayoutRes() = R.layout.item_business_head

    /**
     * Nothing is loaded lazily here.
     */
    override fun lazyLoad() {
    }
}

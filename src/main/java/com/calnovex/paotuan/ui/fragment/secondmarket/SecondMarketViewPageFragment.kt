/*
 * Supplies the page shown for each category tab: getInstance returns a new instance on every call,
 * and the page inflates fragment_blank. Its presenter, lazyLoad and initView add nothing beyond
 * what the base MVP fragment already does.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import android.view.View
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.R
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter

class SecondMarketViewPageFragment: BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    companion object{
        fun getInstance(title: String): SecondMarketViewPageFragment{
            val fragment = SecondMarketViewPageFragment()
            return fragment
        }
    }
    override fun lazyLoad() {
    }

    override fun createPresenter(): TestContract.Presenter  = TestPresenter()

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_blank
    }

    override fun initView(view: View) {
        super.initView(view)
    }


}

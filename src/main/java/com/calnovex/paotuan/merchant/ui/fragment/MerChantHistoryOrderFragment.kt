/*
 * Shows the historical-orders screen: the MVP base fragment builds the presenter and inflates the
 * layout, then initView lowers the header below the status bar, fills the tab strip and wires the
 * back button.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import kotlinx.android.synthetic.main.m_fragment_historical_orders.*

class MerChantHistoryOrderFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {

    // Tab labels for today, the last 7 days and the last 30 days, shown in this order.
    private val mTitles = arrayOf("今日", "近7日", "近30日")

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_historical_orders
    }

    override fun initView(view: View) {
        super.initView(view)
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity());
        // The cast requires the header's layout params to be RelativeLayout params, otherwise it
        // throws.
        val layoutParams = rl_historical_order_head.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        // Assigning the params back makes the view apply the new top margin.
        rl_historical_order_head.layoutParams = layoutParams

        tl_4.setTabData(mTitles)

        image_order_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp() //往back方向跳转
        }
    }

    // Left empty, so no data is loaded when the fragment becomes visible.
    override fun lazyLoad() {
    }

}

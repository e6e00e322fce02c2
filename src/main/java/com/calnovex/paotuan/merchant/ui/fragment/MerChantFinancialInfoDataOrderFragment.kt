/*
 * Sets up a screen with a header offset below the status bar, a vertical list and a back button
 * that pops the navigation stack. All setup happens in initView. The list content is six strings
 * built locally, alternating "1" and "2", rather than data from the presenter. lazyLoad is empty,
 * so nothing is loaded after the view is created.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantFinancialInfoDataOrderAdapter
import kotlinx.android.synthetic.main.m_fragment_financial_info_data_order.*

class MerChantFinancialInfoDataOrderFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {

    // Created in initView, so it must not be read before the view has been initialised.
    lateinit var merChantFinancialInfoDataOrderAdapter : MerChantFinancialInfoDataOrderAdapter


    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_financial_info_data_order
    }

    override fun initView(view: View) {
        super.initView(view)

        // The header's top margin is set to the status bar height so the header sits below the
        // status bar.
        val statusHeight = HeightUtil.getStatusBarHeight(requireActivity())

        val layoutParam = rl_financial_info_data_order_head.layoutParams as RelativeLayout.LayoutParams
        layoutParam.topMargin = statusHeight

        rl_financial_info_data_order_head.layoutParams = layoutParam

        // Fixed rows, "1", "2", "1", "2", "1", "2", so the adapter always receives exactly six
        // items.
        val mData = mutableListOf<String>()

        mData.add("1")
        mData.add("2")
        mData.add("1")
        mData.add("2")
        mData.add("1")
        mData.add("2")

        merChantFinancialInfoDataOrderAdapter = MerChantFinancialInfoDataOrderAdapter(mData,requireActivity())

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        rv_financial_info_data_order.layoutManager = linearLayoutManager
        // Turning off the item animator means list changes are shown without animation.
        rv_financial_info_data_order.itemAnimator = null
        rv_financial_info_data_order.adapter = merChantFinancialInfoDataOrderAdapter

        // navigateUp returns to the previous destination in the navigation graph.
        image_financial_info_data_order_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun lazyLoad() {

    }
}

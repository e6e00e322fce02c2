/*
 * Shows a bill detail screen whose header is pushed below the status bar and whose back button
 * navigates up. It uses TestPresenter as its presenter and loads nothing lazily.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.adapter.BillAdapter

class BillDetailsFragment :
    BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {
    lateinit var billAdapter: BillAdapter
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_bill_details
    }

    override fun initView(view: View) {
        super.initView(view)
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // The top margin is set to the status bar height so the header starts below it; assigning
        // layoutParams back makes the view lay out again with the new margin.
        val params = requireView().findViewById<RelativeLayout>(R.id.rl_bill_details_head).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_bill_details_head).layoutParams = params

        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

    /**
     * Empty, so this screen fetches no data when it is shown.
     */
    override fun lazyLoad() {

    }

}

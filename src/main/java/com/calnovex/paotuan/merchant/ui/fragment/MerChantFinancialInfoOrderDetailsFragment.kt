/*
 * Shows a static order-details screen. After the base initView it offsets the header by the status
 * bar height so the header sits below the bar, and it wires the back image to navigate up in the
 * enclosing navigation graph. The TestPresenter it creates is not called here, and lazyLoad does
 * nothing.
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

class MerChantFinancialInfoOrderDetailsFragment :
    BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    override fun createPresenter(): TestContract.Presenter? {
        return TestPresenter()
    }

    override fun lazyLoad() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_financial_info_order_details

    }

    override fun initView(view: View) {
        super.initView(view)
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // The params are read, changed and assigned back so the header's new top margin is
        // applied.
        val marginTabLayoutParams1 =
            requireView().findViewById<RelativeLayout>(R.id.rl_financial_info_order_details_head).layoutParams as RelativeLayout.LayoutParams
        marginTabLayoutParams1.topMargin =
            statusBarHeight // 顶部留出状态栏高度
        requireView().findViewById<RelativeLayout>(R.id.rl_financial_info_order_details_head).layoutParams =
            marginTabLayoutParams1

        requireView().findViewById<ImageView>(R.id.image_financial_info_data_order_back)
            .setOnClickListener {
                Navigation.findNavController(it).navigateUp()
            }
    }
}

/*
 * Shows the printer settings page. Like the automatic order page, it only moves its header below
 * the status bar in onResume, so the offset is applied again on every return to the page. initView
 * only calls the base class, and lazyLoad is empty.
 */
package com.calnovex.paotuan.merchant.ui.fragment.settings

import android.view.View
import android.widget.RelativeLayout
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter

/**
 * @notes: 商户端 - 设置 - 打印机设置
 */
class MerChantMePrinterSettingsFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {
    override fun createPresenter(): TestContract.Presenter = TestPresenter()
    override fun attachLayoutRes(): Int = R.layout.m_fragment_printer_settings


    override fun onResume() {
        super.onResume()
        var statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity());
        var relativeLayout: RelativeLayout =
            requireView().findViewById<RelativeLayout>(R.id.rl_printer_settings_head)
        val params = relativeLayout.getLayoutParams() as RelativeLayout.LayoutParams
        // This assumes the header's parent is a RelativeLayout; assigning the height keeps the
        // result the same however many times onResume runs.
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_printer_settings_head)
            .setLayoutParams(params)
    }

    override fun initView(view: View) {
        super.initView(view)

    }

    override fun lazyLoad() { }
}

/*
 * Shows the wallet screen below the status bar and routes its taps through the Navigation
 * component: the bill row opens billFragment, the withdrawal button opens cashOutFragment, and the
 * back icon pops the back stack. The base class builds the view from attachLayoutRes and gets its
 * presenter from createPresenter, and initView wires the listeners; the presenter is never called
 * here.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import kotlinx.android.synthetic.main.m_fragment_rider_wallet.*

class MerChantWalletFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_rider_wallet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView(view: View) {
        super.initView(view)
        //状体栏高度
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        //头部布局的布局参数
        val layoutParams = rl_wallet_head.layoutParams as RelativeLayout.LayoutParams
        // The header's top margin is set to the status bar height, so its content starts just
        // below the bar instead of behind it.
        layoutParams.topMargin = statusBarHeight
        //设置顶部边距
        rl_wallet_head.layoutParams = layoutParams
        // Each click finds the NavController from the clicked view, so these destinations must
        // exist in the graph that hosts this fragment.
        rl_goto_bill.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.billFragment)
        }
        button_withdrawal.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.cashOutFragment)
        }

        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

    }

    override fun lazyLoad() {

    }

}

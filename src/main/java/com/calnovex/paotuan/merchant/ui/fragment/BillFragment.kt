/*
 * Shows a bill list screen. It offsets the header by the status bar height, wires the back button
 * to navigate up, and fills a vertical RecyclerView with a BillAdapter built from a fixed list of
 * five names. No presenter call or lazy load adds data, so the list stays as built in initView.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.adapter.BillAdapter

class BillFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {
    lateinit var billAdapter: BillAdapter

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_bill
    }

    override fun initView(view: View) {
        super.initView(view)
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val params = requireView().findViewById<RelativeLayout>(R.id.rl_bill_head).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_bill_head).layoutParams = params

        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        // The list is rebuilt in code on each initView call, so the rows appear in the order they
        // are added here.
        var data: MutableList<String> = ArrayList()
        data.add("必胜客")
        data.add("茶百匠")
        data.add("黄焖鸡")
        data.add("炸鸡")
        data.add("啤酒")
        // billAdapter is lateinit and assigned only here, so reading it before initView runs
        // throws.
        billAdapter= BillAdapter(data,requireActivity() as Context)
        var linearLayoutManager = LinearLayoutManager(activity as Context?)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_bill_list).layoutManager = linearLayoutManager
        // A null item animator turns off RecyclerView's default add, remove and change animations
        // for this list.
        requireView().findViewById<RecyclerView>(R.id.rv_bill_list).setItemAnimator(null);
        requireView().findViewById<RecyclerView>(R.id.rv_bill_list).adapter = billAdapter
    }

    override fun lazyLoad() {

    }

}

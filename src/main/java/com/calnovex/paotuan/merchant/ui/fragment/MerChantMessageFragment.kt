/*
 * Sets up a merchant message screen with a header, a two-tab bar and a vertical message list.
 * initView pushes the header below the status bar and builds one tab per title in mOrderTitles.
 * lazyLoad fills the list with fifteen identical MessageResponse entries, each built from "1".
 * Both methods read views through requireView(), so they need the fragment's view to exist.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.MessageResponse
import com.calnovex.paotuan.merchant.entity.TabEntity
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.adapter.MainMessageAdapter

class MerChantMessageFragment: BaseMvpFragment<TestContract.View,TestContract.Presenter>(),TestContract.View {
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_merchant_message
    }

    override fun initView(view: View) {
        super.initView(view)
        val statusBarHeight: Int = HeightUtil.getStatusBarHeight(requireActivity())
        // The cast assumes the header's parent is a RelativeLayout; any other parent type would
        // throw ClassCastException here.
        val params = requireView().findViewById<TextView>(R.id.tv_merchant_message_head)!!
                .layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        // Assigning layoutParams back makes the view apply the new top margin.
        requireView().findViewById<TextView>(R.id.tv_merchant_message_head).layoutParams = params
        // The list is a field, so it outlives the view; clearing it keeps a repeated initView from
        // doubling the tabs.
        mTabEntities.clear()
        for (title in mOrderTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        // One tab per title, so two titles give tabs 0 and 1, with tab 0 selected next.
        requireView().findViewById<CommonTabLayout>(R.id.tab_merchant_message_title).setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.tab_merchant_message_title).currentTab = 0
    }

    override fun lazyLoad() {
        val list = ArrayList<MessageResponse>()
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        // Each lazyLoad call builds a new adapter and replaces the previous one in this field.
        mainMessageAdapter = MainMessageAdapter(list, requireActivity())
        val instance = LinearLayoutManager(activity)
        instance.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_message_list).layoutManager = (instance)
        // With the animator set to null, item changes appear at once without animation.
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_message_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_message_list).adapter = (mainMessageAdapter)
    }

    /**
     * Reading this before lazyLoad has run throws UninitializedPropertyAccessException.
     */
    lateinit var mainMessageAdapter: MainMessageAdapter

    /**
     * Array order sets the tab order: index 0 is the first title.
     */
    private val mOrderTitles = arrayOf("系统消息", "私信")
    private val mTabEntities = ArrayList<CustomTabEntity>()
}

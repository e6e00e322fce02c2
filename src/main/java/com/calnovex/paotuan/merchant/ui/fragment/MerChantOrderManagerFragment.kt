/*
 * Shows one shop's orders in a paged, pull-to-refresh list, filtered by a status code chosen with
 * tabs, and lets the merchant open an order or change its status. initView wires up the refresh
 * layout, the tabs and the adapter, and initData requests the first page. Every request goes
 * through the presenter and results arrive in showShopOrders, which fills the shared list the
 * adapter draws. pageNo and status are shared by all request paths, so tab changes, refreshes and
 * status updates reset pageNo to 1 and the next result replaces the list instead of extending it.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddressBean
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.OrderDetailBean
import com.calnovex.paotuan.merchant.entity.TabEntity
import com.calnovex.paotuan.merchant.mvp.contract.OrderContract
import com.calnovex.paotuan.merchant.mvp.presenter.OrderPresenter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantOrderAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.m_fragment_merchant_order_manager.*

class MerChantOrderManagerFragment :
    BaseMvpFragment<OrderContract.View, OrderContract.Presenter>(), OrderContract.View {
    // The tab index of each title is mapped to a status code in onTabSelect.
    private val mOrderTitles = arrayOf("全部", "已接订单", "取消单")
    // The 1-based page of the next request; while it is 1, the next result replaces the list.
    private var pageNo: Int = 1
    // Sent as a string filter; 10 matches tab 0, which is selected at start.
    private var status: Int = 10
    private val mTabEntities = mutableListOf<CustomTabEntity>()
    override fun createPresenter(): OrderContract.Presenter = OrderPresenter()
    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_merchant_order_manager
    }

    // Assigned in initView, so it must exist before any showShopOrders result arrives.
    lateinit var merChantOrderAdapter: MerChantOrderAdapter
    // The adapter is built on this same list and it is mutated in place, so notifyDataSetChanged
    // shows every change; callback positions index into it.
    private val allRecordsBean = mutableListOf<OrderBean.RecordsBean>()

    override fun successCancelOrder() {}

    override fun showOrderDetail(orderDetailBean: OrderDetailBean) {
    }

    override fun showAddress(addressesBean: AddressBean) {
    }

    override fun showShopOrders(orderBean: OrderBean) {
        // Both finish calls are made because this one callback answers refresh and load-more
        // requests alike.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        LogUtils.d("showShopOrders:${orderBean}")
        // Page 1 starts over, while later pages append; after a load-more raises pageNo to 2, the
        // new records join the old ones.
        if (pageNo == 1) allRecordsBean.clear()
        allRecordsBean.addAll(orderBean.records!!)
        merChantOrderAdapter.notifyDataSetChanged()
        // The placeholder depends on the accumulated list, not just this page, so an empty later
        // page keeps it hidden.
        if (allRecordsBean.size > 0) {
            image_no_context.visibility = View.GONE
        } else {
            image_no_context.visibility = View.VISIBLE
        }
    }

    override fun showUpdateOrderStatus() {
        // Reloads from page 1 with the current tab's status so the changed order shows under the
        // right filter.
        pageNo = 1
        mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())
    }


    override fun initView(view: View) {
        super.initView(view)
        // Pushes the header row below the status bar by setting its top margin to the bar height.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val params = rl_merchant_order.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        rl_merchant_order.layoutParams = params
        image_order_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        //刷新加载监听
        refreshLayout.setRefreshHeader(ClassicsHeader(requireActivity()))
        refreshLayout.setRefreshFooter(ClassicsFooter(requireActivity()))
        refreshLayout.setOnRefreshListener {
            pageNo = 1
            LogUtils.d("initView---getShopOrders${pageNo}")
            mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())

        }
        refreshLayout.setOnLoadMoreListener {
            // Incremented before the request so it asks for the next page.
            pageNo++
            LogUtils.d("initView---getShopOrders${pageNo}")
            mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())

        }

        mTabEntities.clear()
        for (i in mOrderTitles.indices) {
            mTabEntities.add(TabEntity(mOrderTitles[i], 0, 0))
        }
        // The cast relies on mutableListOf returning an ArrayList on the JVM.
        tab_merchant_order_title.setTabData(mTabEntities as ArrayList<CustomTabEntity>)
        tab_merchant_order_title.currentTab = 0
        tab_merchant_order_title.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                pageNo = 1
                //全部（10）/已接（11）/取消（33）
                when (position) {
                    0 -> status = 10
                    1 -> status = 11
                    2 -> status = 33
                }
                mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())
            }

            override fun onTabReselect(position: Int) {

            }

        })
        merChantOrderAdapter = MerChantOrderAdapter(allRecordsBean, requireActivity())
        // 设置 Adapter
        val linearLayoutManager: LinearLayoutManager =
            LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        with(rv_merchant_order_list) {
            layoutManager = linearLayoutManager
            // Removing the animator avoids change animations on each full notifyDataSetChanged
            // refresh.
            itemAnimator = null
            adapter = merChantOrderAdapter
        }
        merChantOrderAdapter.setListener(object : MerChantOrderAdapter.Listener {
            override fun onTypeClick(position: Int) {
                val bundle = Bundle().apply {
                    // The detail destination receives the clicked record's id under the key
                    // orderId.
                    putString("orderId", allRecordsBean[position].id)
                }
                Navigation.findNavController(rv_merchant_order_list)
                    .navigate(R.id.merchant_to_order_detail, bundle)
            }

            override fun onUpdateStatus(position: Int, recordsBean: OrderBean.RecordsBean) {
                //点击修改订单
                recordsBean.status_code = 11
                LogUtils.d("recordsBean:${recordsBean}")
                mPresenter?.updateOrderStatus(recordsBean)
            }

            override fun onTypeConfirm(position: Int, recordsBean: OrderBean.RecordsBean) {
                //点击接单
                ToastUtils.showShort("接单！！！")
                // Accepting an order sets the same code 11 as onUpdateStatus.
                recordsBean.status_code = 11
                LogUtils.d("recordsBean:${recordsBean}")
                mPresenter?.updateOrderStatus(recordsBean)
            }

            override fun onTypeCancel(position: Int, recordsBean: OrderBean.RecordsBean) {
                //点击取消订单
                ToastUtils.showShort("取消订单！！！")
                // Cancelling sets code 40, which is not one of the tab filters 10, 11 or 33.
                recordsBean.status_code = 40
                LogUtils.d("recordsBean:${recordsBean}")
                mPresenter?.updateOrderStatus(recordsBean)
            }

        })
        // Hides the history entry while keeping its layout space.
        tv_goto_history_order.visibility = View.INVISIBLE
        //历史订单入口已隐藏
        tv_goto_history_order.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.merchant_to_history_order)
        }


    }

    override fun initData() {
        super.initData()
        // The first load uses the initial values, page 1 and status 10.
        mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())
    }

    // Left empty because loading happens in initData.
    override fun lazyLoad() {}


}

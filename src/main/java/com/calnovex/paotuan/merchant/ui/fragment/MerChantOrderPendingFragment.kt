/*
 * Shows a shop's pending orders as a paged, pull-to-refresh list with two tabs, and lets the
 * merchant open, update or refund an order. initView reads which tab to open from the arguments,
 * maps it to a numeric order status and asks the presenter for page 1. Refresh, load-more, tab
 * changes and successful updates or cancels all call getShopOrders again with the current pageNo
 * and status. The presenter answers through showShopOrders, which fills the list that the adapter
 * also holds. The two dialogs and the status update in the adapter listener send requests back
 * through the presenter.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddressBean
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.OrderCancel
import com.calnovex.paotuan.merchant.bean.OrderDetailBean
import com.calnovex.paotuan.merchant.entity.TabEntity
import com.calnovex.paotuan.merchant.mvp.contract.OrderContract
import com.calnovex.paotuan.merchant.mvp.presenter.OrderPresenter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantOrderAdapter
import com.calnovex.paotuan.merchant.ui.dialog.DialogCenter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MerChantOrderPendingFragment : BaseMvpFragment<OrderContract.View, OrderContract.Presenter>(), OrderContract.View {
    override fun createPresenter(): OrderContract.Presenter? {
        return OrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_merchant_order_pending
    }

    /**
     * Tab titles in display order; the index of each title is the position that onTabSelect maps
     * to a status.
     */
    private val orderTitles= arrayOf("新订单","退款")
    /**
     * The same list instance is handed to the adapter, so showShopOrders changes it in place and
     * only notifies the adapter; replacing it would leave the adapter showing the old list.
     */
    val allRecordsBean: MutableList<OrderBean.RecordsBean> = java.util.ArrayList<OrderBean.RecordsBean>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    lateinit var merChantOrderAdapter:MerChantOrderAdapter
    companion object{
        /**
         * Kept in the companion object, so the value is shared by every instance of this fragment
         * and outlives any one view.
         */
        private var pendingSelectNum=0
    }

    /**
     * One-based page index: refresh, tab change and reload after an update reset it to 1, and
     * load-more increments it before asking for the next page.
     */
    private var pageNo=1

    override fun showAddress(addressesBean: AddressBean) {

    }

    /**
     * Both finish calls run on every response because the fragment does not track whether a
     * refresh or a load-more started the request.
     */
    override fun showShopOrders(orderBean: OrderBean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

        LogUtils.d("showShopOrders:$orderBean")
        // Page 1 replaces the list and later pages append, so a refresh after scrolling to page 3
        // starts again from the first records.
        if (pageNo==1){
            allRecordsBean.clear()
        }
        // The response must carry a non-null records list; `!!` throws otherwise.
        allRecordsBean.addAll(orderBean.records!!)
        merChantOrderAdapter.notifyDataSetChanged()

        // The empty-state image follows the merged list, not just this page, so an empty page 2
        // keeps it hidden.
        if (allRecordsBean.size <= 0) {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility=View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility=View.GONE
        }
    }

    override fun showOrderDetail(orderDetailBean: OrderDetailBean) {

    }

    /**
     * After a status update, the list reloads from page 1 with the current tab's status so the
     * changed order shows in its new state.
     */
    override fun showUpdateOrderStatus() {
        pageNo=1
        mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())
    }

    /**
     * A successful cancel reloads page 1 the same way, dropping any pages loaded by load-more.
     */
    override fun successCancelOrder() {
        pageNo=1
        mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())
    }

    override fun initView(view: View) {
        super.initView(view)

        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // The header's top margin is set to the status bar height, and the params are reassigned
        // so the new margin is applied.
        val rl_params = requireView().findViewById<RelativeLayout>(R.id.rl_merchant_order)
                .layoutParams as RelativeLayout.LayoutParams
        rl_params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_merchant_order).layoutParams=rl_params

        requireView().findViewById<ImageView>(R.id.image_order_back).setOnClickListener { v: View? ->
            Navigation.findNavController(
                v!!
            ).navigateUp()
        }

        // Tab 0 lists new orders (status 10), tab 1 lists refunds (status 30)
        pendingSelectNum = requireArguments().getInt("pending_select_num")
        LogUtils.d("pending_select_num:$pendingSelectNum")
        // An argument other than 0 or 1 leaves status at its initial 0, and that value is sent as
        // "0".
        if (pendingSelectNum == 0) {
            status = 10
        } else if (pendingSelectNum == 1) {
            status = 30
        }

        // The first request is sent with pageNo still at its initial 1; status goes as a string,
        // so 10 becomes "10".
        mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(requireActivity()))
        // Pull-to-refresh resets to page 1, so showShopOrders clears the list before adding the
        // result.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener {
            pageNo=1
            LogUtils.d("initView---getShopOrders"+pageNo)
            mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())
        })
        // Load-more asks for the next page; for example, after pages 1 and 2 have loaded, pageNo
        // becomes 3 and those records are appended.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            pageNo++
            LogUtils.d("initView---getShopOrders"+pageNo)
            mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())
        })

        mTabEntities.clear()
        for (title in orderTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        requireView().findViewById<CommonTabLayout>(R.id.tab_merchant_order_pending_title).setTabData(mTabEntities)
        // Highlights the tab that matches the argument read above without calling onTabSelect, so
        // the request sent earlier is the only load.
        requireView().findViewById<CommonTabLayout>(R.id.tab_merchant_order_pending_title).setCurrentTab(pendingSelectNum)
        requireView().findViewById<CommonTabLayout>(R.id.tab_merchant_order_pending_title)
            .setOnTabSelectListener( object : OnTabSelectListener{
                override fun onTabSelect(position: Int) {
                    // Switching tabs restarts paging so the new status's first page replaces the
                    // other tab's records.
                    pageNo=1
                    if (position==0){
                        status=10
                    }else if (position==1){
                        status=30
                    }
                    mPresenter?.getShopOrders(pageNo, 0, 10, MerChantApp.shopId, status.toString())
                }

                override fun onTabReselect(position: Int) {

                }
            })


        // The adapter is built from allRecordsBean, so the positions passed to the listener below
        // index that same list.
        merChantOrderAdapter = MerChantOrderAdapter(allRecordsBean,requireActivity())
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_order_pending_list).layoutManager = mLayoutManager
        // With no item animator, each notifyDataSetChanged redraws rows without change animations.
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_order_pending_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_order_pending_list)!!.adapter = merChantOrderAdapter
        merChantOrderAdapter.setListener(object : MerChantOrderAdapter.Listener {
            override fun onTypeClick(position: Int) {
                // The detail screen receives the record's id under the key "orderId".
                Navigation.findNavController(requireView().findViewById<RecyclerView>(R.id.rv_merchant_order_pending_list)).navigate(R.id.order_pending_to_order_detail, Bundle().apply { putString("orderId", allRecordsBean[position].id) })
            }

            override fun onUpdateStatus(position: Int, recordsBean: OrderBean.RecordsBean) {
                // The status code is set on the record held in the list before it is sent, so the
                // row already carries 11 while the request is in flight.
                recordsBean.status_code=11
                LogUtils.d("recordsBean:$recordsBean")
                mPresenter?.updateOrderStatus(recordsBean)
            }

            override fun onTypeConfirm(position: Int, recordsBean: OrderBean.RecordsBean) {
                LogUtils.d("--onTypeConfirm--")
                DialogCenter.selectConfirm("确认退款",requireContext(),View.OnClickListener {
                    LogUtils.d("---同意退款----")
                    val orderCancel= OrderCancel()
                    // The id is parsed with toLong, so an id that is not numeric throws
                    // NumberFormatException; the record is read again by position at the moment
                    // the dialog is confirmed.
                    orderCancel.orderId=allRecordsBean[position].id!!.toLong()
                    mPresenter?.confirmCancelOrder(orderCancel)
                }).showSelected()
            }

            override fun onTypeCancel(position: Int,recordsBean: OrderBean.RecordsBean) {
                LogUtils.d("--onTypeCancel--")
                // Confirming this dialog only writes a log line and sends no request.
                DialogCenter.selectConfirm("确认拒绝",requireContext(),View.OnClickListener {
                    LogUtils.d("---拒绝退款----")
                }).showSelected()
            }

        })

    }

    override fun lazyLoad() {

    }



    /**
     * Current order status filter, set from the argument or the selected tab and sent with every
     * getShopOrders call.
     */
    private var status=0
}

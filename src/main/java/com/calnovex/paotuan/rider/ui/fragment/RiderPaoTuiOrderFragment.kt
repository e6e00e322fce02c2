/*
 * Shows a rider's errand orders in a tabbed, paged list and sends every server call through the
 * presenter. Choosing a tab, pulling to refresh, loading more, updating a status and cancelling an
 * order each set pageNo and then call getPOrderByRiderId for a page of 10. Each call passes the
 * status filter as a string, or null for all orders. The results arrive in showPOrderByRiderId,
 * which replaces the shared mRecordsBeanList on page 0 and appends to it otherwise, then refreshes
 * the adapter and the empty-state image. orderAdapter is created in lazyLoad, so a result
 * delivered before then would hit an uninitialized lateinit property.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OrderDetailBean
import com.calnovex.paotuan.rider.bean.OrderPaoTuiCancel
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.PaoTuiDetailBean
import com.calnovex.paotuan.rider.entity.TabEntity
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.RiderOrderContract
import com.calnovex.paotuan.rider.mvp.presenter.RiderOrderPresenter
import com.calnovex.paotuan.rider.ui.adapter.PaoTuiOrderAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RiderPaoTuiOrderFragment : BaseMvpFragment<RiderOrderContract.View, RiderOrderContract.Presenter>(),
    RiderOrderContract.View {
    /**
     * Built over the same mRecordsBeanList instance, so in-place changes to that list show up
     * after notifyDataSetChanged.
     */
    lateinit var orderAdapter: PaoTuiOrderAdapter
    /**
     * Zero-based page index. Tab selection, refresh, status update and cancel reset it to 0;
     * load-more increments it.
     */
    private var pageNo = 0
    /**
     * The order of these labels must match the position-to-status mapping in onTabSelect.
     */
    private val mOrderTitles = arrayOf("全部", "待取货", "配送中", "已完成", "取消中", "已取消")
    /**
     * Never reassigned, only cleared and appended in place, so the adapter keeps seeing the
     * current rows.
     */
    private var mRecordsBeanList: MutableList<PaoTuiBean.RecordsBean> = ArrayList()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * -1 means no filter and is sent as null. Any other value is sent as its decimal string.
     */
    private var orderStatus = -1
    override fun createPresenter(): RiderOrderContract.Presenter {
        return RiderOrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_rider_order
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<TextView>(R.id.tv_order_name).text = "跑腿订单"
        mTabEntities.clear()
        for (i in mOrderTitles.indices) {
            mTabEntities.add(TabEntity(mOrderTitles[i], 0, 0))
        }
        requireView().findViewById<CommonTabLayout>(R.id.tab_rider_order_title).setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.tab_rider_order_title).currentTab = 0
        requireView().findViewById<CommonTabLayout>(R.id.tab_rider_order_title).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Restarting at page 0 makes the result replace the list instead of being appended
                // to the previous tab's rows.
                pageNo = 0
                // tab index to order status filter; -1 means all orders
                when (position) {
                    0 -> orderStatus = -1
                    1 -> orderStatus = 22
                    2 -> orderStatus = 23
                    3 -> orderStatus = 24
                    4 -> orderStatus = 30
                    5 -> orderStatus = 33
                }
                // For example, tab 2 sets 23 and sends "23", while tab 0 sends null. The uid is
                // force-unwrapped, so a missing login uid throws here.
                if (orderStatus == -1) {
                    mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, null)
                } else {
                    mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, orderStatus.toString())
                }
            }

            // Reselecting the current tab does not reload.
            override fun onTabReselect(position: Int) {
            }
        })
        requireView().findViewById<ImageView>(R.id.image_rider_order_back).setOnClickListener { v: View? ->
            Navigation.findNavController(
                v!!
            ).navigateUp()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(requireActivity()))
        // Refresh reloads the first page with whatever filter the current tab set.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshLayout: RefreshLayout ->
            pageNo = 0
            LogUtils.d("initView---getNearbyRecommendation$pageNo")
            if (orderStatus == -1) {
                mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, null)
            } else {
                mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, orderStatus.toString())
            }
        }
        // Load-more requests the next page; because pageNo is no longer 0, its records are
        // appended.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            pageNo+=1
            LogUtils.d("initView---getNearbyRecommendation$pageNo")
            if (orderStatus == -1) {
                mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, null)
            } else {
                mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, orderStatus.toString())
            }
        }
        // First request, for page 0 with the default -1 filter, i.e. all orders.
        if (orderStatus == -1) {
            mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, null)
        } else {
            mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, orderStatus.toString())
        }
    }

    override fun showOrderDetail(orderDetailBean: OrderDetailBean) {
    }

    override fun showTakingOrder() {
    }

    override fun showWOrderByRiderId(orderBean: OrderBean) {
        LogUtils.d("showWOrderByRiderId: $orderBean")
    }

    override fun showPOrderByRiderId(paoTuiList: PaoTuiBean) {
        LogUtils.d("showPOrderByRiderId: $paoTuiList")
        // Both finish calls run so that whichever gesture started the request stops its indicator.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Example: page 0 with 10 records leaves 10 rows, and then page 1 with 10 more leaves 20.
        if (pageNo == 0) {
            mRecordsBeanList.clear()
        }
        // records is force-unwrapped, so a response without records throws.
        mRecordsBeanList.addAll(paoTuiList.records!!)
        orderAdapter.notifyDataSetChanged()
        // The empty image depends on the combined list, not just this page.
        if (mRecordsBeanList.size <= 0) {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.GONE
        }
    }

    override fun lazyLoad() {
        // The adapter gets the shared list itself, which is why showPOrderByRiderId only mutates
        // it.
        orderAdapter = PaoTuiOrderAdapter(mRecordsBeanList, requireActivity())
        val llHomeGoods = LinearLayoutManager(getActivity())
        llHomeGoods.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_order_list).layoutManager = llHomeGoods
        // With no item animator, full notifyDataSetChanged reloads redraw without change
        // animations.
        requireView().findViewById<RecyclerView>(R.id.rv_order_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_order_list).adapter = orderAdapter
        orderAdapter.setHomeListener(object : PaoTuiOrderAdapter.HomeListener {
            override fun onCancelOrder(position: Int) {
                val paoTuiCancel = OrderPaoTuiCancel()
                // position indexes the shared list directly and must be within its current size.
                val paoTuiBean = mRecordsBeanList[position]
                paoTuiCancel.orderId = paoTuiBean?.orderId
                mPresenter?.confirmCancelOrder(paoTuiCancel)
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {
            }

            override fun onTypeClick(position: Int) {
            }

            override fun updateOrderStatus(position: Int, status: Int) {
                val paoTuiBean = mRecordsBeanList[position]
                // The row's status is changed in place before the update is sent, so the local
                // bean already holds the new value.
                paoTuiBean.orderStatus = status
                mPresenter?.updatePaoTuiStatus(
                    paoTuiBean
                )
            }
        })
    }

    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {
    }

    override fun showTakingPaoTuiOrder() {
    }

    override fun showUpdateOrderStatus() {
    }

    override fun showUpdatePaoTuiStatus() {
        // After a status update, the list is reloaded from page 0 with the current filter so rows
        // match the server.
        pageNo = 0
        if (orderStatus == -1) {
            mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, null)
        } else {
            mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, orderStatus.toString())
        }
    }

    override fun successCancelOrder() {
        LogUtils.d("----确认退款----")
        // After a cancel, the same page-0 reload runs under the current tab's filter.
        pageNo = 0
        if (orderStatus == -1) {
            mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, null)
        } else {
            mPresenter?.getPOrderByRiderId(RiderUserLoginManager.getInstance().uid!!, pageNo, 10, orderStatus.toString())
        }
    }
}

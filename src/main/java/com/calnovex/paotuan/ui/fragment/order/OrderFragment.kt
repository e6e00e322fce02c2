/*
 * Lists the current user's orders, filtered by the selected tab's status and loaded ten per page.
 * `pageNo` and `orderStatus` are shared by the tab listener, the refresh and load-more listeners
 * and the EventBus handlers, and all of them request data only through `getList`. Responses arrive
 * in `showOrderList`, which replaces the list on page 1 and appends otherwise. That callback uses
 * `orderAdapter`, which is created in `lazyLoad`, so that must run before a response is handled.
 * The remaining contract callbacks are empty here.
 */
package com.calnovex.paotuan.ui.fragment.order

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.OrderBean
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.entity.TabEntity
import com.calnovex.paotuan.event.PayAliEvent
import com.calnovex.paotuan.event.PayWeiXinEvent
import com.calnovex.paotuan.event.UpdateViewEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.OrderContract
import com.calnovex.paotuan.mvp.presenter.OrderPresenter
import com.calnovex.paotuan.ui.adapter.order.OrderAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_order.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderFragment : BaseMvpFragment<OrderContract.View, OrderContract.Presenter>(),
    OrderContract.View {
    override fun useEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): OrderContract.Presenter {
        return OrderPresenter()
    }

    override fun lazyLoad() {
        // The adapter shares `recordsList`, so the list is only changed in place.
        orderAdapter = OrderAdapter(recordsList, requireActivity())
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_order_list.layoutManager = linearLayoutManager
        rv_order_list.itemAnimator = null
        rv_order_list.adapter = orderAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayWeiXinEvent(event: PayWeiXinEvent) {
        getList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayAliEvent(event: PayAliEvent) {
        getList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateViewEvent(event: UpdateViewEvent) {
        // Any view update event triggers the same re-query as the payment events.
        getList()
    }


    /**
     * Tab order matters because `onTabSelect` maps positions 0 to 3 onto status values in this
     * same order.
     */
    private val mOrderTitles = arrayOf("全部", "待付款", "已付款", "退款")
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    private var pageNo = 1

    /**
     * This holds the most recent response. It is read only inside `showOrderList`.
     */
    private var currentOrderBean: OrderBean? = null
    private lateinit var orderAdapter: OrderAdapter
    /**
     * -1 means no filter; `getList` then sends null instead of a status string.
     */
    private var orderStatus = -1;

    private var recordsList: MutableList<OrderBean.RecordsBean> = ArrayList()
    override fun showAddress(addressesBean: AddressBean) {

    }


    override fun showShopDetail(shopDetailBean: ShopDetailBean?) {
    }

    override fun showPayWeXin(payWeXinBean: PayWeXinBean?) {

    }

    override fun showOrderDetail(recordsBean: OrderBean.RecordsBean) {

    }

    /**
     * `records` is force-unwrapped, so a response without records throws here.
     */
    override fun showOrderList(orderBean: OrderBean) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        currentOrderBean = orderBean
        if (pageNo == 1) {
            recordsList.clear()
        }
        recordsList.addAll(currentOrderBean!!.records!!)
        orderAdapter.notifyDataSetChanged()
        LogUtils.d("orderBean:$orderBean")
        // The placeholder reflects the accumulated list rather than the last page alone.
        if (recordsList.size <= 0) {
            image_no_context.visibility = View.VISIBLE
        } else {
            image_no_context.visibility = View.GONE
        }
    }

    override fun successCancelOrder() {
    }

    override fun showPayAli(info: String) {
    }

    override fun showRiderPosition(data: String?) {
    }

    /**
     * When there is no user id, no request is made, so `showOrderList` is not called. Otherwise
     * the second argument is always 0 and the page size 10. For example, after selecting tab 2,
     * `orderStatus` is 10 and is sent as "10".
     */
    fun getList() {
        if (!TextUtils.isEmpty(UserLoginManager.getInstance().uid)) {
            if (orderStatus == -1) {
                mPresenter?.getOrderList(UserLoginManager.getInstance().uid!!, 0, pageNo, 10, null)
            } else {
                mPresenter?.getOrderList(
                    UserLoginManager.getInstance().uid!!,
                    0,
                    pageNo,
                    10,
                    orderStatus.toString()
                )
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The header is offset by the status bar height so it is not drawn under it.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        LogUtils.d("height:$statusBarHeight")
        val rlParams = rl_order_head.layoutParams as RelativeLayout.LayoutParams
        rlParams.topMargin = statusBarHeight
        rl_order_head.layoutParams = rlParams
        // Clearing first keeps the tabs from being duplicated if `initView` runs again.
        mTabEntities.clear()
        for (title in mOrderTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        tab_order_title.setTabData(mTabEntities)
        tab_order_title.currentTab = 0
        tab_order_title.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Map the selected tab to the order status filter; -1 means all orders
                when (position) {
                    0 -> {
                        orderStatus = -1
                    }
                    1 -> {
                        orderStatus = 0
                    }
                    2 -> {
                        orderStatus = 10
                    }
                    3 -> {
                        orderStatus = 33
                    }
                }
                // Resetting to page 1 makes the filtered response replace the rows of the previous
                // tab.
                pageNo = 1
                getList()
            }

            override fun onTabReselect(position: Int) {
            }

        })
        // The initial load uses tab 0, whose filter is -1, meaning all statuses.
        getList()
        refreshLayout.setRefreshHeader(ClassicsHeader(requireActivity()))
        refreshLayout.setRefreshFooter(ClassicsFooter(requireActivity()))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageNo = 1
                LogUtils.d("initView---getNearbyRecommendation$pageNo")
                getList()
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Incrementing before `getList` makes the response append instead of replace.
                pageNo += 1
                LogUtils.d("initView---getNearbyRecommendation$pageNo")
                getList()
            }
        })

        tv_goto_other_order.setOnClickListener {
            // This navigates to a separate order destination in the navigation graph.
            Navigation.findNavController(it).navigate(R.id.paoTuiOrderFragment)
        }

    }
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_order
    }
}

/*
 * Shows the logged-in user's errand orders in a paged, pull-to-refresh list filtered by four
 * status tabs. initView sets up the header, tabs and refresh layout and requests the first page,
 * while lazyLoad builds the adapter over recordsList. The presenter answers through
 * showPaoTuiOrderList, which replaces or appends rows depending on pageNo. orderStatus and pageNo
 * are shared state read by getList, so each tab change or refresh resets pageNo to 1 before
 * requesting.
 */
package com.calnovex.paotuan.ui.fragment.order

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
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.PaoTuiBean
import com.calnovex.paotuan.bean.PaoTuiDetailBean
import com.calnovex.paotuan.bean.PaoTuiListBean
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.entity.TabEntity
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.RunningOrderContract
import com.calnovex.paotuan.mvp.presenter.RunningOrderPresenter
import com.calnovex.paotuan.ui.adapter.order.PaoTuiOrderAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 跑腿跟单页
 */
class PaoTuiOrderFragment : BaseMvpFragment<RunningOrderContract.View, RunningOrderContract.Presenter>(),
    RunningOrderContract.View {
    /**
     * Status filter sent with each request; -1 means no filter, and getList then passes null
     * instead of a status string.
     */
    internal var orderStatus = -1
    /**
     * Rebuilt from mOrderTitles in initView and cleared first, so a repeated initView does not
     * duplicate tabs.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Tab titles, in the same order as the positions that onTabSelect maps to status codes.
     */
    private val mOrderTitles = arrayOf<String>("全部", "待付款", "已付款", "退款")
    /**
     * Current page, starting at 1; when it is 1, the next response replaces the list instead of
     * appending to it.
     */
    private var pageNo = 1
    /**
     * Backing list handed to orderAdapter and mutated in place, so the adapter sees every change
     * after notifyDataSetChanged.
     */
    private val recordsList: MutableList<PaoTuiBean> = ArrayList()
    /**
     * Assigned only in lazyLoad, so a list response arriving before lazyLoad has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderAdapter: PaoTuiOrderAdapter

    /**
     * This callback and the other empty View callbacks below are not used by this screen and do
     * nothing.
     */
    override fun successCancelPaoTuiOrder() {
    }

    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {
    }

    override fun showCreatePaoTui(paoTuiBean: PaoTuiBean) {
    }

    override fun showAddressList(addressesBean: List<AddressBean>) {
    }

    override fun showRiderPosition(data: String?) {
    }

    override fun showPayPaoTuiAli(info: String) {
    }

    override fun showPayPaoTuiWeXin(payWeXinBean: PayWeXinBean?) {
    }

    /**
     * Gives the base class a RunningOrderPresenter, which getList reaches through mPresenter.
     */
    override fun createPresenter(): RunningOrderContract.Presenter {
        return RunningOrderPresenter()
    }

    override fun lazyLoad() {
        orderAdapter = PaoTuiOrderAdapter(recordsList, requireActivity())
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_order_list).layoutManager = layoutManager
        // With no item animator, each notifyDataSetChanged redraws the rows without change
        // animations.
        requireView().findViewById<RecyclerView>(R.id.rv_order_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_order_list).adapter = orderAdapter
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_order_paotui
    }

    override fun initView(view: View) {
        super.initView(view)


        // The back arrow pops this destination off the navigation stack.
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        // Pushes the header down by the status bar height so it is not drawn under the status bar;
        // for example, a 72px status bar gives a 72px top margin.
        val height = HeightUtil.getStatusBarHeight(requireActivity())
        LogUtils.d("height:$height")
        val params = requireView().findViewById<RelativeLayout>(R.id.rl_order_head).getLayoutParams() as RelativeLayout.LayoutParams
        params.topMargin = height
        requireView().findViewById<RelativeLayout>(R.id.rl_order_head).setLayoutParams(params)

        mTabEntities.clear()
        for (i in mOrderTitles.indices) {
            mTabEntities.add(TabEntity(mOrderTitles[i], 0, 0))
        }

        requireView().findViewById<CommonTabLayout>(R.id.tab_order_title).setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.tab_order_title).setCurrentTab(0)
        requireView().findViewById<CommonTabLayout>(R.id.tab_order_title).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Maps tab position to status code: 0 to -1, 1 to 0, 2 to 10 and 3 to 33; any
                // other position leaves orderStatus unchanged.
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
                // Resets paging so the response for the new filter replaces the old rows instead
                // of appending to them.
                pageNo = 1
                getList()
            }

            override fun onTabReselect(position: Int) {}
        })
        // Loads the first page with the default -1 filter as soon as the view is set up.
        getList()


        //smartRefreshLayout
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(requireActivity()))
        // Pull-down refresh starts again at page 1, so the response replaces the whole list.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageNo = 1
                LogUtils.d("initView---getNearbyRecommendation" + pageNo)
                getList()
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Load-more advances the page, and the response is appended; after two full pages
                // of 10, the next request asks for page 3 and the list can reach 30 rows.
                pageNo++
                LogUtils.d("initView---getNearbyRecommendation" + pageNo)
                getList()
            }
        })
    }


    override fun showPaoTuiOrderList(paoTuiBean: PaoTuiListBean) {
        //更新列表数据
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // Both finish calls run because one response type serves refresh and load-more alike,
        // ending whichever indicator is active.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Clearing only on page 1 is what separates a refresh or filter change from load-more.
        if (pageNo == 1) {
            recordsList.clear()
        }
        recordsList.addAll(paoTuiBean.records!!)
        // Refreshes every row, since either clearing or appending may have changed any part of the
        // list.
        orderAdapter.notifyDataSetChanged()
        LogUtils.d("orderBean:$paoTuiBean")
        // The empty-state image shows only when no rows are held after this response, including
        // earlier pages.
        if (recordsList.size <= 0) {
            requireView().findViewById<ImageView>(R.id.image_no_context).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ImageView>(R.id.image_no_context).setVisibility(View.GONE)
        }
    }

    /**
     * Requests one page of 10 orders for the logged-in user using the current pageNo and
     * orderStatus; the second argument is always 0, and uid must be non-null.
     */
    fun getList() {
        // The -1 filter is sent as null; any other status goes as its string, for example tab 2
        // sends "10".
        if (orderStatus == -1) {
            mPresenter?.paoTuiOrderList(
                UserLoginManager.instance.uid!!,
                0,
                10,
                pageNo,
                null
            )
        } else {
            mPresenter?.paoTuiOrderList(
                UserLoginManager.instance.uid!!,
                0,
                10,
                pageNo,
                orderStatus.toString()
            )
        }
    }
}

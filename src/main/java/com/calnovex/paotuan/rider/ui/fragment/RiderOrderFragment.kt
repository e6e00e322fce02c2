/*
 * Shows the rider's orders in a refreshable RecyclerView, fetched ten per page through the
 * presenter's getWOrderByRiderId. The tab row, pull-to-refresh, load-more and completed status
 * updates each set pageNo and orderStatus and then request a page. showWOrderByRiderId replaces
 * the list on page 0 and appends on later pages, then toggles the empty-state image. The adapter
 * built in lazyLoad wraps mOrderRecordsList itself, so that list is always changed in place. The
 * adapter's callback sends status changes back to the presenter.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OrderDetailBean
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.PaoTuiDetailBean
import com.calnovex.paotuan.rider.entity.TabEntity
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.RiderOrderContract
import com.calnovex.paotuan.rider.mvp.presenter.RiderOrderPresenter
import com.calnovex.paotuan.rider.ui.adapter.OrderAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.r_fragment_rider_order.view.*

class RiderOrderFragment : BaseMvpFragment<RiderOrderContract.View, RiderOrderContract.Presenter>(), RiderOrderContract.View {

    // Array index equals the tab position used in onTabSelect.
    private val mOrderTitles = arrayOf("全部", "待取货", "配送中", "已完成", "已取消")
    // -1 means no filter, and the request then passes null. Any other value is sent as its decimal
    // string.
    private var orderStatus: Int = -1
    // Zero-based page index. A value of 0 also tells showWOrderByRiderId to replace the list
    // instead of appending to it.
    private var pageNo: Int = 0
    // Set in lazyLoad, and showWOrderByRiderId uses it. Reading it before lazyLoad runs throws
    // UninitializedPropertyAccessException.
    lateinit var  orderAdapter: OrderAdapter

    private var mRecordsBeanList: MutableList<PaoTuiBean.RecordsBean> = ArrayList()
    // The same instance backs the adapter, so it is cleared and refilled, never reassigned.
    private var mOrderRecordsList: MutableList<OrderBean.RecordsBean> = ArrayList()

    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun createPresenter(): RiderOrderContract.Presenter {
        return RiderOrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_rider_order
    }

    override fun showUpdatePaoTuiStatus() {
    }

    // Called after a status change, this reloads the first page with the current filter.
    override fun showUpdateOrderStatus() {
        pageNo = 0
        if(orderStatus==-1){
            // The !! throws if the logged-in user has no uid. The same holds for every request in
            // this class.
            mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10,null)
        }else{
            mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10, orderStatus.toString())
        }
    }

    override fun showPOrderByRiderId(paoTuiList: PaoTuiBean) {
        LogUtils.d( "showPOrderByRiderId: $paoTuiList")
    }

    override fun showWOrderByRiderId(orderBean: OrderBean) {
        LogUtils.d( "showWOrderByRiderId: $orderBean")
        // Both indicators are finished, because the response may answer either a refresh or a
        // load-more.
        requireView().refreshLayout.finishLoadMore()
        requireView().refreshLayout.finishRefresh()
        if(pageNo==0){
            mOrderRecordsList.clear()
        }
        // The !! throws if the response has no records list.
        mOrderRecordsList.addAll(orderBean.records!!)
        orderAdapter.notifyDataSetChanged()
        // The empty image depends on the accumulated list, so an empty later page keeps the
        // earlier items visible.
        if(mOrderRecordsList.size<=0){
            requireView().image_no_context.visibility = View.VISIBLE
        }else{
            requireView().image_no_context.visibility = View.GONE
        }
    }

    override fun showTakingOrder() {
    }

    override fun showTakingPaoTuiOrder() {
    }

    override fun showOrderDetail(orderDetailBean: OrderDetailBean) {
    }

    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {
    }

    override fun successCancelOrder() {
    }

    override fun initView(view: View) {
        super.initView(view)
        val length = mOrderTitles.size
        mTabEntities.clear()
        // Creates one TabEntity per title, with both icon arguments set to 0.
        for (i in 0 until length) {
            mTabEntities.add(TabEntity(mOrderTitles[i], 0, 0))
        }
        requireView().tab_rider_order_title.setTabData(mTabEntities)
        // Tab 0 ("全部") matches the default orderStatus of -1.
        requireView().tab_rider_order_title.currentTab = 0
        requireView().tab_rider_order_title.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                pageNo = 0
                // Maps tab position to status: 0→-1 (all), 1→22, 2→23, 3→24, 4→2. For example,
                // selecting tab 2 requests status "23" from page 0.
                when(position){
                    0->{
                        orderStatus = -1
                    }
                    1->{
                        orderStatus = 22
                    }
                    2->{
                        orderStatus = 23
                    }
                    3->{
                        orderStatus = 24
                    }
                    4->{
                        orderStatus = 2
                    }
                }
                if(orderStatus==-1){
                    mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10,null)
                }else{
                    mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10, orderStatus.toString())
                }
            }

            // Tapping the current tab again does not reload.
            override fun onTabReselect(position: Int) {
            }
        })
        requireView().image_rider_order_back.setOnClickListener { Navigation.findNavController(it).navigateUp() }
        requireView().refreshLayout.setRefreshHeader(ClassicsHeader(requireActivity()))
        requireView().refreshLayout.setRefreshFooter(ClassicsFooter(requireActivity()))

        requireView().refreshLayout.setOnRefreshListener {
            // A pull-to-refresh discards paging and asks for page 0, which replaces the list.
            pageNo=0
            LogUtils.d( "initView---getNearbyRecommendation$pageNo")
            if(orderStatus==-1){
                mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10,null)
            }else{
                mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10, orderStatus.toString())
            }
        }

        requireView().refreshLayout.setOnLoadMoreListener {
            // Each load-more asks for the next page. After two load-mores pageNo is 2, and that
            // page is appended.
            pageNo +=1
            LogUtils.d( "initView---getNearbyRecommendation$pageNo")
            if(orderStatus==-1){
                mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10,null)
            }else{
                mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10, orderStatus.toString())
            }
        }
        // The first request uses whatever filter and page the fields hold at this point.
        if(orderStatus==-1){
            mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10,null)
        }else{
            mPresenter?.getWOrderByRiderId(RiderUserLoginManager.instance.uid!!, pageNo, 10, orderStatus.toString())
        }
    }

    override fun lazyLoad() {
        // The adapter receives mOrderRecordsList by reference, so notifyDataSetChanged reflects
        // in-place edits.
        orderAdapter = OrderAdapter(mOrderRecordsList,requireActivity())
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().rv_order_list.layoutManager = mLayoutManager
        requireView().rv_order_list.itemAnimator = null
        requireView().rv_order_list.adapter = orderAdapter
        orderAdapter.setHomeListener(object : OrderAdapter.HomeListener{
            override fun onTypeClick(position: Int) {

            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }

            // The record is changed in place and then sent to the presenter. The list reloads from
            // page 0 when showUpdateOrderStatus is called.
            override fun updateOrderStatus(position: Int, status: Int) {
                val recordsOrder = mOrderRecordsList[position]
                recordsOrder.status_code = status
                mPresenter?.updateOrderStatus(recordsOrder)
            }
        })
    }
}

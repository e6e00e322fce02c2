/*
 * Shows a rider's home screen: a paged, pull-to-refresh list of either errand orders or regular
 * orders, filtered by a status tab, plus a side drawer of navigation links. The presenter fetches
 * the data and answers through the show* callbacks, which merge each page into the fragment's own
 * record lists and rebuild or refresh the RecyclerView adapter. pageNo, orderStatus and
 * selectOrderType are shared state that getList reads. Tab switches, refreshes, taking an order
 * and status updates each reset or advance pageNo before calling getList. A three-second RxJava
 * timer, started at the end of initView and disposed in onDestroyView, reports the rider's
 * position and looks up a location while none is known.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.model.LatLng
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.RiderApp
import com.calnovex.paotuan.rider.bean.AddressBean
import com.calnovex.paotuan.rider.bean.AuthBean
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OssBean
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.RiderPositionBean
import com.calnovex.paotuan.rider.mvp.contract.RiderHomeContract
import com.calnovex.paotuan.rider.mvp.presenter.RiderHomePresenter
import com.calnovex.paotuan.rider.ui.PopupAuth
import com.calnovex.paotuan.rider.ui.adapter.DefaultOrderAdapter
import com.calnovex.paotuan.rider.ui.adapter.RiderOrderAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.textAppearance

class RiderFragment : BaseMvpFragment<RiderHomeContract.View,RiderHomeContract.Presenter>(), RiderHomeContract.View {


    /**
     * Handle of the three-second position timer; it is disposed either from inside the timer when
     * no uid is stored, or in onDestroyView.
     */
    internal var mDisposable: Disposable? = null

    override fun createPresenter(): RiderHomeContract.Presenter  = RiderHomePresenter()

    override fun attachLayoutRes(): Int  = R.layout.r_fragment_rider

    override fun lazyLoad() {

    }

    /**
     * Emits first after 3 seconds and then every 3 seconds. Ticks are delivered on the main
     * thread, so getCurrentLocation and the presenter are called from the UI thread.
     */
    private fun initPushRiderSocket(){
        mDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LogUtils.d("------initPushRiderSocket定时轮询："+it)
                LogUtils.d("------initPushRiderSocket定时轮询："+RiderApp.latitude)

                // A latitude of exactly 0.0 counts as not located yet, so that tick asks for a
                // location instead of sending a position; getCurrentLocation sends one itself once
                // a fix arrives.
                if (RiderApp.latitude == 0.0) {
                    getCurrentLocation()
                }else {
                    var mLatitude = RiderApp.latitude
                    var mLongitude = RiderApp.longitude

                    val bean = RiderPositionBean()
                    // With no stored uid the timer stops itself, so no more positions are sent
                    // until initPushRiderSocket runs again.
                    if (TextUtils.isEmpty(com.calnovex.paotuan.rider.helper.RiderUserLoginManager.getInstance().uid)){
                        mDisposable?.dispose()
                    }
                    else {
                        val uid = com.calnovex.paotuan.rider.helper.RiderUserLoginManager.getInstance().uid!!
                        // The stored uid must be a decimal integer string for toInt to succeed.
                        bean.riderId = uid.toInt()
                        // Position is sent as "latitude,longitude", e.g. 30.5 and 114.25 give
                        // "30.5,114.25".
                        bean.position = "$mLatitude,$mLongitude"
                        mPresenter?.riderPosition(bean)
                    }
                }
            }



    }

    /**
     * Backing list handed to RiderOrderAdapter by reference; it is cleared and appended in place,
     * so the adapter sees the changes after notifyDataSetChanged.
     */
    internal var mRecordsBeanList : MutableList<PaoTuiBean.RecordsBean>  = mutableListOf()
    lateinit var riderOrderAdapter: RiderOrderAdapter

    /**
     * Same role as mRecordsBeanList, for DefaultOrderAdapter and the regular order list.
     */
    internal var mOrderRecordsList : MutableList<OrderBean.RecordsBean>  = mutableListOf()
    lateinit var defaultOrderAdapter: DefaultOrderAdapter

    /**
     * -1 means no status filter: getList then passes null instead of the number as a string.
     * selectOrderType 1 selects the errand list, and any other value selects the regular order
     * list.
     */
    var orderStatus = -1
    var selectOrderType = 1

    /**
     * Presenter callback for a page of errand orders. It stops both refresh indicators, merges the
     * page into mRecordsBeanList and makes sure the RecyclerView shows riderOrderAdapter, then
     * toggles the empty-state image.
     */
    override fun showPaoTuiList(paoTuiList: PaoTuiBean) {
        LogUtils.d("paoTuiList："+paoTuiList)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Page 0 replaces the list and later pages append, e.g. the records of pageNo 2 go after
        // those already loaded from pages 0 and 1.
        if (pageNo == 0){
            mRecordsBeanList.clear()
        }
        // records must be non-null; a response without it throws here, before the list changes.
        val records : List<PaoTuiBean.RecordsBean> = paoTuiList.records!!
        mRecordsBeanList.addAll(records)


        // A new adapter and layout manager are built on page 0, before any adapter exists, or when
        // the RecyclerView currently holds the other adapter after an order-type switch. Otherwise
        // appended pages reuse the same adapter.
        if (pageNo == 0 || !::riderOrderAdapter.isInitialized || requireView().findViewById<RecyclerView>(R.id.rv_rider_order).adapter !== riderOrderAdapter) {
            riderOrderAdapter = RiderOrderAdapter(mRecordsBeanList ,requireActivity())
            val manager = LinearLayoutManager(activity)
            manager.orientation = RecyclerView.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.rv_rider_order).layoutManager = manager
            requireView().findViewById<RecyclerView>(R.id.rv_rider_order).itemAnimator = null
            requireView().findViewById<RecyclerView>(R.id.rv_rider_order).adapter = riderOrderAdapter
        }
        riderOrderAdapter.notifyDataSetChanged()
        // The listener is replaced on every response. It reads mRecordsBeanList by position, so
        // positions match the rows the adapter was just notified with.
        riderOrderAdapter.setListener(object : RiderOrderAdapter.Listener {

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }

            // Takes the errand at the tapped row using the logged-in uid and that record's
            // orderId; success arrives in showTakingPaoTuiOrder, which reloads page 0.
            override fun onTypeClick(position: Int) {
               //接单
                mPresenter?.takingPaoTuiOrder(com.calnovex.paotuan.rider.helper.RiderUserLoginManager.getInstance().uid!!,mRecordsBeanList[position].orderId!!)

            }

            // Writes the new status into the record in place and sends the whole record;
            // showUpdatePaoTuiStatus then reloads from page 0.
            override fun updateOrderStatus(position: Int, status: Int) {

                val bean = mRecordsBeanList[position]
                bean.orderStatus = status
                mPresenter?.updatePaoTuiStatus(bean)
                LogUtils.d("---updateOrderStatus---")
            }
        })

        // Visibility depends on the merged list, not on this page alone, so an empty later page
        // leaves the earlier rows visible.
        if (mRecordsBeanList.size <= 0){
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.VISIBLE
        }else {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.GONE
        }
        // Dismisses the dialog opened by the bottom refresh button; when none was opened this does
        // nothing.
        hideLoadingDialog()
    }

    /**
     * Same flow as showPaoTuiList for regular orders, using mOrderRecordsList and
     * defaultOrderAdapter. Status changes are written to status_code, and taking an order uses the
     * record's id.
     */
    override fun showOrderList(orderBean: OrderBean) {
        LogUtils.d("paoTuiList："+orderBean)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        if (pageNo == 0){
            mOrderRecordsList.clear()
        }
        val records: List<OrderBean.RecordsBean> = orderBean.records!!
        mOrderRecordsList.addAll(records)


        if (pageNo == 0 || !::defaultOrderAdapter.isInitialized || requireView().findViewById<RecyclerView>(R.id.rv_rider_order).adapter !== defaultOrderAdapter) {
            defaultOrderAdapter = DefaultOrderAdapter(mOrderRecordsList ,requireActivity())
            val manager = LinearLayoutManager(activity)
            manager.orientation = RecyclerView.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.rv_rider_order).layoutManager = manager
            requireView().findViewById<RecyclerView>(R.id.rv_rider_order).itemAnimator = null
            requireView().findViewById<RecyclerView>(R.id.rv_rider_order).adapter = defaultOrderAdapter
        }
        defaultOrderAdapter.notifyDataSetChanged()
        defaultOrderAdapter.setListener(object : DefaultOrderAdapter.Listener {

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }

            override fun onTypeClick(position: Int) {
                //接单
                mPresenter?.takingOrder(com.calnovex.paotuan.rider.helper.RiderUserLoginManager.getInstance().uid!!,mOrderRecordsList[position].id!!)

            }

            override fun updateOrderStatus(position: Int, status: Int) {

                val bean = mOrderRecordsList[position]
                bean.status_code = status
                mPresenter?.updateOrderStatus(bean)
                LogUtils.d("---updateOrderStatus---")
            }
        })

        if (mOrderRecordsList.size <= 0){
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.VISIBLE
        }else {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.GONE
        }
        hideLoadingDialog()
    }

    /**
     * After a successful status change, the list restarts from page 0 with the current order type
     * and status filter.
     */
    override fun showUpdatePaoTuiStatus() {
        //修改跑腿状态成功
        pageNo = 0
        getList()


    }

    /**
     * Same reload as showUpdatePaoTuiStatus, for a regular order.
     */
    override fun showUpdateOrderStatus() {
        //修改订单状态成功
        pageNo = 0
        getList()
    }

    override fun showAddress(addressesBean: AddressBean) {

    }

    override fun showOss(ossBean: OssBean) {

    }

    /**
     * Stores the auth result in RiderApp. A nonzero auth value opens PopupAuth, whose name-auth
     * action navigates to the name authentication screen. Any exception while showing it is caught
     * and printed, such as requireActivity throwing on a detached fragment.
     */
    override fun showGetAuthRiderInfo(authBean: AuthBean) {
        LogUtils.d("showGetAuthRiderInfo: $authBean")
        RiderApp.authBean = authBean
       if (authBean.auth == 0){

       }else {
           try {
               val activity = this.requireActivity()
               val auth = PopupAuth(activity)
               auth.show(R.id.rv_rider_order)
               auth.setOnListener(object : PopupAuth.onListener {
                   override fun OnNameAuth(v: View) {
                       Navigation.findNavController(requireView().findViewById(R.id.rv_rider_order)).navigate(R.id.rider_to_name_auth)
                   }
               })
           }catch (e:Exception){
               e.printStackTrace()
           }

       }
    }

    override fun showAuthRiderInfo(authBean: AuthBean) {

    }

    override fun showRiderPosition() {

    }

    /**
     * A taken order changes the list contents, so paging restarts from page 0.
     */
    override fun showTakingOrder() {
        //接单
        pageNo = 0
        getList()
    }

    override fun showTakingPaoTuiOrder() {
        //跑腿接单
        pageNo = 0
        getList()
    }


    /**
     * Asks AMapLocationHelper for the location. The callback stores the coordinates in RiderApp,
     * reports them the same way the timer does, and requests a page of errand orders with the
     * current pageNo and status filter.
     */
    private fun getCurrentLocation(){
        com.calnovex.baselibs.helper.AMapLocationHelper.getInstance(requireActivity()).start(object : com.calnovex.baselibs.helper.AMapLocationHelper.OnLocationCallback {
            override fun onCityInfo(city: String?, name: String?, address: String?, g: LatLng?, aoiName: String?) {
                LogUtils.d("Longitude:${g?.longitude} , Latitude:${g?.latitude}")
                LogUtils.d("City:$city , aoiName:$aoiName")
                try {

                    // A null LatLng or a missing uid throws here and is caught, so no position is
                    // sent. The list request below still runs with the coordinates already in
                    // RiderApp.
                    RiderApp.latitude = g?.latitude!!
                    RiderApp.longitude = g.longitude
                    val bean = RiderPositionBean()
                    val uid = com.calnovex.paotuan.rider.helper.RiderUserLoginManager.getInstance().uid!!
                    bean.riderId = uid.toInt()
                    bean.position = RiderApp.latitude.toString() + "," + RiderApp.longitude.toString()
                    mPresenter?.riderPosition(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This request uses getPaoTuiList whatever selectOrderType is.
                if (orderStatus == -1) {
                    mPresenter?.getPaoTuiList(RiderApp.latitude, RiderApp.longitude, pageNo, 10, null)
                } else {
                    mPresenter?.getPaoTuiList(RiderApp.latitude, RiderApp.longitude, pageNo, 10, orderStatus.toString())
                }


            }
        })
    }

    /**
     * Central loader: picks errands or regular orders by selectOrderType and sends the
     * coordinates, pageNo, a fixed 10 and the status filter. Results come back in showPaoTuiList
     * or showOrderList.
     */
    fun getList() {
        if (selectOrderType == 1){
            if (orderStatus == -1){
                mPresenter?.getPaoTuiList(RiderApp.latitude, RiderApp.longitude, pageNo, 10, null)
            }else {
                mPresenter?.getPaoTuiList(RiderApp.latitude, RiderApp.longitude, pageNo, 10, orderStatus.toString())

            }
        }else {
            if (orderStatus == -1){
                mPresenter?.getOrderList(RiderApp.latitude, RiderApp.longitude, pageNo, 10, null)
            }else {
                mPresenter?.getOrderList(RiderApp.latitude, RiderApp.longitude, pageNo, 10, orderStatus.toString())

            }
        }
    }
    /**
     * Zero-based page index. Refreshes, tab changes and successful actions reset it to 0, and
     * load-more increments it.
     */
    var pageNo = 0


    /**
     * Order matters here. The location request and refresh listeners are set up first. Checking
     * the first tab then fires the tab listener, which sets orderStatus and loads page 0, and the
     * position timer starts last.
     */
    override fun initView(view: View) {
        super.initView(view)


        getCurrentLocation()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageNo = 0
            LogUtils.d("initView---getNearbyRecommendation$pageNo")
            getList()
        }
        // Load-more only advances pageNo; the show callbacks append the page because pageNo is no
        // longer 0.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            pageNo += 1

            LogUtils.d("initView---getNearbyRecommendation$pageNo")
            getList()
        }

        val userMobile = com.calnovex.paotuan.rider.helper.RiderUserLoginManager.getInstance().userMobile

        // Masks the phone number to its first three and last four characters, e.g. "12345678901"
        // becomes "123****8901"; if userMobile is null, both parts print as null.
        requireView().findViewById<TextView>(R.id.tv_rider_name).text = String.format("%s****%s",userMobile?.substring(0,3),userMobile?.substring(userMobile.length-4,userMobile.length))

        mPresenter?.getAuthRiderInfo(com.calnovex.paotuan.rider.helper.RiderUserLoginManager.getInstance().uid!!)

        // Each tab bolds its own label, resets paging and sets the status filter before reloading.
        requireView().findViewById<RadioGroup>(R.id.rg_rider_tab).setOnCheckedChangeListener{group, i ->
            run {
                when (i) {
                    R.id.rb_waiting_list -> {//待接单
                        requireView().findViewById<RadioButton>(R.id.rb_waiting_list).textAppearance = R.style.rd_bold
                        requireView().findViewById<RadioButton>(R.id.rb_pickup_list).textAppearance = R.style.rd_normal
                        requireView().findViewById<RadioButton>(R.id.rb_service_list).textAppearance = R.style.rd_normal
                        pageNo = 0
                        // The waiting tab's filter depends on selectOrderType: 10 for errands and
                        // 0 for regular orders.
                        if (selectOrderType == 1){
                            orderStatus = 10
                        }else {
                            orderStatus = 11
                            orderStatus = 0
                        }
                        getList()
                    }
                    R.id.rb_pickup_list -> {//取餐中
                        requireView().findViewById<RadioButton>(R.id.rb_waiting_list).textAppearance = R.style.rd_normal
                        requireView().findViewById<RadioButton>(R.id.rb_pickup_list).textAppearance = R.style.rd_bold
                        requireView().findViewById<RadioButton>(R.id.rb_service_list).textAppearance = R.style.rd_normal
                        pageNo = 0
                        orderStatus = 21
                        getList()
                    }
                    R.id.rb_service_list -> {//服务中
                        requireView().findViewById<RadioButton>(R.id.rb_waiting_list).textAppearance = R.style.rd_normal
                        requireView().findViewById<RadioButton>(R.id.rb_pickup_list).textAppearance = R.style.rd_normal
                        requireView().findViewById<RadioButton>(R.id.rb_service_list).textAppearance = R.style.rd_bold
                        pageNo = 0
                        orderStatus = 23
                        getList()
                    }
                    else -> {

                    }
                }
            }
        }

        // Checking the tab from code triggers the listener above, which sends the first list
        // request.
        requireView().findViewById<RadioGroup>(R.id.rg_rider_tab).check(R.id.rb_waiting_list)

        // Installs an empty errand adapter, so the list has an adapter before the first response;
        // showPaoTuiList later reuses or replaces it.
        riderOrderAdapter = RiderOrderAdapter(mRecordsBeanList ,requireActivity())
        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_rider_order).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_rider_order).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_rider_order).adapter = riderOrderAdapter

        requireView().findViewById<DrawerLayout>(R.id.drawer_layout).setStatusBarBackgroundColor(requireActivity().resources.getColor(R.color.transparent)) //设置状态栏的颜色
        StatusBarUtil.setTranslucentForDrawerLayout(activity, requireView().findViewById<DrawerLayout>(R.id.drawer_layout), 0);//是否设置透明

        //打开抽屉
        requireView().findViewById<ImageView>(R.id.im_personnel_center).setOnClickListener { requireView().findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.LEFT)}

        requireView().findViewById<CircleImageView>(R.id.im_personal_data).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.rider_to_personal_data)
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_rider_order_layout).setOnClickListener{
            Navigation.findNavController(it).navigate(R.id.rider_to_rider_order)
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_paotui_order_layout).setOnClickListener{
            Navigation.findNavController(it).navigate(R.id.rider_to_rider_paotai_order)
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_rider_message).setOnClickListener(RiderFragmentMessageClickListener)



        requireView().findViewById<LinearLayout>(R.id.ll_rider_setting).setOnClickListener(RiderFragmentSettingsClickListener)

        requireView().findViewById<LinearLayout>(R.id.ll_rider_wallet).setOnClickListener{
            Navigation.findNavController(it).navigate(R.id.rider_to_rider_wallet)
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
        }


        requireView().findViewById<ImageView>(R.id.im_select_pop).setOnClickListener(
                RiderFragmentOrderTypeClickListener(this)
        )

        // Bottom refresh shows a blocking loading dialog and reloads page 0; the dialog is
        // dismissed when showPaoTuiList or showOrderList runs.
        requireView().findViewById<RelativeLayout>(R.id.rl_bottom_refresh).setOnClickListener{
            pageNo = 0
            showLoadingDialog()
            getList()
        }

        //定时上报骑手位置
        initPushRiderSocket()
    }


    override fun initData() {
        super.initData()

        val view: View = requireView().findViewById<LinearLayout>(R.id.ll_test_down)
        // The listener is built with the view, a 1000 ms interval and this fragment.
        view.setOnClickListener(RiderFragmentSingleClickListener(view, 1000L, this))
    }

    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Any dialog still held is dismissed first, so only one is open at a time. hideLoadingDialog
     * does not clear the reference, so the next show dismisses that dialog again.
     */
    private fun showLoadingDialog(){
        if (mLoadingDialog != null){
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)

    }

    private fun hideLoadingDialog(){
        if (mLoadingDialog != null){
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * Stops the position timer together with the view, so ticks no longer call requireActivity or
     * the presenter once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mDisposable?.dispose()
    }
}

/*
 * Shows one rider order on an AMap map with a draggable bottom sheet of details, for two order
 * kinds: an errand order when the arguments carry paoTuiOrderId and a regular order when they
 * carry orderId. initView asks the presenter for the detail and sets up the map and the sheet. The
 * presenter answers through showPaoTuiDetail or showOrderDetail, which store the bean, fill the
 * sheet, wire the action button and add two markers. Each button press advances the stored status
 * locally, records it in currentOrderStatus and sends a rebuilt records bean to the presenter. The
 * presenter's success callbacks then relabel or hide the button from currentOrderStatus, and the
 * fragment forwards its own lifecycle calls to the map view.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.RiderApp
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OrderDetailBean
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.PaoTuiDetailBean
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.RiderOrderContract
import com.calnovex.paotuan.rider.mvp.presenter.RiderOrderPresenter
import kotlinx.android.synthetic.main.r_fragment_rider_order_detail.*
import org.jetbrains.anko.backgroundColor
import java.text.DecimalFormat

/**
 * The fragment is also the map's info-window adapter; initView registers it with
 * setInfoWindowAdapter.
 */
class RiderOrderDetailFragment :
    BaseMvpFragment<RiderOrderContract.View, RiderOrderContract.Presenter>(),
    RiderOrderContract.View, AMap.InfoWindowAdapter {
    override fun createPresenter(): RiderOrderContract.Presenter =
        RiderOrderPresenter()

    override fun attachLayoutRes(): Int = R.layout.r_fragment_rider_order_detail
    /**
     * Nothing is deferred here; the detail load starts from initView.
     */
    override fun lazyLoad() {}
    /**
     * The map is taken from rider_map in initView and set to null in onDestroyView. addBuyMarker
     * and addReceivingMarker use ?., so a Glide callback that arrives after the view is gone adds
     * no marker.
     */
    private var mMap: AMap? = null
    private var mLocation: Location? = null
    /**
     * Limits the camera jump to the first usable location fix for each view. onDestroyView resets
     * it, so a recreated view centers on the rider once more.
     */
    private var isMoveCamera: Boolean = false
    /**
     * Filled by showOrderDetail. The button listener changes its status_code in place before
     * building the request.
     */
    private var mOrderDetailBean: OrderDetailBean? = null
    /**
     * Filled by showPaoTuiDetail. The button listener changes its orderStatus in place before
     * building the request.
     */
    private var mPaoTuiDetailBean: PaoTuiDetailBean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView gets the same bundle so it can restore the state it wrote in
        // onSaveInstanceState.
        rider_map.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        rider_map?.onResume()
    }

    override fun onPause() {
        rider_map?.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map writes its own state into the outgoing bundle, which is later passed back to
        // rider_map.onCreate.
        rider_map?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Turns off the location layer before the map is destroyed, which stops the 5000 ms fixes
        // requested in initView.
        mMap?.isMyLocationEnabled = false
        rider_map?.onDestroy()
        mMap = null
        isMoveCamera = false
        super.onDestroyView()
    }

    /**
     * Holds the status the last button press moved to. It stays -1 until the first press, and
     * updateButtonText has no branch for -1, so an early callback leaves the button unchanged.
     */
    private var currentOrderStatus = -1

    /**
     * Keeps at most one decimal and drops a trailing zero: 1.26 becomes "1.3" and 3.0 becomes "3".
     */
    private fun floatFormat(point: Float): String? {
        LogUtils.d("floatFormat:$point")
        val decimalFormat = DecimalFormat("###.#")
        return decimalFormat.format(point)
    }

    /**
     * These contract callbacks have no effect in this fragment.
     */
    override fun showPOrderByRiderId(paoTuiList: PaoTuiBean) {}

    override fun showWOrderByRiderId(orderBean: OrderBean) {

    }

    /**
     * The bean is stored first because showViewInfoP and addMarkerInfo read it from the field, not
     * from a parameter.
     */
    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {
        LogUtils.d("showPaoTuiDetail:$paoTuiDetailBean")
        mPaoTuiDetailBean = paoTuiDetailBean
        showViewInfoP()
        addMarkerInfo()
    }

    /**
     * Same order of steps as the errand path, using the regular-order field and its own view and
     * marker methods.
     */
    override fun showOrderDetail(orderDetailBean: OrderDetailBean) {
        LogUtils.d("showPaoTuiDetail:$orderDetailBean")
        mOrderDetailBean = orderDetailBean
        showViewInfoD()
        addMarkerInfoD()
    }

    /**
     * All four success callbacks relabel the button from currentOrderStatus, which was set by the
     * press that sent the request, and not from the server's reply.
     */
    override fun showUpdateOrderStatus() {
        updateButtonText(currentOrderStatus)
    }

    override fun showUpdatePaoTuiStatus() {
        updateButtonText(currentOrderStatus)
    }

    override fun showTakingOrder() {
        updateButtonText(currentOrderStatus)
    }

    override fun showTakingPaoTuiOrder() {
        updateButtonText(currentOrderStatus)
    }

    override fun successCancelOrder() {

    }

    /**
     * Maps a status to the label of the next action: 21 is confirm arrival at store, 22 is confirm
     * pickup and 23 is confirm delivery. Statuses 24 and 30 hide the button, and any other value
     * leaves it as it is.
     */
    private fun updateButtonText(orderStatus: Int) {
        when (orderStatus) {
            21 -> button_grabbing_orders.text = "确认到店"
            22 -> button_grabbing_orders.text = "确认取货"
            23 -> button_grabbing_orders.text = "确认送达"
            24 -> button_grabbing_orders.visibility = View.GONE
            30 -> button_grabbing_orders.visibility = View.GONE
        }
    }

    private fun showViewInfoP() {
        if (mPaoTuiDetailBean != null) {
            tv_detail_buyAddress.text = mPaoTuiDetailBean?.buyAddress
            tv_detail_receivingAddress.text = mPaoTuiDetailBean?.receivingAddress
            // Both location strings are read as latitude first, then longitude: "20.25,10.5" gives
            // LatLng(20.25, 10.5).
            val buyLatLngText = mPaoTuiDetailBean?.buyLocation?.split(",")
            val receivingLatLngText = mPaoTuiDetailBean?.receivingLocation?.split(",")
            val buyLatLng = LatLng(buyLatLngText!![0].toDouble(), buyLatLngText[1].toDouble())
            val receivingLatLng =
                LatLng(receivingLatLngText!![0].toDouble(), receivingLatLngText[1].toDouble())
            // This is a straight-line distance between the two points, not a route length. For
            // example, 1260 m is divided to 1.26 and shown as "1.3 km".
            val distance = AMapUtils.calculateLineDistance(buyLatLng, receivingLatLng) //单位米
            tv_detail_distance.text = String.format("%s km", floatFormat(distance / 1000))
            // A type other than 1, 2 or 3 leaves whatever text the view already had.
            when (mPaoTuiDetailBean?.type) {
                1 -> tv_detail_type.text = "跑腿代购"
                2 -> tv_detail_type.text = "万能小哥"
                3 -> tv_detail_type.text = "代取送件"
            }
            tv_detail_name.text = mPaoTuiDetailBean?.content
            tv_detail_paotui_price.text = String.format("¥%s", mPaoTuiDetailBean?.totalFee)
            // Errand orders show the fee row and hide the goods-price row; showViewInfoD does the
            // opposite.
            rl_good_price.visibility = View.GONE
            im_ef.visibility = View.GONE
            tv_detail_orderId.text = mPaoTuiDetailBean?.orderId
            tv_detail_orderTime.text = mPaoTuiDetailBean?.createTime
            // Throws if the detail arrived with orderStatus null.
            val orderStatus = mPaoTuiDetailBean?.orderStatus!!
            updateButtonText(orderStatus)
            // The listener is replaced on each detail load. It reads the status from the bean at
            // press time, so repeated presses move through the states without reloading the
            // detail.
            button_grabbing_orders.setOnClickListener {
                // 按当前状态推进到下一状态：22 -> 23 -> 24，其余情况接单并置为 22
                when {
                    mPaoTuiDetailBean?.orderStatus == 22 -> {
                        mPaoTuiDetailBean?.orderStatus = 23
                        currentOrderStatus = 23
                        // changeBean runs after the bean was set to 23, so the request carries the
                        // new status.
                        mPresenter?.updatePaoTuiStatus(changeBean())
                    }
                    mPaoTuiDetailBean?.orderStatus == 23 -> {
                        mPaoTuiDetailBean?.orderStatus = 24
                        currentOrderStatus = 24
                        mPresenter?.updatePaoTuiStatus(changeBean())
                    }
                    else -> {
                        // This branch handles every status except 22 and 23, including 21, whose
                        // label the button shows. The bean jumps to 22 and two requests go out, a
                        // status update and a take-order call, and each of their callbacks
                        // relabels the button for 22.
                        mPaoTuiDetailBean?.orderStatus = 22
                        currentOrderStatus = 22
                        mPresenter?.updatePaoTuiStatus(changeBean())
                        // Throws if no uid is stored. The throw happens inside the click listener,
                        // where nothing catches it.
                        mPresenter?.takingPaoTuiOrder(
                            RiderUserLoginManager.getInstance().uid!!,
                            mPaoTuiDetailBean?.orderId!!
                        )
                    }
                }
            }
        }
    }

    private fun showViewInfoD() {
        if (mOrderDetailBean != null) {
            // Regular orders reuse the errand rows: the restaurant name fills the buy-address row
            // and the delivery address fills the receiving row.
            tv_detail_buyAddress.text = mOrderDetailBean?.restaurant_name
            tv_detail_receivingAddress.text = mOrderDetailBean?.address
            // addressLocation is text in latitude-first order, while location is a numeric list in
            // longitude-first order. For example, [10.5, 20.25] gives LatLng(20.25, 10.5).
            val writingLatLngText = mOrderDetailBean?.addressLocation?.split(",")
            val buyLatLngText = mOrderDetailBean?.location
            val buyLatLng = LatLng(buyLatLngText!![1], buyLatLngText[0])
            val receivingLatLng =
                LatLng(writingLatLngText!![0].toDouble(), writingLatLngText[1].toDouble())
            val distance = AMapUtils.calculateLineDistance(buyLatLng, receivingLatLng) //单位米
            tv_detail_distance.text = String.format("%s km", floatFormat(distance / 1000))
            tv_detail_type.visibility = View.GONE
            // Only the first group of the basket is listed. An empty group list makes get(0)
            // throw.
            val group: List<List<OrderDetailBean.BasketBean.GroupBean>> = mOrderDetailBean?.basket!!.group!!
            var content = ""
            var totalPrice = 0
            group.get(0).forEach {
                content += it.name + " " + "数量 " + it.quantity + "\n"
                // Each item adds price plus packing_fee once, not multiplied by quantity. For
                // example, items of 1500 + 100 and 800 + 0 give 2400, which is shown as ¥24.0
                // after the division by 100.0.
                totalPrice += it.price + it.packing_fee
            }
            tv_detail_name.text = content
            tv_good_price.text = String.format("¥%s", totalPrice/100.0)
            rl_detail_paotui_price.visibility = View.GONE
            im_ef.visibility = View.GONE
            tv_detail_orderId.text = mOrderDetailBean?.id
            tv_detail_orderTime.text = mOrderDetailBean?.formatted_create_at
            val statusCode = mOrderDetailBean?.status_code!!
            updateButtonText(statusCode)
            // This follows the same press sequence as the errand button, but it goes through
            // updateOrderStatus and takingOrder with the order's id.
            button_grabbing_orders.setOnClickListener {
                when {
                    mOrderDetailBean?.status_code == 22 -> {
                        mOrderDetailBean?.status_code = 23
                        currentOrderStatus = 23
                        mPresenter?.updateOrderStatus(changeDefaultBean())
                    }
                    mOrderDetailBean?.status_code == 23 -> {
                        mOrderDetailBean?.status_code = 24
                        currentOrderStatus = 24
                        //订单完成状态更新
                        mPresenter?.updateOrderStatus(changeDefaultBean())
                    }
                    else -> {
                        mOrderDetailBean?.status_code = 22
                        currentOrderStatus = 22
                        mPresenter?.updateOrderStatus(changeDefaultBean())
                        mPresenter?.takingOrder(
                            RiderUserLoginManager.getInstance().uid!!,
                            mOrderDetailBean?.id!!
                        )
                    }
                }
            }

        }
    }

    /**
     * Copies the detail into the record shape that updateOrderStatus accepts. Each !! throws if
     * the detail or that field is null, and status_code carries the value the listener has just
     * set.
     */
    private fun changeDefaultBean(): OrderBean.RecordsBean {
        val recordsBean = OrderBean.RecordsBean().apply {
            id = mOrderDetailBean?.id
            total_amount = mOrderDetailBean?.total_amount!!
            total_quantity = mOrderDetailBean?.total_quantity!!
            unique_id = mOrderDetailBean?.unique_id
            user_id = mOrderDetailBean?.user_id
            address_id = mOrderDetailBean?.address_id
            addressLocation = mOrderDetailBean?.addressLocation
            address = mOrderDetailBean?.address
            top_show = mOrderDetailBean?.top_show!!
            formatted_create_at = mOrderDetailBean?.formatted_create_at
            order_time = mOrderDetailBean?.order_time
            time_pass = mOrderDetailBean?.time_pass!!
            is_brand = mOrderDetailBean?.is_brand!!
            is_deletable = mOrderDetailBean?.is_deletable!!
            is_new_pay = mOrderDetailBean?.is_new_pay!!
            is_pindan = mOrderDetailBean?.is_pindan!!
            operation_confirm = mOrderDetailBean?.operation_confirm!!
            operation_rate = mOrderDetailBean?.operation_rate!!
            operation_rebuy = mOrderDetailBean?.operation_rebuy!!
            operation_pay = mOrderDetailBean?.operation_pay!!
            operation_upload_photo = mOrderDetailBean?.operation_upload_photo!!
            pay_remain_seconds = mOrderDetailBean?.pay_remain_seconds!!
            rated_point = mOrderDetailBean?.rated_point!!
            remind_reply_count = mOrderDetailBean?.remind_reply_count!!
            restaurant_id = mOrderDetailBean?.restaurant_id
            restaurant_image_url = mOrderDetailBean?.restaurant_image_url
            restaurant_name = mOrderDetailBean?.restaurant_name
            restaurant_type = mOrderDetailBean?.restaurant_type!!
            status_code = mOrderDetailBean?.status_code!!
            location = mOrderDetailBean?.location
        }
        return recordsBean
    }

    /**
     * Copies the errand detail into the record shape that updatePaoTuiStatus accepts. location is
     * copied into a new mutable list, so the request does not share the detail's list.
     */
    private fun changeBean(): PaoTuiBean.RecordsBean {
        val dataBean = PaoTuiBean.RecordsBean().apply {
            orderId = mPaoTuiDetailBean?.orderId
            user_id = mPaoTuiDetailBean?.user_id
            content = mPaoTuiDetailBean?.content
            type = mPaoTuiDetailBean?.type!!
            images = mPaoTuiDetailBean?.images
            note = mPaoTuiDetailBean?.note
            totalFee = mPaoTuiDetailBean?.totalFee
            buyAddress = mPaoTuiDetailBean?.buyAddress
            buyLocation = mPaoTuiDetailBean?.buyLocation
            receivingAddress = mPaoTuiDetailBean?.receivingAddress
            receivingLocation = mPaoTuiDetailBean?.receivingLocation
            receivingName = mPaoTuiDetailBean?.receivingName
            receivingMobile = mPaoTuiDetailBean?.receivingMobile
            orderStatus = mPaoTuiDetailBean?.orderStatus!!
            createTime = mPaoTuiDetailBean?.createTime
            location = mPaoTuiDetailBean?.location?.toMutableList()
        }
        return dataBean
    }


    /**
     * Starts the data load, then sets up the map and the bottom sheet. The two argument keys are
     * checked separately, so arguments holding both keys start both loads.
     */
    override fun initView(view: View) {
        super.initView(view)
        im_default_back.setOnClickListener(RiderOrderDetailFragmentBackClickListener)
        var mUiSettings: UiSettings? = null//定义一个UiSettings对象
        var paoTuiOrderId: String? = null
        // Each load has its own try, so a failure in one, such as a null uid hitting !!, does not
        // stop the other load or the map setup.
        try {
            paoTuiOrderId = arguments?.getString("paoTuiOrderId")
            if (!TextUtils.isEmpty(paoTuiOrderId)) {
                mPresenter?.paoTuiDetail(paoTuiOrderId!!)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            var orderId: String? = null
            orderId = arguments?.getString("orderId")
            if (!TextUtils.isEmpty(orderId)) {
                mPresenter?.getOrderDetail(
                    RiderUserLoginManager.getInstance().uid!!,
                    orderId!!
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // mMap is null again after onDestroyView, so a recreated view takes the map of its new
        // rider_map.
        if (mMap == null) {
            mMap = rider_map.map
        }
        mMap?.mapType = AMap.MAP_TYPE_NORMAL
        mUiSettings = mMap?.uiSettings
        // 设置缩放按钮是否显示
        mUiSettings?.isZoomControlsEnabled = false
        // 设置定位的类型为定位模式 ，有定位、跟随或地图根据面向方向旋转几种
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        // The second myLocationType call replaces the first. The location dot then follows
        // position and rotation without re-centering, and the listener below does the one
        // centering move.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        // Requests a location fix every 5000 ms.
        myLocationStyle.interval(5000)
        mMap!!.isMyLocationEnabled = true//是否显示定位图层
        mMap!!.myLocationStyle = myLocationStyle
        mMap!!.setOnMyLocationChangeListener {
            LogUtils.d("${it.longitude},${it.latitude}")
            // Only fixes with a latitude above 1 count. For example, a 0,0 fix is ignored and the
            // camera waits for the next fix.
            if (it.latitude > 1) {
                if (!isMoveCamera) {
                    isMoveCamera = true
                    mLocation = it
                    // The first accepted fix zooms the camera to level 12 around the rider.
                    mMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                it.latitude,
                                it.longitude
                            ), 12f
                        )
                    )
                }
            }
        }
        //设置显示信息的窗口
        mMap!!.setInfoWindowAdapter(this)
        //设置Marker的监听，监听Marker的点击事件
        mMap!!.setOnMarkerClickListener(RiderOrderDetailFragmentMarkerClickListener)
        val activity: FragmentActivity? = requireActivity()
        var statusBarHeight = 0
        if (activity != null) {
            statusBarHeight = HeightUtil.getStatusBarHeight(activity)
        }
        //获取顶部布局的params
        val params = rl_order_details_head.layoutParams as CoordinatorLayout.LayoutParams
        LogUtils.d("topMargin:" + statusBarHeight)
        LogUtils.d("height:" + params.height)
        var height = 0
        //获取屏幕的高
        val dm = DisplayMetrics()
        try {
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // If reading the metrics fails, height stays 0, and the peekHeight set below becomes
            // 0.
            height = dm.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //底部布局默认距上部的间距
        val params1 = bottom_sheet.layoutParams as CoordinatorLayout.LayoutParams
        // The sheet's top margin is set to the head layout's layout-param height.
        params1.topMargin = params.height
        bottom_sheet.layoutParams = params1
        //获取底部布局
        val bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        // For example, a screen 1920 px high gives a peek of 960 px.
        bottomSheetBehavior.peekHeight = height / 2//偷看高度为屏幕大小一半
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED//初始状态折叠起来
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //折叠
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    LogUtils.i(this.toString(), "onStateChanged: BottomSheetBehavior.STATE_COLLAPSED")
                }
                //拖成全屏
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    LogUtils.i(this.toString(), "onStateChanged: BottomSheetBehavior.STATE_EXPANDED")
                }
                //开始拖动
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    LogUtils.i(this.toString(), "onStateChanged: BottomSheetBehavior.STATE_DRAGGING")
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                //获取到slideOffset范围为 -1.0 - 1.0  ,展开时为0 - 1.0
                LogUtils.i(this.toString(), "onSlide: $slideOffset")
                // Above the peek, the sheet turns opaque and the refresh icon hides; exactly at
                // the peek, both go back. Negative offsets, between hidden and the peek, change
                // neither.
                if (slideOffset > 0) {
                    bottom_sheet.backgroundColor = resources.getColor(R.color.colorF4)
                    im_order_refresh.visibility = View.GONE
                } else if (slideOffset == 0f) {
                    bottom_sheet.backgroundColor = resources.getColor(R.color.transparent)
                    im_order_refresh.visibility = View.VISIBLE
                }
            }
        })

    }

    /**
     * Every marker gets the same inflated bubble layout. The marker argument is not read, so no
     * marker-specific content is shown.
     */
    override fun getInfoWindow(marker: Marker?): View {
        //设置信息窗显示的信息内容和背景
        val view = layoutInflater.inflate(R.layout.layout_marker_bubble, null)
        LogUtils.d("view$view")
        return view
    }


    /**
     * Returns null, so the info window comes only from getInfoWindow.
     */
    override fun getInfoContents(marker: Marker?): View? {
        //设置更新infowindow的内容,同getInfoWindow
        return null
    }

    private fun getBubble(userHead: String?): View {
        //用户头像Marker
        val view = layoutInflater.inflate(R.layout.layout_user_marker, null)
        val ivUserReceiving = view.findViewById(R.id.badge) as ImageView
        return view
    }

    /**
     * Builds the marker icon from the user-marker layout. With a non-empty userHead, the marker is
     * added only in Glide's onResourceReady, after the image is set, because fromView captures the
     * view at the moment the marker is created. Callers here pass null, so the marker is added at
     * once.
     */
    private fun getReceivingBubble(userHead: String?, latLng: LatLng) {
        //用户头像Marker
        val view = layoutInflater.inflate(R.layout.layout_user_marker, null)
        val ivUserReceiving = view.findViewById(R.id.badge) as ImageView
        if (!TextUtils.isEmpty(userHead)) {
            Glide.with(requireContext()).load(userHead)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // 加载完成
                        ivUserReceiving.setImageDrawable(resource)
                        addReceivingMarker(view, latLng)
                    }
                })
        } else {
            addReceivingMarker(view, latLng)
        }
    }

    /**
     * Works like getReceivingBubble but ends in addBuyMarker.
     */
    private fun getBuyBubble(userHead: String?, latLng: LatLng) {
        //用户头像Marker
        val view = layoutInflater.inflate(R.layout.layout_user_marker, null)
        val ivUserReceiving = view.findViewById(R.id.badge) as ImageView
        if (!TextUtils.isEmpty(userHead)) {
            Glide.with(requireContext()).load(userHead)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // 加载完成
                        ivUserReceiving.setImageDrawable(resource)
                        addBuyMarker(view, latLng)
                    }
                })
        } else {
            addBuyMarker(view, latLng)
        }
    }

    /**
     * Parses the errand locations again and adds one marker at each point. Markers from an earlier
     * call stay on the map. currentLatLng is only written to the log.
     */
    private fun addMarkerInfo() {
        val buyLatLngText = mPaoTuiDetailBean?.buyLocation?.split(",")
        val receivingLatLngText = mPaoTuiDetailBean?.receivingLocation?.split(",")
        LogUtils.d("RiderApp${RiderApp.latitude} , ${RiderApp.longitude}:")
        val currentLatLng = LatLng(RiderApp.latitude, RiderApp.longitude)
        val buyLatLng = LatLng(buyLatLngText!![0].toDouble(), buyLatLngText[1].toDouble())
        val receivingLatLng =
            LatLng(receivingLatLngText!![0].toDouble(), receivingLatLngText[1].toDouble())
        LogUtils.d("buyLatLng:$buyLatLng")
        LogUtils.d("receivingLatLng:$receivingLatLng")
        LogUtils.d("currentLatLng:$currentLatLng")
        getBuyBubble(null, buyLatLng)
        getReceivingBubble(null, receivingLatLng)
    }

    /**
     * addReceivingMarker and addBuyMarker add identical markers built from the given view. Through
     * ?., nothing is added once the map has been released.
     */
    fun addReceivingMarker(view: View, latLng: LatLng) {
        mMap?.addMarker(
            MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
        )
    }

    /**
     * The addressLocation point goes through getBuyBubble, and the restaurant location list, read
     * longitude first, goes through getReceivingBubble. A null location makes !! throw.
     */
    private fun addMarkerInfoD() {
        val buyLatLngText = mOrderDetailBean?.addressLocation?.split(",")
        LogUtils.d("RiderApp${RiderApp.latitude} , ${RiderApp.longitude}:")
        val currentLatLng = LatLng(RiderApp.latitude, RiderApp.longitude)
        val receivingLatLng = LatLng(buyLatLngText!![0].toDouble(), buyLatLngText[1].toDouble())

        val buyLatLngText1 = mOrderDetailBean?.location!!.let {
            LatLng(it[1], it[0])
        }
        LogUtils.d("buyLatLng:$receivingLatLng")
        LogUtils.d("receivingLatLng:$buyLatLngText1")
        LogUtils.d("currentLatLng:$currentLatLng")
        getBuyBubble(null, receivingLatLng)
        getReceivingBubble(null, buyLatLngText1)
    }

    fun addBuyMarker(view: View, latLng: LatLng) {
        mMap?.addMarker(
            MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
        )
    }

}

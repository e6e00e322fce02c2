/*
 * Shows the progress of one order: its items, prices, status and delivery address in a bottom
 * sheet laid over an AMap map with markers for the buyer, the restaurant and the rider. initData
 * asks the presenter for the order by the "orderId" argument, and showOrderDetail then fills the
 * sheet, requests the address and shop detail, places the markers and, when a rider is assigned,
 * starts polling the rider position every two seconds. The presenter's callbacks (showAddress,
 * showShopDetail, showRiderPosition) fill in the rest. The MapView lifecycle is forwarded by hand
 * from the fragment callbacks, and onDestroyView tears down the map and the poll.
 */
package com.calnovex.paotuan.ui.fragment.order

import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.OrderBean
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.event.PayAliEvent
import com.calnovex.paotuan.event.PayWeiXinEvent
import com.calnovex.paotuan.event.UpdateViewEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.OrderContract
import com.calnovex.paotuan.mvp.presenter.OrderPresenter
import com.calnovex.paotuan.ui.adapter.order.OrderCompleteAdapter
import com.calnovex.paotuan.utils.HeightUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_order_progress.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.calnovex.paotuan.utils.Util

class OrderProgressFragment : BaseMvpFragment<OrderContract.View, OrderContract.Presenter>(),
    OrderContract.View, AMap.InfoWindowAdapter {

    /**
     * The order last received in showOrderDetail; the click listeners, the rider poll and
     * addMarkerInfo all read it, so it must be set before any of them run.
     */
    internal var mRecordsBean: OrderBean.RecordsBean? = null
    private var orderId: String? = null
    internal var mMap: AMap? = null
    internal var mLocation: Location? = null
    /**
     * Set on the first accepted location fix so the camera is centred only once per view;
     * onDestroyView resets it so a recreated view centres again.
     */
    private var isMoveCamera = false
    /**
     * The single rider marker currently on the map, replaced on each position update.
     */
    private var riderMarker: Marker? = null
    private var orderCompleteAdapter: OrderCompleteAdapter? = null
    internal var currentPhone: String? = null
    internal var openingHours: String? = null
    /**
     * The rider-position polling subscription, disposed in onDestroyView.
     */
    private var mDisposable: Disposable? = null

    override fun initData() {
        super.initData()
        try {
            // A missing or non-string argument leaves orderId null, and the !! below then throws,
            // so callers must pass "orderId" and the user must be logged in.
            orderId = arguments?.getString("orderId")
            LogUtils.d("orderId:${orderId}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mPresenter?.getOrderDetail(UserLoginManager.getInstance().uid!!, orderId!!)
    }


    override fun createPresenter(): OrderContract.Presenter {
        return OrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_order_progress
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun lazyLoad() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayWeiXinEvent(event: PayWeiXinEvent) {
        // Unlike onPayAliEvent, this looks up the controller without a null check on the back
        // view.
        val controller = Navigation.findNavController(im_default_back)
        controller.navigateUp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayAliEvent(event: PayAliEvent) {
        // The ?.let skips navigation when the synthetic view is not available.
        im_default_back?.let { Navigation.findNavController(it).navigateUp() }
    }


    /**
     * AMap uses getInfoWindow's view because it is non-null, so this is not consulted for the
     * rider bubble.
     */
    override fun getInfoContents(p0: Marker?): View? {
        return null
    }


    override fun successCancelOrder() {//取消成功
        EventBus.getDefault().post(UpdateViewEvent())
        val controller = Navigation.findNavController(im_default_back)
        controller.navigateUp()
    }

    override fun showShopDetail(shopDetailBean: ShopDetailBean?) {
        try {
            currentPhone = shopDetailBean?.phone
            // An empty opening_hours list throws IndexOutOfBoundsException, which the catch
            // swallows, leaving openingHours at its previous value.
            openingHours = shopDetailBean?.opening_hours?.get(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showRiderPosition(data: String?) {
        LogUtils.d("--showRiderPosition:${data}")
        // Empty or null payloads are ignored so the current rider marker stays where it was.
        if (!TextUtils.isEmpty(data)) {
            updateRiderMarker(data)
        }

    }

    private fun updateRiderMarker(data: String?) {
        // The payload is read as "latitude,longitude"; for example "30.27,120.15" becomes
        // LatLng(30.27, 120.15). A payload without a comma or with non-numeric parts throws here.
        val s = data?.split(",")!!
        val riderLocation = LatLng(s[0].toDouble(), s[1].toDouble())
        if (riderMarker != null) {
            // Removing the old marker first keeps exactly one rider marker on the map.
            riderMarker?.remove()
        }
        riderMarker =
            mMap!!.addMarker(
                MarkerOptions().position(riderLocation).icon(
                    BitmapDescriptorFactory.fromView(
                        getRiderBubble(R.drawable.rider_icon)
                    )
                )
            )
        // Because this fragment is the info window adapter, this shows the layout_marker_bubble
        // view from getInfoWindow above the rider.
        riderMarker?.showInfoWindow()
    }

    private fun getRiderBubble(icon: Int): View {
        val riderAvatarImageView = ImageView(requireActivity())
        // A zero resource id leaves the ImageView empty instead of calling setImageResource.
        if (icon != 0) {
            riderAvatarImageView.setImageResource(icon)
        }
        return riderAvatarImageView
    }

    override fun showOrderList(orderBean: OrderBean) {

    }

    override fun showPayAli(info: String) {

    }

    override fun showPayWeXin(payWeXinBean: PayWeXinBean?) {

    }

    //每2秒查询一次骑手位置
    private fun initRiderPositionSocket() {
        // First tick after 2 s, then every 2 s; ticks are produced on the io scheduler and
        // delivered on the main thread, so the presenter call runs on the UI thread.
        mDisposable = Observable.interval(2, 2, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long?> {
                override fun accept(t: Long?) {
                    LogUtils.d("------initRiderPositionSocket定时轮询：" + t)
                    // Called only when riderVo is non-null, so the !! on its id relies on that
                    // check in showOrderDetail.
                    mPresenter?.getRiderPosition(mRecordsBean?.riderVo?.id!!)
                }
            })
    }

    override fun showOrderDetail(recordsBean: OrderBean.RecordsBean) {

        mRecordsBean = recordsBean
        LogUtils.d("recordsBean:${recordsBean}")
        tv_restaurant_name.text = mRecordsBean?.restaurant_name
        tv_order_id.text = mRecordsBean?.id
        tv_order_time.text = mRecordsBean?.formatted_create_at
        Glide.with(requireActivity())
            .load(mRecordsBean?.restaurant_image_url)
            .into(tv_restaurant_pic)
        // The address and shop detail arrive later through showAddress and showShopDetail; a null
        // address_id throws here.
        mPresenter?.getAddressById(mRecordsBean?.address_id!!)
        try {
            // A restaurant_id that is not a valid integer throws NumberFormatException, caught so
            // the rest of the order still renders.
            mPresenter?.getShopDetail(mRecordsBean?.restaurant_id?.toInt()!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the first basket group is shown and totalled; the order must have at least one
        // group or the !! throws.
        orderCompleteAdapter = OrderCompleteAdapter(
            mRecordsBean?.basket?.group?.get(0)!!, requireActivity()
        )
        // Vertical scrolling is disabled so the list does not scroll on its own inside the bottom
        // sheet.
        var linearLayoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_group_list.layoutManager = linearLayoutManager
        rv_group_list.itemAnimator = null
        rv_group_list.adapter = orderCompleteAdapter

        //获取餐品总价
        var price = 0

        // Sums price × quantity over the first group; items of 1500 × 2 and 300 × 1 give 3300,
        // which Util.fenToYuan turns into the display text. The delivery fee and discount are
        // shown separately and not added to this sum.
        mRecordsBean?.basket?.group?.get(0)?.forEach {
            price += it.price * it.quantity
        }
        // A missing delivery fee falls back to 0 before conversion.
        tv_delivery_fee.text = String.format("￥%s", Util.fenToYuan(mRecordsBean?.basket?.deliver_fee?.price ?: 0))

        //优惠价格
        tv_discount_price.text = String.format("￥%.2f", mRecordsBean?.basket?.extra?.find { it.type == "poi_discount_total" }?.price ?: 0.0)
        //总价
        tv_detail_total_price.text = Util.fenToYuan(price)

        //待支付
        if (mRecordsBean?.status_code == 0) {
            // Only an unpaid order (status 0) offers payment; every other status starts with the
            // cancel row visible, and the cases below hide it again for cancelling, cancelled,
            // refunded and completed orders.
            tv_to_pay.visibility = View.VISIBLE
            ll_cancel_order.visibility = View.GONE
        } else {
            tv_to_pay.visibility = View.GONE
            ll_cancel_order.visibility = View.VISIBLE
        }
        // Codes not listed here leave the status text unchanged from the layout.
        when (mRecordsBean?.status_code) {
            0 -> {//待支付
                tv_order_progress_status_name.text = "待支付"

            }
            10 -> {//已支付
                tv_order_progress_status_name.text = "已支付"

            }
            11 -> {
                tv_order_progress_status_name.text = "商家接单"
            }
            21 -> {
                tv_order_progress_status_name.text = "骑手接单"
            }
            22 -> {
                tv_order_progress_status_name.text = "骑手已到店"
            }
            23 -> {
                tv_order_progress_status_name.text = "骑手已取货"
            }
            24 -> {
                tv_order_progress_status_name.text = "骑手已送达"
            }
            30 -> {//取消中
                ll_cancel_order.visibility = View.GONE
                tv_order_progress_status_name.text = "取消中"
            }
            31 -> {//取消成功
                ll_cancel_order.visibility = View.GONE
                tv_order_progress_status_name.text = "取消成功"
            }
            32 -> {//取消失败
                ll_cancel_order.visibility = View.VISIBLE
                tv_order_progress_status_name.text = "取消失败"
            }
            33 -> {//已退款
                ll_cancel_order.visibility = View.GONE
                tv_order_progress_status_name.text = "已退款"
            }
            40 -> {//已完成
                ll_cancel_order.visibility = View.GONE
                tv_order_progress_status_name.text = "已完成"
            }
        }

        tv_to_pay.setOnClickListener {
            val bundle = Bundle()
            // The payment screen receives the order id and the same converted item total shown on
            // this page.
            bundle.putString("currentOrderId", mRecordsBean?.id)
            bundle.putString("price", Util.fenToYuan(price))
            Navigation.findNavController(it)
                .navigate(R.id.paymentDefaultFragment, bundle)
        }
        ll_cancel_order.setOnClickListener(OrderProgressFragmentCancelClickListener(this@OrderProgressFragment))
        // The rider row and the position poll are set up only once a rider is attached to the
        // order.
        if (mRecordsBean?.riderVo != null) {
            tv_rider_name.text = mRecordsBean?.riderVo?.rider_name

            rl_rider_info_bar.setOnClickListener {
                val bundle = Bundle()
                bundle.putParcelable("riderDetailInfo", mRecordsBean!!.riderVo)
                Navigation.findNavController(it).navigate(R.id.riderInfoFragment, bundle)
            }

            // Each call to showOrderDetail with a rider starts a new interval and stores it in
            // mDisposable.
            initRiderPositionSocket()

        }

        addMarkerInfo();
    }

    fun addMarkerInfo() {
        // addressLocation is read as "latitude,longitude", while location is an array in
        // [longitude, latitude] order, hence the swapped indices below.
        val buyLatLng = mRecordsBean?.addressLocation?.split(",")!!
        var buyLatitude = LatLng(buyLatLng.get(0).toDouble(), buyLatLng!!.get(1).toDouble());

        var receiveLatitude =
            LatLng(mRecordsBean?.location!!.get(1), mRecordsBean?.location!!.get(0))

        // The buyer marker uses the logged-in user's head image and the restaurant marker uses the
        // restaurant image.
        getBuyBubble(UserLoginManager.getInstance().userHeadImage, buyLatitude)

        getReceivingBubble(mRecordsBean?.restaurant_image_url, receiveLatitude)

    }

    /**
     * Returns a fresh bubble view each time AMap asks for an info window, for any marker.
     */
    override fun getInfoWindow(p0: Marker?): View {
        val rootView = layoutInflater.inflate(R.layout.layout_marker_bubble, null)
        LogUtils.d("view" + rootView)
        return rootView
    }

    /**
     * When an image URL is given the marker is added only from onResourceReady, so it appears
     * after Glide delivers the drawable; otherwise it is added at once with the layout's default
     * badge.
     */
    private fun getReceivingBubble(userHead: String?, latLng: LatLng) {
        val view = layoutInflater.inflate(R.layout.layout_user_marker, null)
        val ivUserReceiving = view.findViewById<View>(R.id.badge) as ImageView
        if (!TextUtils.isEmpty(userHead)) {
            Glide.with(requireContext())
                .load(userHead)
                .into(object : SimpleTarget<Drawable?>() {
                    // The inflated view is captured in this callback and converted to a bitmap
                    // only after the badge has its image, so the marker icon includes it.
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        ivUserReceiving.setImageDrawable(resource)
                        addReceivingMarker(view, latLng)
                    }
                })
        } else {
            addReceivingMarker(view, latLng)
        }
    }

    fun addReceivingMarker(view: View, latLng: LatLng) {
        // BitmapDescriptorFactory.fromView snapshots the view, so later changes to it do not
        // update the marker.
        mMap?.addMarker(
            MarkerOptions().position(latLng).icon(
                BitmapDescriptorFactory.fromView(view)
            )
        )
    }

    fun addBuyMarker(view: View, latLng: LatLng) {
        mMap?.addMarker(
            MarkerOptions().position(latLng).icon(
                BitmapDescriptorFactory.fromView(view)
            )
        )
    }

    /**
     * Same flow as getReceivingBubble, but ends in addBuyMarker.
     */
    private fun getBuyBubble(userHead: String?, latLng: LatLng) {
        val view = layoutInflater.inflate(R.layout.layout_user_marker, null)
        val ivUserReceiving = view.findViewById<View>(R.id.badge) as ImageView
        if (!TextUtils.isEmpty(userHead)) {
            Glide.with(requireContext())
                .load(userHead)
                .into(object : SimpleTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        ivUserReceiving.setImageDrawable(resource)
                        addBuyMarker(view, latLng)
                    }
                })
        } else {
            addBuyMarker(view, latLng)
        }
    }

    override fun showAddress(addressesBean: AddressBean) {
        tv_shipping_address.setText(addressesBean.address)
        // This text is replaced right below by the name, a title chosen by sex, and the phone.
        tv_consignee_information.setText(addressesBean.address)
        // sex 1 selects "(先生)" and any other value "(女士)", giving text such as name(先生)phone with
        // no separators.
        if (addressesBean.sex == 1) {
            tv_consignee_information.text = String.format(
                "%s%s%s", addressesBean.name, "(先生)", addressesBean.phone
            )
        } else {
            tv_consignee_information.text = String.format(
                "%s%s%s", addressesBean.name, "(女士)", addressesBean.phone
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AMap's MapView needs its own onCreate with the saved state before the map is used;
        // onResume, onPause and onDestroyView forward the remaining lifecycle calls.
        view.findViewById<MapView>(R.id.mv_map).onCreate(savedInstanceState)
    }

    override fun initView(view: View) {
        super.initView(view)
        im_default_back.setOnClickListener(OrderProgressFragmentBackClickListener)
        // After onDestroyView clears mMap, a recreated view fetches the map from the new MapView
        // here.
        if (mMap == null) {
            mMap = mv_map.map
        }
        mMap?.mapType = AMap.MAP_TYPE_NORMAL
        val uiSettings = mMap?.uiSettings
        uiSettings?.isZoomControlsEnabled = false
        uiSettings?.isMyLocationButtonEnabled = false//右下角的定位按钮是否显示

        val myLocationStyle = MyLocationStyle()
        myLocationStyle?.myLocationType(1)
        myLocationStyle?.myLocationType(5)
        myLocationStyle?.interval(5000)
        myLocationStyle?.showMyLocation(false)
        // The location layer is enabled only to drive the listener below; showMyLocation(false)
        // keeps the blue dot hidden.
        mMap!!.isMyLocationEnabled = true
        mMap!!.myLocationStyle = myLocationStyle
        mMap!!.setOnMyLocationChangeListener {
            LogUtils.d(
                "" + it.longitude.toString() + "," + it.latitude
            )
            // Fixes with latitude at or below 1, such as a 0,0 fix, are ignored; the first valid
            // fix centres the camera at zoom 12 and is stored in mLocation.
            if (it.latitude > 1 && !isMoveCamera) {
                isMoveCamera = true
                mLocation = it
                mMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            it!!.latitude,
                            it!!.longitude
                        ), 12f
                    )
                )

            }
        }
        mMap!!.setInfoWindowAdapter(this)
        mMap!!.setOnMarkerClickListener(OrderProgressFragmentMarkerClickListener)
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        var headLayoutParams =
            ll_order_progress_head.layoutParams as CoordinatorLayout.LayoutParams;
        // Pushing the header below the status bar lets the layout draw under a transparent status
        // bar.
        headLayoutParams.topMargin = statusBarHeight
        ll_order_progress_head.layoutParams = headLayoutParams
        LogUtils.d("topMargin:" + statusBarHeight)
        LogUtils.d("height:" + headLayoutParams.height)
        var height: Int
        // If the display metrics cannot be read, height falls back to 0 and the sheet's collapsed
        // height becomes 0.
        try {
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.let { dm.let { it1 -> it.getMetrics(it1) } }
            height = dm.heightPixels
        } catch (e: Exception) {
            height = 0;
            e.printStackTrace();
        }

        var bottomViewLayoutParams =
            bottom_sheet.layoutParams as CoordinatorLayout.LayoutParams;
        // The sheet starts below the status bar and the header, using the header's layout-declared
        // height.
        bottomViewLayoutParams.topMargin = statusBarHeight + headLayoutParams.height
        bottom_sheet.layoutParams = bottomViewLayoutParams

        val bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        // The collapsed sheet covers half the screen; on a 1920 px tall display the peek height is
        // 960 px.
        bottomSheetBehavior.peekHeight = height / 2//关闭高度
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, i: Int) {
                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    LogUtils.i(this.toString(), "onStateChanged: BottomSheetBehavior.STATE_COLLAPSED")
                }
                if (i == BottomSheetBehavior.STATE_EXPANDED) {
                    LogUtils.i(this.toString(), "onStateChanged: BottomSheetBehavior.STATE_EXPANDED")
                }
                if (i == BottomSheetBehavior.STATE_DRAGGING) {
                    LogUtils.i(this.toString(), "onStateChanged: BottomSheetBehavior.STATE_DRAGGING")
                }
            }

            override fun onSlide(view: View, v: Float) {
                LogUtils.i(this.toString(), "onSlide: $v")
                // A positive offset means the sheet is above its collapsed position, so the
                // header, sheet and status bar turn opaque colorF4 and refresh is hidden; exactly
                // 0 restores transparency, and negative offsets change nothing.
                if (v > 0) {
                    ll_order_progress_head.setBackgroundColor(resources.getColor(R.color.colorF4))
                    bottom_sheet.setBackgroundColor(resources.getColor(R.color.colorF4))
                    im_order_refresh.visibility = View.GONE
                    StatusBarUtil.setColor(
                        activity, resources.getColor(R.color.colorF4),
                        0
                    )
                } else if (v == 0f) {
                    StatusBarUtil.setColor(
                        activity,
                        resources.getColor(R.color.transparent), 0
                    )
                    ll_order_progress_head.setBackgroundColor(resources.getColor(R.color.transparent))
                    bottom_sheet.setBackgroundColor(resources.getColor(R.color.transparent))
                    im_order_refresh.visibility = View.VISIBLE
                }
            }
        })

        //拨打电话
        ll_telephone_merchant.setOnClickListener(OrderProgressFragmentCallMerchantClickListener(this@OrderProgressFragment))


    }

    fun callPhone(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mv_map)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.mv_map)?.onPause()
    }

    override fun onDestroyView() {
        // Turning off the location layer before destroying the MapView stops further location
        // callbacks into this fragment.
        mMap?.isMyLocationEnabled = false
        view?.findViewById<MapView>(R.id.mv_map)?.onDestroy()
        // Clearing mMap and isMoveCamera makes the next initView rebuild the map state from
        // scratch.
        mMap = null
        isMoveCamera = false
        super.onDestroyView()
        // Stops the rider poll so no presenter calls arrive after the view is gone.
        mDisposable?.dispose()
        // Restores the transparent status bar in case the sheet was left expanded with the colorF4
        // status bar.
        StatusBarUtil.setColor(activity, resources.getColor(R.color.transparent), 0)
    }
}

/*
 * Shows one errand order's details over an AMap map. initView reads the "orderId" argument, asks
 * the presenter for the detail and sets up the header, map, location tracking and pay button. The
 * presenter answers through showPaoTuiDetail, which stores the bean, fills the text and status
 * views, and adds the buy and receiving markers. When the order has rider info, a two-second
 * interval asks the presenter for the rider position, and showRiderPosition swaps in a single
 * rider marker. Payment events re-request the detail, and the MapView lifecycle is forwarded by
 * hand until onDestroyView clears the map state and stops the polling.
 */
package com.calnovex.paotuan.ui.fragment.almightybrother

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.Navigation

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
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.App
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.PaoTuiBean
import com.calnovex.paotuan.bean.PaoTuiDetailBean
import com.calnovex.paotuan.bean.PaoTuiListBean
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.event.PayAliEvent
import com.calnovex.paotuan.event.PayWeiXinEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.RunningOrderContract
import com.calnovex.paotuan.mvp.presenter.RunningOrderPresenter
import com.calnovex.paotuan.utils.HeightUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 万能小哥订单详情页
 */
class AlmightyBrotherOrderDetailFragment : BaseMvpFragment<RunningOrderContract.View, RunningOrderContract.Presenter>(), RunningOrderContract.View, AMap.InfoWindowAdapter {

    /**
     * Layout the base fragment inflates; every view looked up below through requireView() comes
     * from it.
     */
    override fun attachLayoutRes(): Int {
        return com.calnovex.paotuan.R.layout.fragment_almighty_brother_order_detail
    }

    /**
     * Every presenter call in this fragment goes through mPresenter with ?., so a missing
     * presenter skips the request silently.
     */
    override fun createPresenter(): RunningOrderContract.Presenter {
        return RunningOrderPresenter()
    }

    /**
     * Set only once, from the first location fix whose latitude is above 1; nothing else in this
     * class reads it.
     */
    internal var mLocation: Location? = null
    /**
     * Taken from the MapView in initView only while null, and reset to null in onDestroyView so a
     * recreated view gets its new map.
     */
    internal var mMap: AMap? = null
    /**
     * At most one rider marker is kept: updateRiderMarker removes the old one before adding its
     * replacement.
     */
    private var riderMarker: Marker? = null

    /**
     * The rider-position polling subscription; disposed before each restart and again in
     * onDestroyView.
     */
    private var mDisposable: Disposable? = null;

    /**
     * Comes from the "orderId" argument and is used with !!, so opening this screen without that
     * argument throws when the detail is requested.
     */
    private var mOrderId: String? = null

    /**
     * Latest detail from the presenter; showViewInfo, addMarkerInfo, the pay and rider click
     * listeners and the poll all read this field rather than a parameter.
     */
    internal var mPaoTuiDetailBean: PaoTuiDetailBean? = null

    override fun useEventBus(): Boolean = true

    /**
     * After a WeChat payment, the detail is loaded again so the status (for example 0 to 10) and
     * the pay and cancel buttons refresh; this runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayWeiXinEvent(payWeiXinEvent: PayWeiXinEvent) {
        mPresenter?.paoTuiDetail(mOrderId!!)
    }

    /**
     * Same refresh as the WeChat handler, triggered by an Alipay payment event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayAliEvent(payAliEvent: PayAliEvent) {
        mPresenter?.paoTuiDetail(mOrderId!!)
    }

    /**
     * The bean is stored before the two calls because both read mPaoTuiDetailBean, not the
     * parameter.
     */
    @SuppressLint("SetTextI18n")
    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {
        LogUtils.d("showPaoTuiDetail:$paoTuiDetailBean")

        mPaoTuiDetailBean = paoTuiDetailBean

        showViewInfo()

        // Parses the buy and receiving "lat,lng" strings of the new detail and adds a marker for
        // each.
        addMarkerInfo()
    }


    /**
     * The cancel button is used only as a view inside the navigation host to find the controller;
     * navigateUp returns to the previous screen.
     */
    override fun successCancelPaoTuiOrder() {

        Navigation.findNavController(this.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui))
                .navigateUp()

    }

    /**
     * data is expected as "latitude,longitude"; null or empty replies are ignored and leave the
     * current rider marker as it is.
     */
    override fun showRiderPosition(data: String?) {
        LogUtils.d("--showRiderPosition:$data")
        if (!TextUtils.isEmpty(data)) {
            updateRiderMarker(data)
        }
    }

    /**
     * Splits on commas and reads index 0 as latitude and index 1 as longitude, so "30.5,114.3"
     * becomes LatLng(30.5, 114.3); a non-numeric part or a missing comma throws.
     */
    private fun updateRiderMarker(data: String?) {
        val split = data?.split(",")
        val lat = split!![0].toDouble()
        val lng = split[1].toDouble()
        val riderLatLng = LatLng(lat, lng)
        if (riderMarker != null) {
            riderMarker?.remove()
        }

        // mMap!! throws if a poll reply arrives after onDestroyView has cleared the map.
        riderMarker = mMap!!.addMarker(MarkerOptions().position(riderLatLng).icon(BitmapDescriptorFactory.fromView(getRiderBubble(com.calnovex.paotuan.R.drawable.rider_icon))))
        // Because this fragment is the map's InfoWindowAdapter, the window shown here is the
        // bubble built in getInfoWindow.
        riderMarker?.showInfoWindow()

    }

    /**
     * This and the following contract callbacks are empty because this screen requests only the
     * detail, the rider position and cancellation.
     */
    override fun showCreatePaoTui(paoTuiBean: PaoTuiBean) {

    }

    override fun showPaoTuiOrderList(paoTuiBean: PaoTuiListBean) {


    }


    override fun showPayPaoTuiWeXin(payWeXinBean: PayWeXinBean?) {

    }

    override fun showPayPaoTuiAli(info: String) {

    }

    override fun showAddressList(addressesBean: List<AddressBean>) {

    }

    /**
     * Empty; the first data request is made in initView instead.
     */
    override fun lazyLoad() {

    }


    /**
     * MapView needs its lifecycle calls forwarded, starting with onCreate and the saved state,
     * before the map is usable.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById(com.calnovex.paotuan.R.id.mv_map) as MapView).onCreate(savedInstanceState)
    }

    /**
     * Resumes map rendering together with the fragment.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(com.calnovex.paotuan.R.id.mv_map)?.onResume()
    }

    /**
     * The map is paused before super.onPause, the reverse of the order used in onResume.
     */
    override fun onPause() {
        view?.findViewById<MapView>(com.calnovex.paotuan.R.id.mv_map)?.onPause()
        super.onPause()
    }


    /**
     * The first tick comes after 2 s and then every 2 s. Ticks are timed on the io scheduler and
     * handled on the main thread, each asking the presenter for the rider position by rider id.
     * That id is read with !!, so a null id throws inside the tick. Disposing the previous
     * subscription first keeps a reloaded detail from stacking intervals.
     */
    @SuppressLint("CheckResult")
    private fun initRiderPositionSocket() {

        mDisposable?.dispose()
        mDisposable = Observable.interval(2, 2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    // t counts ticks from 0.
                    LogUtils.d("------initRiderPositionSocket定时轮询：$t")
                    mPresenter?.getRiderPosition(mPaoTuiDetailBean?.riderInfo?.id!!)

                }

            })


    }


    /**
     * Does nothing while no detail is loaded; every lookup uses requireView(), so it must run
     * while the view exists.
     */
    @SuppressLint("SetTextI18n")
    fun showViewInfo() {
        if (null != mPaoTuiDetailBean) {
            // The receiver line joins name, a space and mobile, and a null part prints as "null".
            // The price parses totalFee as a double, so "12" shows as "¥12.0" and a non-numeric
            // fee throws.
            LogUtils.d("paoTuiBean:$mPaoTuiDetailBean")
            //内容
            this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_content_pao_tui).text = mPaoTuiDetailBean?.content

            //取货地址
            this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_take_address_context).text = mPaoTuiDetailBean?.buyAddress
            //收货地址
            this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_receiving_address).text = mPaoTuiDetailBean?.receivingAddress
            //收货人
            this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_receiving_info).text = String.format("%s%s%s", mPaoTuiDetailBean?.receivingName, " ", mPaoTuiDetailBean?.receivingMobile)
            //价格
            this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_price).text = String.format("¥%s", mPaoTuiDetailBean?.totalFee?.toDouble())
            //orderId
            this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_pao_tui_orderId).text = mPaoTuiDetailBean?.orderId
            //createTime
            this@AlmightyBrotherOrderDetailFragment.requireView()
                .findViewById<TextView>(com.calnovex.paotuan.R.id.tv_pao_tui_createTime).text = mPaoTuiDetailBean?.createTime

            // The buyer line is shown only when buyName is non-empty; otherwise the view is hidden
            // rather than left with old text.
            if (!TextUtils.isEmpty(mPaoTuiDetailBean?.buyName)) {
                this@AlmightyBrotherOrderDetailFragment.requireView()
                    .findViewById<TextView>(com.calnovex.paotuan.R.id.tv_buy_info).text = String.format("%s%s%s", mPaoTuiDetailBean?.buyName, " ", mPaoTuiDetailBean?.buyMobile)
                //显示购买人信息
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_buy_info).visibility = View.VISIBLE
            } else {
                //隐藏购买人信息
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_buy_info).visibility = View.GONE
            }

            //status 状态 0 未支付  10 已支付  11 商家接单  21 骑手接单  22 骑手已到店  23 骑手已取货  24 骑手已送达  30 取消中  31 取消成功  32 取消失败  33 已退款  40 已完成
            if (mPaoTuiDetailBean?.orderStatus == 0) {
                //未支付 显示支付按钮
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_to_pay).visibility = View.VISIBLE
                // Unpaid orders show pay and hide cancel.
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui).visibility = View.GONE
            } else {
                //隐藏支付按钮 显示取消订单
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_to_pay).visibility = View.GONE
                // Any other status first shows cancel. The when below runs afterwards, so its GONE
                // for 30, 31, 33 and 40 wins.
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui).visibility = View.VISIBLE
            }

            // Statuses 0 and any value not listed leave tv_order_status_name with whatever text it
            // already has.
            when (mPaoTuiDetailBean?.orderStatus) {
                //已支付
                10 -> this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "已支付"
                //商家接单
                11 -> this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "商家接单"

                // The rider-related labels (21 to 24) only change the status text; whether the
                // rider section appears depends on riderInfo below.
                21 -> {
                    //已经骑手接单
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "骑手接单"

                }

                22 -> {
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "骑手已到店"

                }
                23 -> {
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "骑手已取货"

                }
                24 -> {
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "骑手已送达"

                }
                // While a cancellation is in progress the cancel button is hidden so it cannot be
                // sent again.
                30 -> {
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "取消中"
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui).visibility = View.GONE
                }
                31 -> {
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "取消成功"
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui).visibility = View.GONE
                }
                // A failed cancellation shows the cancel button again so the user can retry.
                32 -> {
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "取消失败"
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui).visibility = View.VISIBLE
                }
                // Refunded and completed orders, like cancelled ones, no longer offer
                // cancellation.
                33 -> {
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "已退款"
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui).visibility = View.GONE
                }
                40 -> {
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_order_status_name).text = "已完成"
                    //取消订单
                    this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui).visibility = View.GONE

                }
            }

            // The rider section and polling start only when the detail includes riderInfo; a
            // detail without one leaves any earlier rider text and polling untouched.
            if (null != mPaoTuiDetailBean?.riderInfo) {
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_rider_name).text = mPaoTuiDetailBean?.riderInfo?.rider_name


                // Hands the rider object to riderInfoFragment as a Parcelable under
                // "riderDetailInfo".
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<RelativeLayout>(com.calnovex.paotuan.R.id.rl_to_rider_info).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val bundle = Bundle()
                        bundle.putParcelable("riderDetailInfo", mPaoTuiDetailBean?.riderInfo!!)
                        Navigation.findNavController(view).navigate(com.calnovex.paotuan.R.id.riderInfoFragment, bundle)
                    }

                })

                // Each detail load that has a rider restarts the 2-second position poll.
                initRiderPositionSocket()

            }

            // Types 1, 2 and 3 each get a label; any other type leaves tv_type_order unchanged.
            if (mPaoTuiDetailBean?.type == 1) {
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_type_order).text = "跑腿代购"

            } else if (mPaoTuiDetailBean?.type == 2) {
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_type_order).text = "万能小哥"
            } else if (mPaoTuiDetailBean?.type == 3) {
                this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_type_order).text = "代取送件"
            }

            //取消订单
            this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_cancel_order_paotui).setOnClickListener(AlmightyBrotherOrderDetailFragmentCancelClickListener(this@AlmightyBrotherOrderDetailFragment))

        }
    }

    /**
     * Runs once per view creation: it reads the order id and starts the detail request, then sets
     * the header margin, map and location settings, the info-window and marker-click handlers, and
     * the pay button.
     */
    override fun initView(view: View) {
        super.initView(view)
        // An exception while reading arguments is only printed, leaving mOrderId null so the !! on
        // the next request throws.
        try {
            mOrderId = arguments?.getString("orderId")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The answer arrives asynchronously in showPaoTuiDetail, so the views set up below exist
        // before it is shown.
        mPresenter?.paoTuiDetail(mOrderId!!)
        this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<ImageView>(com.calnovex.paotuan.R.id.im_default_back).setOnClickListener(AlmightyBrotherOrderDetailFragmentBackClickListener)

        // The header is pushed down by the status bar height; the cast below requires the header's
        // parent to be a CoordinatorLayout.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())

        val rlAlmightyOrderDetailHead = this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<RelativeLayout>(com.calnovex.paotuan.R.id.rl_almighty_brother_order_detail_head)
        val layoutParams: CoordinatorLayout.LayoutParams = rlAlmightyOrderDetailHead.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<RelativeLayout>(com.calnovex.paotuan.R.id.rl_almighty_brother_order_detail_head).layoutParams = layoutParams

        // Only fetched when null, so a map kept from an earlier pass is reused.
        if (mMap == null) {
            mMap = this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<MapView>(com.calnovex.paotuan.R.id.mv_map).map
        }
        //普通地图
        mMap?.mapType = AMap.MAP_TYPE_NORMAL
        mMap?.uiSettings?.isZoomControlsEnabled = false

        val myLocationStyle = MyLocationStyle()
        // This call's type is replaced by the next call, so only the value passed last is in
        // effect.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)//定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationType(5)//连续定位模式
        myLocationStyle.interval(5000)//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为milliseconds。
        // The position is still tracked for the listener below, but the location marker is not
        // drawn.
        myLocationStyle.showMyLocation(false)

        // Location must be enabled for onMyLocationChange to be called at all.
        mMap!!.isMyLocationEnabled = true
        mMap!!.myLocationStyle = myLocationStyle
        mMap!!.setOnMyLocationChangeListener(object : AMap.OnMyLocationChangeListener {
            override fun onMyLocationChange(location: Location) {
                LogUtils.d("${location.longitude.toString()},${location.latitude}")
                // Fixes with latitude 1 or below, such as 0,0 before a real fix, are ignored.
                // isMoveCamera makes the camera move to zoom 12 only on the first valid fix.
                if (location.latitude > 1) {
                    if (!isMoveCamera) {
                        isMoveCamera = true
                        mLocation = location

                        mMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 12f))


                    }

                }
            }

        })
        // Gives every marker that opens an info window the bubble from getInfoWindow.
        mMap!!.setInfoWindowAdapter(this)
        mMap!!.setOnMarkerClickListener(AlmightyBrotherOrderDetailFragmentMarkerClickListener)


        // Passes the order id and the raw totalFee string to the payment screen under
        // "currentOrderId" and "price"; both are null if the detail has not loaded yet.
        this@AlmightyBrotherOrderDetailFragment.requireView().findViewById<TextView>(com.calnovex.paotuan.R.id.tv_to_pay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = Bundle()
                bundle.putString("currentOrderId", mPaoTuiDetailBean?.orderId)
                bundle.putString("price", mPaoTuiDetailBean?.totalFee)
                Navigation.findNavController(view).navigate(com.calnovex.paotuan.R.id.paymentPaoTuiFragment, bundle)

            }
        })
    }

    /**
     * Reset in onDestroyView so a recreated view centres on the user once more.
     */
    private var isMoveCamera = false

    private fun addMarkerInfo() {

        val buyLocation = mPaoTuiDetailBean?.buyLocation?.split(",")
        val receivingLocation = mPaoTuiDetailBean?.receivingLocation?.split(",")
        LogUtils.d(String.format("RiderApp%s , %s:", App.latitude, App.longitude))


        val currentLatLng = LatLng(App.latitude, App.longitude)

        val buyLatLng = LatLng(buyLocation!![0].toDouble(), buyLocation[1].toDouble())
        val receivingLatLng = LatLng(receivingLocation!![0].toDouble(), receivingLocation[1].toDouble())

        LogUtils.d("buyLatLng:$buyLatLng")
        LogUtils.d("receivingLatLng:$receivingLatLng")
        LogUtils.d("currentLatLng:$currentLatLng")

        // The buy marker shows the logged-in user's head image; the receiving marker gets "" and
        // keeps the layout's default badge.
        getBuyBubble(UserLoginManager.instance.getUserHeadImage(), buyLatLng)
        getReceivingBubble("", receivingLatLng)

    }

    /**
     * 收货地址
     */
    private fun getReceivingBubble(userHead: String?, latLng: LatLng) {
        // Inflated without a parent only to be snapshotted into a marker icon.
        val view = layoutInflater.inflate(com.calnovex.paotuan.R.layout.layout_user_marker, null)
        val ivUserReceiving = view.findViewById<View>(com.calnovex.paotuan.R.id.badge) as ImageView

        // With no image URL the marker is added at once; otherwise only after Glide delivers the
        // image, so a failed load adds no marker.
        if (TextUtils.isEmpty(userHead)) {
            addReceivingMarker(view, latLng)

        } else {

            // The target is anonymous and uses requireContext, so the marker is added whenever the
            // load completes.
            Glide.with(requireContext()).load(userHead).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    ivUserReceiving.setImageDrawable(resource)
                    addReceivingMarker(view, latLng)


                }
            })
        }


    }


    /**
     * 添加购买地址标记
     */
    fun addBuyMarker(view: View, latLng: LatLng) {

        // fromView turns the view into a bitmap when the marker is added, so later changes to the
        // view do not reach the marker.
        mMap?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(view)))
    }

    /**
     * 购买地址
     */
    private fun getBuyBubble(userHead: String?, latLng: LatLng) {
        // Same flow as getReceivingBubble, but it ends in addBuyMarker.
        val view = layoutInflater.inflate(com.calnovex.paotuan.R.layout.layout_user_marker, null)
        var ivUserReceiving = view.findViewById<View>(com.calnovex.paotuan.R.id.badge) as ImageView

        if (TextUtils.isEmpty(userHead)) {
            addBuyMarker(view, latLng)

        } else {

            // The badge is filled before addBuyMarker so the snapshot includes the loaded image.
            Glide.with(requireContext()).load(userHead).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    ivUserReceiving.setImageDrawable(resource)
                    addBuyMarker(view, latLng)


                }
            })
        }


    }


    /**
     * 添加收货地址标记
     */
    fun addReceivingMarker(view: View, latLng: LatLng) {

        // Added markers are not kept, so they stay on the map until the map itself is destroyed.
        mMap?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(view)))
    }

    /**
     * Ignores which marker is asked for and inflates a new bubble each time; in this class only
     * the rider marker opens an info window.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        val view = layoutInflater.inflate(com.calnovex.paotuan.R.layout.layout_marker_bubble, null)
        LogUtils.d("view$view")
        return view
    }

    /**
     * Returns null; the whole bubble comes from getInfoWindow.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    /**
     * A resId of 0 leaves the ImageView without an image.
     */
    private fun getRiderBubble(resId: Int): View? {
        val markerView = ImageView(requireActivity())
        if (resId != 0) {
            markerView.setImageResource(resId)
        }
        return markerView
    }

    /**
     * Location is switched off and the MapView destroyed while the view is still reachable. The
     * map, rider marker and camera flag are then cleared so a recreated view starts fresh, and the
     * poll is disposed so no tick calls the presenter for a destroyed view.
     */
    override fun onDestroyView() {
        mMap?.isMyLocationEnabled = false
        view?.findViewById<MapView>(com.calnovex.paotuan.R.id.mv_map)?.onDestroy()
        mMap = null
        riderMarker = null
        isMoveCamera = false
        super.onDestroyView()
        mDisposable?.dispose()
    }


}

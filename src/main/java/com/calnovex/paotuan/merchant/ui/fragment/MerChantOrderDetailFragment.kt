/*
 * Shows one merchant order: a map with the device's live location, a bottom sheet over it listing
 * the ordered goods with their total, the order id, time, rider and the masked recipient. initData
 * reads the "orderId" argument and asks the presenter for the detail. The presenter answers
 * through showOrderDetail, which stores the bean, fills the list and text views, and asks for the
 * address. The address comes back through showAddress. The map's lifecycle is driven from the
 * fragment's callbacks, and onDestroyView clears mMap and isMoveCamera so a recreated view starts
 * from scratch.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddressBean
import com.calnovex.paotuan.merchant.bean.GroupBean
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.OrderDetailBean
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager
import com.calnovex.paotuan.merchant.mvp.contract.OrderContract
import com.calnovex.paotuan.merchant.mvp.presenter.OrderPresenter
import com.calnovex.paotuan.merchant.ui.adapter.OrderGoodItemAdapter

class MerChantOrderDetailFragment : BaseMvpFragment<OrderContract.View, OrderContract.Presenter>(),
    OrderContract.View {

    /**
     * Set by the first usable location fix so the camera is centred only once per view.
     * onDestroyView clears it.
     */
    private var isMoveCamera = false
    private var mMap: AMap? = null
    /**
     * Holds the fix that centred the camera.
     */
    private var mLocation: Location? = null
    /**
     * Set by showOrderDetail. Its address_id is what showAddress's request is made with.
     */
    private var mOrderDetailBean: OrderDetailBean? = null

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_merchant_order_detail
    }

    override fun createPresenter(): OrderContract.Presenter {
        return OrderPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)


        val back = view.findViewById<ImageView>(R.id.im_order_details_back)


        back.setOnClickListener {
            Navigation.findNavController(it)
                .navigateUp()
        }


        // The map is fetched only while mMap is null. Because onDestroyView nulls it, each new
        // view takes the map of its own MapView.
        if (mMap == null) {
            view.findViewById<MapView>(R.id.merchant_map).map.also {

                mMap = it
            }
        }
        mMap?.mapType = AMap.MAP_TYPE_NORMAL
        val uiSettings = mMap?.uiSettings
        uiSettings?.isZoomControlsEnabled = false


        // Later myLocationType calls on the same style replace earlier ones.
        val myLocationStyle = MyLocationStyle().apply {
            myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            //连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
            myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
            // Time between location updates, in milliseconds.
            interval(5000)
        }

        // Turning on the my-location layer starts positioning with the style set below. Fixes
        // arrive in the listener that follows.
        mMap!!.isMyLocationEnabled = true

        mMap!!.myLocationStyle = myLocationStyle

        mMap!!.setOnMyLocationChangeListener { location: Location ->
            LogUtils.d("${location.longitude},${location.latitude}")
            // Latitudes of 1 or below are ignored, so a fix at (0,0) never moves the camera. For
            // example, a fix at (31.2, 121.5) animates to that point at zoom 12 and sets the flag,
            // so later fixes only log.
            if (location.latitude > 1 && !isMoveCamera) {
                isMoveCamera = true
                mLocation = location
                val update = CameraUpdateFactory
                    .newLatLngZoom(LatLng(location.latitude, location.longitude), 12f)
                mMap!!.animateCamera(update)

            }
        }

        // Pushes the header down by the status bar height so it sits below the status bar.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val llParams =
            view.findViewById<RelativeLayout>(R.id.ll_mer_order_details_head)!!.layoutParams as RelativeLayout.LayoutParams
        llParams.topMargin = statusBarHeight.toInt()

        view.findViewById<RelativeLayout>(R.id.ll_mer_order_details_head)!!.layoutParams = llParams

        LogUtils.d("topMargin:$statusBarHeight")
        LogUtils.d("height:${llParams.height}")

        // Stays 0 if reading the display metrics throws, which then gives a peek height of 0.
        var height = 0

        try {
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            height = dm.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val params =
            view.findViewById<NestedScrollView>(R.id.bottom_sheet).layoutParams as CoordinatorLayout.LayoutParams
        // The sheet's top margin is the status bar height plus the header height, so a fully
        // expanded sheet stops just under the header.
        params.topMargin = statusBarHeight.toInt() + llParams.height

        view.findViewById<NestedScrollView>(R.id.bottom_sheet).layoutParams = params

        val from = BottomSheetBehavior.from(view.findViewById<NestedScrollView>(R.id.bottom_sheet))
        // The collapsed sheet shows half the screen. For example, a height of 2000 px gives a peek
        // of 1000 px.
        from.peekHeight = height / 2

        // 设置BottomSheetBehavior 初始为折叠
        from.state = BottomSheetBehavior.STATE_COLLAPSED
        // The callback only logs state changes and slide offsets. It does not change the layout.
        from.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // 折叠
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    LogUtils.i(
                        toString(),
                        "onStateChanged: BottomSheetBehavior.STATE_COLLAPSED"
                    )
                }
                // 展开
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    LogUtils.i(
                        toString(),
                        "onStateChanged: BottomSheetBehavior.STATE_EXPANDED"
                    )
                }
                // 拖拽
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    LogUtils.i(
                        toString(),
                        "onStateChanged: BottomSheetBehavior.STATE_DRAGGING"
                    )
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                LogUtils.i(
                    toString(),
                    "onSlide: $slideOffset"
                )
                when {
                    //展开
                    slideOffset > 0 -> {
                    }
                    //折叠
                    slideOffset == 0f -> {
                    }
                    //隐藏
                    slideOffset < 0 -> {
                    }
                }
            }
        })

        // Opens the cancel-order screen through the navigation graph action.
        view.findViewById<Button>(R.id.button_cancel_order).setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.merchant_to_cancel_order)
        }

    }

    override fun initData() {
        super.initData()

        var orderId: String? = null

        // No request is made when the arguments or the "orderId" key are missing.
        if (arguments != null) {
            orderId = arguments!!.getString("orderId")
        }
        if (orderId != null) {
            // Requires a logged-in user, because uid is force-unwrapped.
            mPresenter?.getOrderDetail(MerChantUserLoginManager.instance.uid!!, orderId)
        }
    }

    override fun showShopOrders(orderBean: OrderBean) {

    }

    override fun showOrderDetail(orderDetailBean: OrderDetailBean) {
        LogUtils.d("orderDetailBean:$orderDetailBean")

        this.mOrderDetailBean = orderDetailBean

        //展示购物收货人信息
        mPresenter?.getAddressById(this.mOrderDetailBean?.address_id!!)

        // Only the basket's first group is listed and totalled. Any later groups are not shown.
        val groupBeans: List<GroupBean> = orderDetailBean.basket!!.group!![0]

        val mOrderDetailGoodItemAdapter  = OrderGoodItemAdapter(groupBeans, requireActivity())
        val manager = LinearLayoutManager(requireActivity())
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_good_detail_list).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_good_detail_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_merchant_good_detail_list).adapter = mOrderDetailGoodItemAdapter

        // Each line item adds (price + packing_fee) × quantity. For example, price 10, fee 1 and
        // quantity 2 adds 22.
        var sum_price = 0
        for(good in orderDetailBean.basket!!.group!![0]){
            sum_price += (good.price + good.packing_fee) * good.quantity
        }
        // Renders the sum as "¥22".
        requireView().findViewById<TextView>(R.id.tv_order_detail_total_price).text = "¥%s".format(sum_price)

        requireView().findViewById<TextView>(R.id.tv_detail_order_id).text = mOrderDetailBean?.id
        requireView().findViewById<TextView>(R.id.tv_detail_order_time).text = mOrderDetailBean?.formatted_create_at
        // The rider name is written only when a rider with a non-empty name is present. Otherwise
        // the view keeps its layout text.
        if(mOrderDetailBean?.riderVo != null && !TextUtils.isEmpty(mOrderDetailBean?.riderVo?.rider_name)){
            requireView().findViewById<TextView>(R.id.tv_rider_name).text = mOrderDetailBean?.riderVo?.rider_name
        }

    }


    override fun successCancelOrder() {

    }

    override fun showUpdateOrderStatus() {

    }

    fun updateDetailView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // MapView must receive onCreate with the saved state before it can draw. The calls in
        // onResume, onPause and onDestroyView forward the later lifecycle steps.
        view.findViewById<MapView>(R.id.merchant_map).onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.merchant_map)?.onResume()
    }

    /**
     * The map is paused before the fragment's own pause runs.
     */
    override fun onPause() {
        view?.findViewById<MapView>(R.id.merchant_map)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Location is switched off before the MapView is destroyed so no more fixes reach the
        // listener. Clearing the fields lets the next view fetch a fresh map and centre again.
        mMap?.isMyLocationEnabled = false
        view?.findViewById<MapView>(R.id.merchant_map)?.onDestroy()
        mMap = null
        isMoveCamera = false
        super.onDestroyView()
    }


    override fun showAddress(addressesBean: AddressBean) {
        //展示收货人信息
        LogUtils.d("showAddress:$addressesBean")
        // A sex of 1 gives 男士, and any other value gives 女士.
        val gender: String = if (addressesBean.sex == 1) "男士" else "女士"
        // Keeps the first three and last four characters of the phone. For example, "12345678901"
        // becomes "123****8901".
        val phoneNumber = "%s****%s".format(
            addressesBean.phone?.substring(0, 3),
            addressesBean.phone?.substring(
                addressesBean.phone!!.length - 4,
                addressesBean.phone!!.length
            )
        )
        // Combines the fields as name（gender）masked phone.
        view?.findViewById<TextView>(R.id.tv_name_and_phone)!!.text = "%s（%s）%s".format(
            addressesBean.name,
            gender,
            phoneNumber
        )
    }


    override fun lazyLoad() {

    }

}

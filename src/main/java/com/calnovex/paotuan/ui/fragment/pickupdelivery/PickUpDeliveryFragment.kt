/*
 * Shows an errand-ordering screen with tab titles, a pickup address picker and a map that centers
 * once on the device's first location fix. In initView the presenter's getAddressList fetches the
 * saved addresses for the logged-in user, and its reply arrives in showAddressList, which fills
 * addressBeanList and shows the first entry. The address popup and the delivery bar both read
 * addressBeanList through currentAddressPosition. The MapView is driven by hand from this
 * fragment's lifecycle: onCreate in initView, onResume, onPause and onDestroy in onDestroyView,
 * where aMap and isMoveCamera are reset so the next view starts fresh.
 */
package com.calnovex.paotuan.ui.fragment.pickupdelivery

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.flyco.tablayout.SegmentTabLayout
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.PaoTuiBean
import com.calnovex.paotuan.bean.PaoTuiDetailBean
import com.calnovex.paotuan.bean.PaoTuiListBean
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.RunningOrderContract
import com.calnovex.paotuan.mvp.presenter.RunningOrderPresenter
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.widgets.PopupAddress

class PickUpDeliveryFragment : BaseMvpFragment<RunningOrderContract.View, RunningOrderContract.Presenter>(), RunningOrderContract.View {
    private var aMap: AMap?=null
    private val mTitles = arrayOf("帮我送", "帮我取", "取快递")
    private var mSavedInstanceState: Bundle? = null
    private var mLocation: Location?=null
    /**
     * Becomes true after the camera has moved to the first usable fix, so later fixes don't pull
     * the map back; onDestroyView clears it.
     */
    private var isMoveCamera = false
    /**
     * Index into addressBeanList of the pickup address on screen; each new list sets it to 0 and a
     * popup choice sets it to the tapped row.
     */
    var currentAddressPosition=0
    val addressBeanList=ArrayList<AddressBean>()
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pick_up_delivery
    }

    override fun createPresenter(): RunningOrderContract.Presenter {
        return RunningOrderPresenter()
    }

    override fun showCreatePaoTui(paoTuiBean: PaoTuiBean) {
    }

    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {
    }

    override fun showPaoTuiOrderList(paoTuiBean: PaoTuiListBean) {
    }

    override fun successCancelPaoTuiOrder() {
    }

    override fun showPayPaoTuiAli(info: String) {
    }

    override fun showPayPaoTuiWeXin(payWeXinBean: PayWeXinBean?) {
    }

    /**
     * Replaces the list wholesale and resets the selection to 0, so an index from an older list is
     * never kept; with an empty reply the address and contact TextViews keep their previous text.
     */
    override fun showAddressList(addressesBean: List<AddressBean>) {
        addressBeanList.clear()
        addressBeanList.addAll(addressesBean)
        currentAddressPosition=0
        if (addressBeanList.size>0){
            // Address and detail are joined with no separator, e.g. address "A Road" and detail
            // "No. 5" show as "A RoadNo. 5".
            requireView().findViewById<TextView>(R.id.tv_take_address).text=  String.format("%s%s",addressBeanList[0].address,addressBeanList[0].address_detail)
            // A sex of 1 selects the first label; any other value, including 0, selects the
            // second.
            if (addressBeanList[0].sex==1){
                requireView().findViewById<TextView>(R.id.tv_take_user_info).text=  String.format("%s%s%s",addressBeanList[0].name,"(先生)",addressBeanList[0].phone)
            }else{
                requireView().findViewById<TextView>(R.id.tv_take_user_info).text=  String.format("%s%s%s",addressBeanList[0].name,"(女士)",addressBeanList[0].phone)
            }
        }
    }

    override fun showRiderPosition(data: String?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSavedInstanceState = savedInstanceState
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener { Navigation.findNavController(it).navigateUp() }
        // The header's top margin is set to the status bar height so the header sits below the
        // status bar.
        val height = HeightUtil.getStatusBarHeight(requireActivity())
        val head = requireView().findViewById<RelativeLayout>(R.id.rl_pick_up_delivery_head)
        val headLP: RelativeLayout.LayoutParams = head.layoutParams as RelativeLayout.LayoutParams
        headLP.topMargin = height
        head.layoutParams = headLP

        requireView().findViewById<RelativeLayout>(R.id.rl_give_bar).setOnClickListener {
            try {
                val bundle = Bundle()
                // The chosen pickup address is passed on as a Parcelable under "takeAddress"; if
                // the list is empty the index throws, and the catch prints the stack trace so no
                // navigation happens.
                bundle.putParcelable("takeAddress", addressBeanList[currentAddressPosition])
                Navigation.findNavController(it).navigate(R.id.main_to_select_address,bundle)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_take_bar).setOnClickListener {
            // A new popup is built on every tap and shown with the current list, so it always
            // reflects the latest showAddressList result.
            val popupAddress = PopupAddress(requireActivity())
            popupAddress.show(R.id.rl_take_bar,addressBeanList)
            popupAddress.setPopupListener(object :PopupAddress.PopupListener{
                override fun onAddClick() {
                    popupAddress.dismiss()
                    Navigation.findNavController(requireView()).navigate(R.id.addAddressFragment)
                }

                // Stores the tapped position before the labels are redrawn so that a later tap on
                // rl_give_bar sends this same address.
                override fun onTypeClick(position: Int) {
                   currentAddressPosition=position
                    popupAddress.dismiss()
                    requireView().findViewById<TextView>(R.id.tv_take_address).text=  String.format("%s%s",addressBeanList[position].address,addressBeanList[position].address_detail)
                    if (addressBeanList[position].sex==1){
                        requireView().findViewById<TextView>(R.id.tv_take_user_info).text=  String.format("%s%s%s",addressBeanList[position].name,"(先生)",addressBeanList[position].phone)
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_take_user_info).text=  String.format("%s%s%s",addressBeanList[position].name,"(女士)",addressBeanList[position].phone)
                    }
                }

            })
        }
        requireView().findViewById<SegmentTabLayout>(R.id.tl_5).setTabData(mTitles)
        // The MapView must receive onCreate before its map is used below; it is given the Bundle
        // saved in onViewCreated.
        requireView().findViewById<com.amap.api.maps.MapView>(R.id.mv_itinerary_map).onCreate(mSavedInstanceState)

        // The !! requires a logged-in user id; a null uid throws here, before any of the map setup
        // below runs.
        mPresenter?.getAddressList(UserLoginManager.getInstance().uid!!)
        // aMap is null on every new view because onDestroyView clears it, so each view takes the
        // map of its own MapView.
        if (aMap == null) {
            aMap = requireView().findViewById<com.amap.api.maps.MapView>(R.id.mv_itinerary_map).map
        }
        LogUtils.d("map: $aMap")
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        aMap?.uiSettings?.isZoomControlsEnabled = false
        // 自定义系统定位蓝点
        val myLocationStyle: MyLocationStyle
        myLocationStyle = MyLocationStyle()
        // 定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        // 连续定位、蓝点不会移动到地图中心点，地图依照设备方向旋转，并且蓝点会跟随设备移动。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        // Asks for a location fix every 5000 ms.
        myLocationStyle.interval(5000)
        aMap!!.isMyLocationEnabled = true
        aMap!!.myLocationStyle = myLocationStyle
        aMap!!.setOnMyLocationChangeListener { location ->
            LogUtils.d("${location.longitude},${location.latitude}")
            // The camera moves only for a fix whose latitude is above 1, and only once per view,
            // at zoom 12; e.g. a fix at latitude 0.0 is ignored and the next valid one centers the
            // map.
            if (location.latitude > 1 && !isMoveCamera) {
                isMoveCamera = true
                mLocation = location
                //设置指定的经纬度位置
                aMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            location.latitude,
                            location.longitude
                        ), 12f
                    )
                )
            }

        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<com.amap.api.maps.MapView>(R.id.mv_itinerary_map)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<com.amap.api.maps.MapView>(R.id.mv_itinerary_map)?.onPause()
    }

    /**
     * Location is switched off and the MapView destroyed before super.onDestroyView, while view
     * can still find the MapView.
     */
    override fun onDestroyView() {
        aMap?.isMyLocationEnabled = false
        view?.findViewById<com.amap.api.maps.MapView>(R.id.mv_itinerary_map)?.onDestroy()
        aMap = null
        isMoveCamera = false
        super.onDestroyView()
    }

    override fun lazyLoad() {

    }

}

/*
 * Shows an AMap map centred on the device's location and lets the user search for places in a
 * chosen city. The first location fix with latitude above 1 animates the camera to zoom 12 and
 * starts one lookup that fills the city, title and address views. The city comes either from that
 * lookup or from CityActivity's result. Pressing search on the keyboard runs an asynchronous POI
 * query scoped to that city, and the hits replace the shared poiItems list shown by the adapter.
 * The MapView's lifecycle is forwarded by hand from the fragment's callbacks.
 */
package com.calnovex.paotuan.ui.fragment.common

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.AMapLocationHelper
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.ui.activity.CityActivity
import com.calnovex.paotuan.ui.adapter.common.AddAddressMapAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.utils.KeyBoardUtils

class AddAddressMapFragment : BaseMvpFragment<TestContract.View,TestContract.Presenter>(), TestContract.View{

    /**
     * Taken from the MapView in initView and set back to null in onDestroyView, so a recreated
     * view fetches its own map.
     */
    private var aMap : AMap? = null
    /**
     * Makes the camera move and the city lookup happen once per view lifetime; onDestroyView
     * resets it.
     */
    private var isMoveCamera = false
    /**
     * Holds the first accepted fix; nothing in this class reads it.
     */
    private var mLocation: Location? = null

    override fun createPresenter(): TestContract.Presenter  = TestPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs its lifecycle calls forwarded; onCreate receives the saved state here,
        // while onResume, onPause and onDestroy are passed on further down.
        view.findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
    }
    override fun lazyLoad() {
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_add_address_map

    override fun initView(view: View) {
        super.initView(view)
        // Sets the header's top margin to the status bar height so the header begins below the
        // status bar.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val layoutParam = view.findViewById<RelativeLayout>(R.id.rl_add_address_map_head).layoutParams as RelativeLayout.LayoutParams
        layoutParam.topMargin = statusBarHeight
        view.findViewById<RelativeLayout>(R.id.rl_add_address_map_head).layoutParams = layoutParam

        // Opens the city picker; the chosen city comes back through onActivityResult under
        // RESULT_CODE_CITY.
        view.findViewById<TextView>(R.id.tv_city_name)?.setOnClickListener {
            val intent = Intent(activity, CityActivity::class.java)
            startActivityForResult(intent, RESULT_CODE_CITY)
        }
        view.findViewById<ImageView>(R.id.im_default_back).setOnClickListener { v ->
            Navigation.findNavController(v).navigateUp()
        }
        if (aMap == null) {
            aMap = view.findViewById<MapView>(R.id.mapView).map
        }
        LogUtils.d("aMap $aMap")
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        aMap?.uiSettings?.isZoomControlsEnabled = false

        //定位蓝点
        val myLocationStyle: MyLocationStyle?
        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        //定位一次，且将视角移动到地图中心点。
        myLocationStyle?.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        //连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        myLocationStyle?.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        myLocationStyle?.interval(5000);//设置连续定位的间隔，单位毫秒
        // Turning on the location layer starts fixes at the 5000 ms interval set above, and each
        // fix reaches the listener below.
        aMap!!.isMyLocationEnabled = true;// 设置是否可触发定位并显示定位层
        aMap!!.myLocationStyle = myLocationStyle //设置定位蓝点的Style

        aMap!!.setOnMyLocationChangeListener { location ->
            LogUtils.d("${location.longitude},${location.latitude}")
            // A fix at latitude 0.0 is ignored and the next one is waited for; once a fix passes,
            // isMoveCamera blocks any further centring until the view is destroyed.
            if (location.latitude > 1){
                if (!isMoveCamera) {
                    isMoveCamera = true
                    mLocation = location
                    aMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                location.latitude,
                                location.longitude
                            ), 12f
                        )
                    )
                    // Runs after the first accepted fix, so the header text fills in only after
                    // the map has a location.
                    getCurrentLocation()
                }
            }
        }
        // Only the keyboard's search action starts a query. Returning false lets the editor go on
        // with its default handling.
        view.findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.hiddenSoftInput(requireView().findViewById(R.id.et_search))
                    getPOISearch(requireView().findViewById<EditText>(R.id.et_search).text.toString())
                }
                return false
            }

        }
        )
        // Empties the search box and the result list, then redraws so the list shows nothing.
        view.findViewById<ImageView>(R.id.im_address_clear).setOnClickListener {
            requireView().findViewById<EditText>(R.id.et_search).setText(null)
            poiItems.clear()
            addAddressMapAdapter.notifyDataSetChanged()
        }
        // The adapter wraps the companion's poiItems list, so any change to that list must be
        // followed by notifyDataSetChanged. It is assigned here because getPOISearch's callback
        // uses it.
        addAddressMapAdapter = AddAddressMapAdapter(poiItems, requireActivity())
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        view.findViewById<RecyclerView>(R.id.rv_add_address_map).layoutManager = layoutManager
        // With no item animator, replacing every row after a search redraws without change
        // animations.
        view.findViewById<RecyclerView>(R.id.rv_add_address_map).itemAnimator = null
        view.findViewById<RecyclerView>(R.id.rv_add_address_map).adapter = addAddressMapAdapter
        addAddressMapAdapter.setListener(object :AddAddressMapAdapter.Listener{
            // A tap on a result only logs that item's snippet, title and coordinates.
            override fun onTypeClick(position: Int) {
                LogUtils.d("businessArea:${poiItems[position].snippet}")
                LogUtils.d("title:${poiItems[position].title}")
                LogUtils.d("latLonPoint:${poiItems[position].latLonPoint}")
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {
            }

        })

    }

    private fun getCurrentLocation() {
        LogUtils.d("-------getCurrentLocation----------")
        // Asks the shared AMapLocationHelper for a fix. The callback fills the header only when
        // the city is non-empty, and uses view? so that a reply arriving after the view is gone
        // updates nothing.
        AMapLocationHelper.getInstance(requireActivity().application).start(object :
            AMapLocationHelper.OnLocationCallback {
            override fun onCityInfo(
                city: String?,
                address: String?,
                name: String?,
                latLng: LatLng?,
                aoiName: String?
            ) {
                LogUtils.d("City:$city , aoiName:${aoiName}")
                LogUtils.d("Longitude:${latLng?.longitude} , Latitude:${latLng?.latitude}")
                if (!TextUtils.isEmpty(city)) {
                    currentCity = city
                    view?.findViewById<TextView>(R.id.tv_city_name)?.text = currentCity
                    view?.findViewById<TextView>(R.id.tv_current_location_title)?.text = aoiName
                    view?.findViewById<TextView>(R.id.tv_current_location_address)?.text = address
                }
            }

        })
    }

    /**
     * Members here belong to the class, not to an instance. poiItems is cleared in onDestroyView,
     * while currentCity keeps its value after the view is destroyed.
     */
    companion object{
        /**
         * Request code sent with startActivityForResult and matched in onActivityResult.
         */
        private const val RESULT_CODE_CITY = 0X341
        lateinit var addAddressMapAdapter: AddAddressMapAdapter
        private var currentCity : String? = null
        val poiItems = ArrayList<PoiItem>()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to the city request is used, and an empty "city" extra keeps the
        // previous city.
        if (requestCode == RESULT_CODE_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                val city = data!!.getStringExtra("city")
                LogUtils.d("---city:$city")
                if (!TextUtils.isEmpty(city)) {
                    currentCity = city
                    view?.findViewById<TextView>(R.id.tv_city_name)?.text = currentCity
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("---is onResume----")
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The location layer is turned off before the MapView is destroyed, so no more fixes reach
        // the listener.
        aMap?.isMyLocationEnabled = false
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        aMap = null
        super.onDestroyView()
        LogUtils.d("-------onDestroyView----------")
        // Clearing the list and the flag means a recreated view starts with no results and centres
        // on its first fix again.
        poiItems.clear()
        isMoveCamera = false
    }

    private fun getPOISearch(address: String?) {
        // A null or empty query does nothing.
        if (!TextUtils.isEmpty(address)) {
            var str : String ?= null
            address?.let {
                 // Full-width commas are removed, so "A，B" becomes "AB".
                 str =  address.replace("，","")
            }
            LogUtils.d("address:$str currentCity" + "$currentCity ")
            // Searches only within currentCity; if no city is known yet, null is passed.
            val poiSearch = PoiSearch.Query(str, null, currentCity)
            val poiSearchSearch = PoiSearch(requireActivity(),poiSearch)
            // Asks for the first page, with at most 10 results.
            poiSearch.pageSize = 10// 设置每页最多返回多少条poiitem
            poiSearch.pageNum = 0// 设置查第一页
            poiSearchSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {

                override fun onPoiSearched(poiResult: PoiResult?, p1: Int) {
                    //解析result获取POI信息
                    // 这些信息存储在PoiResult对象中
                    poiItems.clear()
                    LogUtils.d("poiSearch code:$p1")
                    poiResult?.pois?.let {
                        for (poi in it) {
                            poiItems.add(poi)
                        }
                    }
                    LogUtils.d("poiItems:${poiItems.toString()}")
                    addAddressMapAdapter.notifyDataSetChanged()
                }


                override fun onPoiItemSearched(poiItem: PoiItem, p1: Int) {
                }
            })
            poiSearchSearch.searchPOIAsyn()
        }
    }
}

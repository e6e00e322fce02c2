/*
 * Lets the user pick an address on an AMap map. The first usable location fix centres the camera
 * once, then asks AMapLocationHelper for the city and place name, which fill the header and set
 * currentCity. A search typed in et_search runs an asynchronous POI query limited to currentCity,
 * and its results replace the shared poiItems list shown by AddAddressMapAdapter. onDestroyView
 * turns off location, destroys the map and resets poiItems and the one-shot camera flag, so a new
 * view starts fresh.
 */
package com.calnovex.paotuan.merchant.ui.fragment.common

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.AMapLocationHelper
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.adapter.AddAddressMapAdapter
import com.calnovex.paotuan.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.m_fragment_add_address_map.*

class AddAddressMapFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {

    // Taken from mapView.map in initView and set back to null in onDestroyView, so a recreated
    // view always reads the map of its new MapView.
    private var aMap: AMap? = null
    private var mLocation: Location? = null
    // One-shot guard: only the first accepted location fix moves the camera and starts the city
    // lookup, and later fixes are ignored until onDestroyView clears it.
    private var isMoveCamera: Boolean = false

    companion object {
        private const val RESULT_CODE_CITY: Int = 833
        /**
         * City that scopes POI searches. It is set by the location callback or by the city result
         * and lives in the companion, so it carries over between instances.
         */
        private var currentCity: String? = null

        lateinit var addAddressMapAdapter: AddAddressMapAdapter
        /**
         * Kept in the companion, so every instance and the adapter built in initView share one
         * list; each search result or clear empties it first.
         */
        internal val poiItems = arrayListOf<PoiItem>()
    }

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_add_address_map
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = view.findViewById<MapView>(R.id.mapView)
        // The MapView gets the saved state here, and onResume, onPause and onDestroyView pass on
        // the rest of its lifecycle.
        mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the city request code with RESULT_OK is handled; an empty city leaves the previous
        // currentCity and label unchanged.
        if (requestCode == RESULT_CODE_CITY && resultCode == RESULT_OK) {
            val city = data!!.getStringExtra("city")
            LogUtils.d("---city:$city")
            if (!TextUtils.isEmpty(city)) {
                currentCity = city
                tv_city_name.text = city
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        //状体栏高度
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        //头部布局的布局参数
        val layoutParams = rl_add_address_map_head.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        //设置顶部边距
        rl_add_address_map_head.layoutParams = layoutParams

        tv_city_name.setOnClickListener {
        }

        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }


        if (aMap == null) {
            aMap = mapView.map
        }

        LogUtils.d("aMap $aMap")
        aMap?.mapType = AMap.MAP_TYPE_NORMAL

        //隐藏缩放控件
        aMap?.uiSettings?.isZoomControlsEnabled = false

        //定位小蓝点，自定义样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        myLocationStyle.myLocationType(5)
        myLocationStyle.interval(5000)
        aMap!!.isMyLocationEnabled = true
        aMap!!.myLocationStyle = myLocationStyle


        aMap!!.setOnMyLocationChangeListener(object : AMap.OnMyLocationChangeListener {
            override fun onMyLocationChange(location: Location) {
                LogUtils.d(location.longitude.toString() + "," + location.latitude)
                // Fixes with a latitude of 1 or less are skipped, so a 0,0 reading before a real
                // fix neither moves the camera nor uses up the one-shot flag.
                if (location.latitude > 1) {
                    if (!isMoveCamera) {
                        isMoveCamera = true
                        mLocation = location
                        // LatLng takes latitude first, the reverse of the order logged above; zoom
                        // level 12 frames the area around the fix.
                        aMap!!.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    location.latitude,
                                    location.longitude
                                ), 12f
                            )
                        )
                        getCurrentLocation()
                    }
                }
            }
        })

        //搜索地址
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtils.hiddenSoftInput(et_search)
                getPOISearch(et_search.text.toString())
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search starts.
            return@setOnEditorActionListener false
        }

        im_address_clear.setOnClickListener {
            // The text and the shared list are cleared together, and the adapter is notified
            // because poiItems was handed to it when it was built.
            et_search.setText(null as String?)
            poiItems.clear()
            addAddressMapAdapter.notifyDataSetChanged()
        }

        // A new adapter is built on every initView and stored in the companion, so search
        // callbacks notify the one created last.
        addAddressMapAdapter = AddAddressMapAdapter(poiItems, requireActivity())
        val mRvLayoutManager1 = LinearLayoutManager(activity)
        mRvLayoutManager1.orientation = LinearLayoutManager.VERTICAL
        rv_add_address_map.layoutManager = mRvLayoutManager1
        rv_add_address_map.itemAnimator = null
        rv_add_address_map.adapter = addAddressMapAdapter
        addAddressMapAdapter.setListener(object : AddAddressMapAdapter.Listener {
            override fun onTypeClick(i: Int) {
                // A tap only logs the chosen POI's snippet, title and coordinates, looked up in
                // poiItems by adapter position.
                LogUtils.d("businessArea:" + poiItems[i].snippet)
                LogUtils.d("title:" + poiItems[i].title)
                LogUtils.d("latLonPoint:" + poiItems[i].latLonPoint)
            }

            override fun onTypeFocus(i: Int, isFocus: Boolean) {}
        })

    }

    private fun getCurrentLocation() {
        LogUtils.d("-------getCurrentLocation----------")
        AMapLocationHelper.getInstance(requireActivity()).start(object :
            AMapLocationHelper.OnLocationCallback {
            override fun onCityInfo(
                city: String?,
                address: String?,
                district: String?,
                latLng: LatLng?,
                aoiName: String?
            ) {
                LogUtils.d("City:$city , aoiName:$aoiName")
                LogUtils.d("Longitude:${latLng?.longitude} , Latitude:${latLng?.latitude}")
                //location
                if (!TextUtils.isEmpty(city) && view != null) {
                    currentCity = city
                    tv_city_name.text = currentCity
                    tv_current_location_title.text = aoiName
                    tv_current_location_address.text = address
                }
            }

        })
    }


    override fun onDestroyView() {
        // Location updates stop and the map is destroyed before super tears down the view; setting
        // aMap to null makes the next initView fetch the map again.
        aMap?.isMyLocationEnabled = false
        mapView?.onDestroy()
        aMap = null
        super.onDestroyView()
        LogUtils.d("-------onDestroyView----------")
        // poiItems and isMoveCamera outlive the view, so they are reset here; a recreated view
        // then recentres and starts with an empty list.
        poiItems.clear()
        isMoveCamera = false
    }

    /**
     * POI 搜索
     */
    private fun getPOISearch(address: String?) {
        if (!TextUtils.isEmpty(address)) {
            // Full-width commas are stripped from the keyword, e.g. "A，B" is searched as "AB";
            // empty input sends no query.
            val search = address?.replace("，", "")
            LogUtils.d("address:${search} currentCity$currentCity ")
            // The query has no POI type and is scoped to currentCity, which may still be null if
            // no city has been set yet; pageSize 10 with pageNum 0 asks for the first ten results.
            val query = PoiSearch.Query(search, null, currentCity)
            val poiSearch = PoiSearch(requireActivity(), query)
            query.pageSize = 10
            query.pageNum = 0
            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
                    // The list is cleared before the result code is checked, so a failed search,
                    // or one with no pois, empties the results instead of leaving old ones.
                    poiItems.clear()
                    if (i == AMapException.CODE_AMAP_SUCCESS && poiResult?.pois != null) {
                        for (p in poiResult.pois) {
                            poiItems.add(p)
                        }
                    }
                    LogUtils.d("poiItems:${poiItems.toString()}")
                    addAddressMapAdapter.notifyDataSetChanged()
                }

                override fun onPoiItemSearched(poiItem: PoiItem, i: Int) {}
            })
            poiSearch.searchPOIAsyn()
        }
    }

    override fun lazyLoad() {

    }

}

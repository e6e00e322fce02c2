/*
 * Lets the user pick an address on a map screen and returns it to the caller through setResult.
 * The MapView is driven by the activity lifecycle. After the first usable location fix, the camera
 * centres on it and a one-off lookup fills in the current city and the current-location row. A
 * keyword search runs an AMap POI search in that city and refills the shared poiItems list that
 * the adapter shows. Tapping a result or the current-location row returns latLonPoint and address
 * extras, then finishes.
 */
package com.calnovex.paotuan.merchant.ui.activity

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.helper.AMapLocationHelper
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.adapter.AddAddressMapAdapter
import com.calnovex.paotuan.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.m_fragment_add_address_map.*

class AddAddressMapActivity : BaseMvpActivity<TestContract.View, TestContract.Presenter>() {


    private var aMap: AMap? = null
    private var mLocation: Location? = null
    // Set on the first usable location fix, so the camera move and the location lookup happen once
    // per instance; onDestroy resets it.
    private var isMoveCamera: Boolean = false

    companion object {

        /**
         * Lives in the companion, so it outlives any one activity instance: the search callback
         * refills it, the adapter reads it and onDestroy empties it.
         */
        val poiItems = arrayListOf<PoiItem>()

        /**
         * Shared across instances as well: it is set by the city picker result or by the location
         * lookup and is used as the POI search city, so a later screen starts with the last city.
         */
        private var currentCity: String? = null

        /**
         * Assigned in initView; the clear button and the search callback call notifyDataSetChanged
         * on it, so both rely on initView having run first.
         */
        lateinit var addAddressMapAdapter: AddAddressMapAdapter


        /**
         * Request code matched in onActivityResult to pick out the city picker result.
         */
        private const val RESULT_CODE_CITY: Int = 833

    }

    // Both are filled by getCurrentLocation; the current-location row does nothing while
    // currentLatLng is still null.
    private var currentAddress: String? = null
    private var currentLatLng: LatLng? = null


    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_add_address_map
    }

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun start() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The AMap MapView must receive the activity's lifecycle calls; onResume, onPause and
        // onDestroy below forward the rest of them.
        mapView.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the city request is used, and data is then assumed
        // non-null; an empty city keeps the previous one.
        if (requestCode == RESULT_CODE_CITY && resultCode == Activity.RESULT_OK) {
            val city = data!!.getStringExtra("city")
            LogUtils.d("---city:$city")
            if (!TextUtils.isEmpty(city)) {
                currentCity= city
                tv_city_name.text = city
            }

        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        LogUtils.d("---is onResume----")
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            //设置的状态栏高度
            val height = HeightUtil.getStatusBarHeight(this)
            LogUtils.d("height:$height")
            // topMargin is assigned rather than added to, so repeated focus gains keep the header
            // exactly one status-bar height down.
            val params = rl_add_address_map_head.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = height
            rl_add_address_map_head.layoutParams = params
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(resources.getColor(R.color.white))
        setStatusBarIcon(true)
        val title = intent.getStringExtra("title")
        if (!TextUtils.isEmpty(title)) {
            tv_title.text = title
        }

        im_default_back.setOnClickListener {
            finish()
        }

        HeightUtil.getStatusBarHeight(this)

        tv_city_name.setOnClickListener {
        }
        //以下是关于地图的一些
        if (aMap == null) {
            // The map is fetched from the view once and then reused.
            aMap = mapView.map
        }
        LogUtils.d("aMap: $aMap")
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        //不显示缩放按钮
        aMap?.uiSettings?.isZoomControlsEnabled = false
        //设置我的位置的样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        // Location updates every 5000 ms keep calling the listener below.
        myLocationStyle.interval(5000)
        aMap?.isMyLocationEnabled = true
        aMap?.myLocationStyle = myLocationStyle
        //地图定位之后，将地图中心点移到当前定位位置
        aMap?.setOnMyLocationChangeListener { location ->
            LogUtils.d("${location.longitude},${location.latitude}")
            // A latitude of 1 or less, such as a 0,0 report, is ignored; after the first accepted
            // fix isMoveCamera blocks later ones, so the camera zooms to level 12 only once.
            if (location.latitude > 1 && !isMoveCamera) {
                //已经定位成功过一次则不再进入
                isMoveCamera = true
                mLocation = location
                aMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(location.latitude, location.longitude),
                        12f
                    )
                )
                getCurrentLocation()


            }
        }
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Only the search key triggers a query: the keyboard is hidden and the current
                // text is searched; returning false leaves the event unconsumed.
                EditorInfo.IME_ACTION_SEARCH -> {
                    KeyBoardUtils.hiddenSoftInput(et_search)
                    val s1 = et_search.text
                    getPOISearch(s1.toString())
                }
            }
            false
        })

//        旁边的删除按钮
        im_address_clear.setOnClickListener {
            // Clearing the text also empties the shared list and redraws the adapter, so no stale
            // results remain.
            et_search.setText(null)
            poiItems.clear()
            addAddressMapAdapter.notifyDataSetChanged()
        }

        addAddressMapAdapter = AddAddressMapAdapter(poiItems, this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_add_address_map.layoutManager = layoutManager
        // With no item animator, the full-list refreshes done through notifyDataSetChanged redraw
        // without animation.
        rv_add_address_map.itemAnimator = null
        rv_add_address_map.adapter = addAddressMapAdapter

//        选点选择的位置点
        addAddressMapAdapter.setListener(object : AddAddressMapAdapter.Listener {
            override fun onTypeClick(position: Int) {

                LogUtils.d("businessArea:" + poiItems[position].snippet)
                LogUtils.d("title:" + poiItems[position].title)
                LogUtils.d("latLonPoint:" + poiItems[position].latLonPoint)

                val intent = Intent()
                // The whole PoiItem is sent back as poiInfo, next to the plain-string latLonPoint
                // and address extras.
                intent.putExtra("poiInfo", poiItems[position])
                intent.putExtra("latLonPoint", poiItems[position].latLonPoint.toString())
                // City name and snippet are joined with no separator: city "A" and snippet "B"
                // give "AB".
                val address = String.format("%s%s", poiItems[position].cityName, poiItems[position].snippet)
                intent.putExtra("address", address)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onTypeFocus(position: Int, focus: Boolean) {

            }

        })

//        当前位置的选点
        ll_current_location.setOnClickListener {
            if (currentLatLng == null) return@setOnClickListener
            val intent = Intent()
            // Latitude comes first: a fix at 30.5, 120.1 is sent as "30.5,120.1".
            intent.putExtra("latLonPoint", String.format("%s,%s", currentLatLng?.latitude, currentLatLng?.longitude))
            val address = String.format("%s", currentAddress)
            intent.putExtra("address", address)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // Starts the shared AMapLocationHelper and stores what its callback reports; it is called from
    // the first accepted map fix.
    private fun getCurrentLocation() {
        LogUtils.d("-------getCurrentLocation----------")
        val aMapLocationHelper = AMapLocationHelper.getInstance(this)
        aMapLocationHelper.start(object : AMapLocationHelper.OnLocationCallback {
            override fun onCityInfo(
                city: String?,
                address: String?,
                mDefaultDirectory: String?,
                longitude: LatLng?,
                aoiName: String?
            ) {
                LogUtils.d("City:$city , aoiName:$aoiName")
                LogUtils.d("Longitude toString:${longitude?.toString()}")
                LogUtils.d("Longitude:${longitude?.longitude} , Latitude:${longitude?.latitude}")
                currentLatLng = longitude
                // Address text and AOI name are concatenated with no separator to form the address
                // returned by the current-location row.
                currentAddress = address + aoiName
                // Coordinates and address are stored in every case, but the city label and
                // current-location row change only when a city came back.
                if (!TextUtils.isEmpty(city)) {
                    currentCity = city
                    tv_city_name.text = currentCity
                    tv_current_location_title.text = aoiName
                    tv_current_location_address.text = address
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("-------onDestroyView----------")
        // The list lives in the companion, so it is emptied here; otherwise the next screen would
        // open with old results.
        poiItems.clear()
        isMoveCamera = false
        // Map content is cleared and the reference dropped before the MapView itself is destroyed.
        aMap?.clear()
        aMap = null
        mapView.onDestroy()
    }

    private fun getPOISearch(address: String?) {
        // Blank input does nothing, and the current results stay.
        if (!TextUtils.isEmpty(address)) {
            val key = address?.replace("\uff0c", "")
            LogUtils.d("address:$key currentCity$currentCity ")
            // No POI type is given, so only the keyword and currentCity narrow the search.
            val query = PoiSearch.Query(key, null, currentCity)
            val poiSearch = PoiSearch(this, query)
            // Only the first page of up to 10 items is requested, so at most 10 results are
            // listed.
            query.pageSize = 10// 设置每页最多返回多少条poiitem
            query.pageNum = 0// 设置查询页码
            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiItemSearched(poiItem: PoiItem, resultCode: Int) {

                }

                override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
                    // Each response replaces the list: it is cleared first, so a result with no
                    // pois leaves it empty.
                    poiItems.clear()
                    if (poiResult?.pois != null) {
                        for (poi in poiResult.pois) {
                            poiItems.add(poi)
                        }
                    }
                    LogUtils.d("poiItems:$poiItems")
                    addAddressMapAdapter.notifyDataSetChanged()
                }

            })
            // The search runs asynchronously, and onPoiSearched delivers the results later on the
            // listener above.
            poiSearch.searchPOIAsyn()
        }
    }
}

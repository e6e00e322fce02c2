/*
 * Lets the user pick an address on an AMap map screen and hands it back to the caller through
 * setResult. The first location report with latitude above 1 moves the camera there once. Every
 * such report starts AMapLocationHelper, whose callback fills the current-location row and the
 * city. Pressing search on the keyboard runs an asynchronous POI search in the current city, which
 * fills the shared poiItems list behind the RecyclerView adapter. Tapping a result or the
 * current-location row puts latLonPoint and address extras in an intent, sets RESULT_OK and
 * finishes, and the city can be changed through CityActivity.
 */
package com.calnovex.paotuan.ui.activity

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.helper.AMapLocationHelper
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.R
import com.calnovex.paotuan.mvp.contract.MainContract
import com.calnovex.paotuan.mvp.presenter.MainPresenter
import com.calnovex.paotuan.ui.adapter.common.AddAddressMapAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.fragment_add_address_map.*

class AddAddressMapActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>() {
    // Taken from mapView in initView and set to null in onDestroy, so every use goes through a
    // safe call.
    private var aMap: AMap? = null
    // Guards the one-time camera move in the location listener and is reset in onDestroy.
    private var isMoveCamera: Boolean = false
    private var mLocation: Location? = null
    private var mLoadingDialog: LoadingDialog? = null
    // Both are written only by the getCurrentLocation callback and are read by the
    // current-location row's click handler.
    private var currentLatLng: LatLng? = null
    private var currentAddress: String? = null

    // Companion members are shared by all instances of the activity, so the list and the city
    // outlive one screen; onDestroy clears only poiItems.
    companion object {
        // 城市填选
        private const val RESULT_CODE_CITY = 0x341
        lateinit var addAddressMapAdapter: AddAddressMapAdapter
        private var currentCity: String? = null
        /**
         * Backing list of the adapter, which was built with this same list, so it is changed in
         * place and each change is followed by notifyDataSetChanged.
         */
        private val poiItems: ArrayList<PoiItem> = arrayListOf()
    }

    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapView must get its host's lifecycle calls; onResume, onPause and onDestroy forward the
        // others below.
        mapView.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply with a non-empty city extra changes the search city; a cancelled
        // pick keeps the previous city.
        if (requestCode == RESULT_CODE_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                val city = data!!.getStringExtra("city")
                LogUtils.d("---city:$city")
                if (!TextUtils.isEmpty(city)) {
                    currentCity = city
                    tv_city_name.text = city
                }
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
        // Sets the margin rather than adding to it, so repeated focus gains give the same layout;
        // for example, a 72 px status bar gives a 72 px top margin on the header.
        if (hasFocus) {
            val height = HeightUtil.getStatusBarHeight(this)
            LogUtils.d("height:$height")
            val relativeLayout = findViewById<RelativeLayout>(R.id.rl_add_address_map_head)
            val params = relativeLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = height
            relativeLayout.layoutParams = params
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
        im_default_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        HeightUtil.getStatusBarHeight(this)
        tv_city_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(applicationContext, CityActivity::class.java)
                startActivityForResult(intent, RESULT_CODE_CITY)
            }
        })
        // Assigned only once per instance, since onDestroy is the only place that clears it.
        if (aMap == null) {
            aMap = mapView.map
        }
        LogUtils.d("map" + aMap)
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        aMap?.uiSettings?.isZoomControlsEnabled = false
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        // Asks for a location update every 15000 ms, so the listener below fires again and again.
        myLocationStyle.interval(15000)
        aMap?.isMyLocationEnabled = true
        aMap?.myLocationStyle = myLocationStyle
        aMap?.setOnMyLocationChangeListener(object : AMap.OnMyLocationChangeListener {
            override fun onMyLocationChange(location: Location) {
                LogUtils.d("${location.longitude.toString() + "," + location.latitude}")
                LogUtils.d("----isMoveCamera:$isMoveCamera")
                // Readings with latitude at or below 1 are ignored entirely.
                if (location.latitude > 1) {
                    // Animates to zoom 12 only on the first valid fix, so later fixes leave the
                    // user's panning alone.
                    if (!isMoveCamera) {
                        isMoveCamera = true
                        mLocation = location
                        aMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    location.latitude,
                                    location.longitude
                                ), 12f
                            )
                        )
                    }
                    // Runs on every valid fix, not only the first, so the current-location row is
                    // refreshed at each interval.
                    getCurrentLocation()
                }
            }
        })
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a query, and returning false lets
                // default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.hiddenSoftInput(et_search)
                    getPOISearch(et_search.text.toString())
                }
                return false
            }

        })
        // Clears both the text and the result list so the field and the list stay in step.
        im_address_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                et_search.setText(null)
                poiItems.clear()
                addAddressMapAdapter.notifyDataSetChanged()
            }

        })
        addAddressMapAdapter = AddAddressMapAdapter(poiItems, this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        rv_add_address_map.layoutManager = linearLayoutManager
        rv_add_address_map.itemAnimator = null
        rv_add_address_map.adapter = addAddressMapAdapter
        addAddressMapAdapter.setListener(object : AddAddressMapAdapter.Listener {
            // Returns the tapped POI as an extra plus two strings: latLonPoint in its toString
            // form, and address as cityName followed by snippet, so cityName "A" and snippet "B"
            // give "AB".
            override fun onTypeClick(position: Int) {
                LogUtils.d("businessArea:" + poiItems[position].snippet)
                LogUtils.d("title:" + poiItems[position].title)
                LogUtils.d("latLonPoint:" + poiItems[position].latLonPoint)
                val intent = Intent()
                intent.putExtra("poiInfo", poiItems[position])
                intent.putExtra("latLonPoint", poiItems[position].latLonPoint.toString())
                intent.putExtra(
                    "address",
                    String.format("%s%s", poiItems[position].cityName, poiItems[position].snippet)
                )
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }

        })
        ll_current_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Returns nothing until getCurrentLocation's callback has delivered a position.
                if (currentLatLng == null) return
                val intent = Intent()
                // Here latLonPoint is "latitude,longitude", for example "31.2,121.5", while the
                // POI branch above uses the LatLonPoint's toString instead.
                intent.putExtra(
                    "latLonPoint",
                    String.format("%s,%s", currentLatLng?.latitude, currentLatLng?.longitude)
                )
                intent.putExtra(
                    "address",
                    String.format("%s", currentAddress)
                )
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * 获取定位当前位置
     */
    private fun getCurrentLocation() {
        LogUtils.d("-------getCurrentLocation----------")
        // The callback writes currentLatLng and currentAddress every time, but the city and the
        // two labels only when city is non-empty.
        AMapLocationHelper.getInstance(application)
            .start(object : AMapLocationHelper.OnLocationCallback {
                override fun onCityInfo(
                    city: String?,
                    _address: String?,
                    adCode: String?,
                    latLng: LatLng?,
                    aoiName: String?
                ) {
                    LogUtils.d("City:$city , aoiName:$aoiName")
                    LogUtils.d("Longitude toString:${latLng?.toString()}")
                    LogUtils.d("Longitude:${latLng?.longitude} , Latitude:${latLng?.latitude}")
                    currentLatLng = latLng
                    // Joins the detailed address and aoiName with no separator; the result is used
                    // as the address extra of the current-location row.
                    currentAddress = _address + aoiName
                    // An empty city leaves all three labels unchanged, even though currentLatLng
                    // and currentAddress were already updated above.
                    if (!TextUtils.isEmpty(city)) {
                        currentCity = city
                        tv_city_name.text = currentCity
                        // 当前位置名称
                        tv_current_location_title.text = aoiName
                        // 当前位置详细地址
                        tv_current_location_address.text = _address
                    }
                }
            })
    }

    override fun start() {
    }

    // Empties the shared list so a later instance starts with no old results, and detaches the
    // location listener before the map is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("-------onDestroyView----------")
        poiItems.clear()
        isMoveCamera = false
        aMap?.setOnMyLocationChangeListener(null)
        aMap?.clear()
        aMap = null
        mapView.onDestroy()
    }

    // Dismisses any dialog still showing before creating a new one, so back-to-back searches leave
    // a single dialog.
    private fun showLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog!!.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(this, false)
    }

    // Dismisses the dialog but keeps the reference, which showLoadingDialog replaces on the next
    // search.
    private fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * 根据关键字搜索地图
     */
    private fun getPOISearch(address: String?) {
        // Empty or null text starts no search and shows no dialog.
        if (!TextUtils.isEmpty(address)) {
            // Removes full-width commas from the keyword before querying.
            val keyword: String? = address?.replace("，", "")
            showLoadingDialog()
            LogUtils.d("address:$keyword currentCity$currentCity ")
            // The type argument is null and the city argument is currentCity.
            val query = PoiSearch.Query(keyword, null, currentCity)
            val poiSearch = PoiSearch(this, query)
            // Asks for page number 0 with a page size of 10, and no further pages are ever
            // requested.
            query.pageSize = 10
            query.pageNum = 0
            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiItemSearched(item: PoiItem, code: Int) {

                }

                override fun onPoiSearched(result: PoiResult?, code: Int) {
                    // Clears old results even when the search fails or finds nothing, so the list
                    // shows only the latest query.
                    poiItems.clear()
                    if (result?.pois != null) {
                        for (tempPoiItem in result.pois) {
                            poiItems.add(tempPoiItem)
                        }
                    }
                    LogUtils.d("poiItems:${poiItems.toString()}")
                    hideLoadingDialog()
                    addAddressMapAdapter.notifyDataSetChanged()
                }

            })
            // Runs asynchronously, and the loading dialog stays up until onPoiSearched hides it.
            poiSearch.searchPOIAsyn()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_add_address_map
    }

}

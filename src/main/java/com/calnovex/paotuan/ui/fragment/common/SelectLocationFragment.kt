/*
 * Lets the user pick a location. It gets the device's city and coordinates through
 * AMapLocationHelper, asks the presenter for nearby schools and lists them. Tapping a school
 * stores its coordinates and name in App, posts SelectAddressEvent and navigates back. A
 * navigation listener notices a trip to the add-address screen and reloads the user's address list
 * on return, and CityActivity can replace the current city. All state sits in the companion
 * object, so it is shared by every instance of this fragment.
 */
package com.calnovex.paotuan.ui.fragment.common

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.AMapLocationHelper
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.SchoolInfoBean
import com.calnovex.paotuan.event.SelectAddressEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.AddressContract
import com.calnovex.paotuan.mvp.presenter.AddressPresenter
import com.calnovex.paotuan.ui.activity.CityActivity
import com.calnovex.paotuan.ui.adapter.address.SelectAddressAdapter
import com.calnovex.paotuan.ui.adapter.common.NearbyAddressAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.fragment_select_location_address.*
import org.greenrobot.eventbus.EventBus

class SelectLocationFragment :
    BaseMvpFragment<AddressContract.View, AddressContract.Presenter>(),
    AddressContract.View {
    /**
     * The lateinit adapters are assigned in initView, so callbacks that notify them must only
     * arrive after initView has run.
     */
    companion object {
        lateinit var selectAddressAdapter: SelectAddressAdapter
        private val addressBeanList = ArrayList<AddressBean>()
        /**
         * Passed to getSchoolInfo and checked in showSchoolInfo; while it is 0, each result
         * replaces the school list instead of appending to it.
         */
        private var pageNo = 0
        /**
         * Set when the destination becomes addAddressFragment and cleared on the next arrival back
         * at selectLocationFragment, so the address list reloads once per round trip.
         */
        private var isGoToAdd = false
        lateinit var nearbyAddressAdapter: NearbyAddressAdapter
        val poiItems = ArrayList<PoiItem>()
        private var currentCity: String? = null

        /**
         * Request code for CityActivity, matched in onActivityResult.
         */
        private const val RESULT_CODE_CITY = 833
        private var controller: NavController? = null
        private lateinit var listener: NavController.OnDestinationChangedListener

        private val schoolInfoBeanList = ArrayList<SchoolInfoBean.RecordsBean>()
    }

    override fun createPresenter(): AddressContract.Presenter {
        return AddressPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_select_location_address
    }

    /**
     * When the callback reports a non-empty city, it records the city, shows the city and area
     * name, and requests a page of 10 schools around the reported point. A callback with an empty
     * city changes nothing, and a non-empty city is expected to come with a non-null coordinate.
     */
    private fun getCurrentLocation() {
        AMapLocationHelper.getInstance(requireActivity().application).start(object :
            AMapLocationHelper.OnLocationCallback {
            override fun onCityInfo(
                city: String?,
                cityCode: String?,
                adCode: String?,
                currentLatLng: LatLng?,
                aoiName: String?
            ) {

                LogUtils.d("$city,Longitude:${currentLatLng?.longitude}, Latitude:${currentLatLng?.latitude}")
                LogUtils.d("aoiName:${aoiName}")
                if (!TextUtils.isEmpty(city)) {
                    currentCity = city
                    // The safe calls skip the text update when the synthetic view lookup gives
                    // null.
                    tv_current_city?.text = currentCity
                    tv_current_aoi_name?.text = aoiName

                    mPresenter?.getSchoolInfo(
                        currentLatLng!!.latitude,
                        currentLatLng!!.longitude,
                        pageNo,
                        10
                    )
                }
            }
        })
    }

    /**
     * With a non-empty address, it searches the given category keyword in currentCity within a 100
     * metre radius of the point and takes the first page of 20. With an empty or null address, it
     * does no search.
     */
    private fun getPOISearch(address: String?, longitude: Double?, latitude: Double?) {
        var currentAddress = address
        if (!TextUtils.isEmpty(currentAddress)) {
            // Full-width commas are removed before matching, so "A，B" becomes "AB".
            currentAddress = currentAddress?.replace("，".toRegex(), "")

            val query = PoiSearch.Query("商务住宅", "", currentCity)
            val poiSearch = PoiSearch(requireActivity(), query)
            query.pageSize = 20 //设置单页大小
            query.pageNum = 0
            val latLonPoint = LatLonPoint(latitude!!, longitude!!)
            poiSearch.bound = PoiSearch.SearchBound(latLonPoint, 100)

            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiItemSearched(poiItem: PoiItem, p1: Int) {

                }

                // Runs when the async search finishes. The shared poiItems list is cleared and
                // refilled in place, and the adapter that holds the same list is told to redraw.
                override fun onPoiSearched(poiResult: PoiResult, p1: Int) {
                    poiItems.clear()
                    if (poiResult.pois != null) {
                        for (item in poiResult.pois) {
                            // POIs whose title contains the cleaned address are left out; for
                            // example, with address "Gate 3", the title "Gate 3 East" is dropped.
                            if (!item.title.contains(currentAddress!!)) {
                                poiItems.add(item)
                            }
                        }
                    }
                    LogUtils.d("poiItems:${poiItems.toString()}")
                    nearbyAddressAdapter.notifyDataSetChanged()
                }
            })
            poiSearch.searchPOIAsyn()
        }
    }

    override fun lazyLoad() {
        getCurrentLocation()
    }

    /**
     * Only an OK result for RESULT_CODE_CITY with a non-empty "city" extra replaces currentCity.
     * The code expects a non-null Intent in that case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RESULT_CODE_CITY && resultCode == Activity.RESULT_OK) {
            var city = data!!.getStringExtra("city")
            LogUtils.d("---city:${city}")
            if (!TextUtils.isEmpty(city)) {
                currentCity = city
                tv_current_city.text = city
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        // The status bar height becomes the header's top margin, so the header sits below the
        // status bar.
        var statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val relativeParams = rl_select_location_head.layoutParams as RelativeLayout.LayoutParams
        relativeParams.topMargin = statusBarHeight
        rl_select_location_head.setLayoutParams(relativeParams)

        // The controller and listener are kept in the companion object so onDestroyView can remove
        // the same listener instance that was added here.
        controller = Navigation.findNavController(requireActivity(), R.id.host_fragment)
        listener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
            LogUtils.d("onDestinationChanged: id = ${destination.id}")
            LogUtils.d("onDestinationChanged: controller $controller arguments $arguments")
            // Returning to this screen after visiting addAddressFragment reloads the list for a
            // logged-in uid and clears the flag, so later arrivals do not reload again.
            if (destination.id == R.id.selectLocationFragment && isGoToAdd) {
                LogUtils.d("返回")
                isGoToAdd = false
                if (!TextUtils.isEmpty(UserLoginManager.instance.getUid())){
                    mPresenter?.getAddressList(UserLoginManager.instance.getUid()!!)
                }
            }
            if (destination.id == R.id.addAddressFragment) {
                isGoToAdd = true
            }

        }
        controller?.addOnDestinationChangedListener(listener)

        rl_add_address_bar.setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.main_to_add_address)
        }

        ll_location_again.setOnClickListener {
            getCurrentLocation()
        }

        // The adapter is built over the shared poiItems list, so changes made by getPOISearch show
        // up after notifyDataSetChanged.
        nearbyAddressAdapter = NearbyAddressAdapter(
            poiItems,
            requireActivity()
        )
        val nearbyLayoutManager = LinearLayoutManager(activity)
        nearbyLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_nearby_address.layoutManager = nearbyLayoutManager
        rv_nearby_address.itemAnimator = null
        rv_nearby_address.adapter = nearbyAddressAdapter

        ll_switch_city.setOnClickListener {
            val intent = Intent(activity, CityActivity::class.java)
            startActivityForResult(intent, RESULT_CODE_CITY)
        }
        // Any view in this fragment can resolve the NavController; rv_address_list is used here.
        rl_location_current.setOnClickListener {
            Navigation.findNavController(rv_address_list).navigateUp()
        }

        //系统推荐地址
        selectAddressAdapter = SelectAddressAdapter(
            schoolInfoBeanList,
            requireActivity()
        )
        val linearLayoutManager = LinearLayoutManager(activity)
        nearbyLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_address_list.layoutManager = linearLayoutManager
        rv_address_list.itemAnimator = null
        rv_address_list.adapter = selectAddressAdapter
        // location[1] is read as latitude and location[0] as longitude. Any exception, such as a
        // bad position or a short location list, is printed, and the screen then stays open.
        selectAddressAdapter.setListener(object : SelectAddressAdapter.Listener {
            override fun onSelectAddress(position: Int) {
                try {
                    App.setLatitude(schoolInfoBeanList[position].location[1])
                    App.setLongitude(schoolInfoBeanList[position].location[0])
                    App.setCurrentSchool(schoolInfoBeanList[position].name)
                    EventBus.getDefault().post(SelectAddressEvent())

                    Navigation.findNavController(rv_address_list).navigateUp()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Runs on every initView, and only when a uid is present.
        if (!TextUtils.isEmpty(UserLoginManager.instance.getUid())){
            mPresenter?.getAddressList(UserLoginManager.instance.getUid()!!)
        }

        im_clear_edit_view.setOnClickListener {
            et_search.setText("")
        }

        // The search action only hides the keyboard. Returning true consumes every editor action,
        // including ones that are not search.
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.hiddenSoftInput(et_search)
                }

                return true
            }
        })
    }

    /**
     * With pageNo at 0, the list is emptied before the new records are added, then the adapter
     * that shares schoolInfoBeanList redraws.
     */
    override fun showSchoolInfo(schoolInfoBean: SchoolInfoBean) {
        LogUtils.d("showSchoolInfo:${schoolInfoBean}")
        if (pageNo == 0) {
            schoolInfoBeanList.clear()
        }

        schoolInfoBeanList.addAll(schoolInfoBean.records)

        selectAddressAdapter.notifyDataSetChanged()

    }

    /**
     * The listener is removed so the controller stops calling back into this destroyed view.
     * initView adds a fresh listener the next time the view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        controller?.removeOnDestinationChangedListener(listener)
    }

    /**
     * The address callbacks in the contract do nothing here, so the results of getAddressList
     * leave the screen unchanged.
     */
    override fun showAddress(addressesBean: AddressBean) {

    }

    override fun showAddressList(addressesBean: List<AddressBean>) {
    }

    override fun addAddressSuccess() {
    }

    override fun deleteAddressSuccess() {
    }
}

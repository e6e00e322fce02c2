/*
 * Collects a merchant shop's contact name, phone, region, map-picked address and two photos, then
 * passes them in an AddShopBean to the qualifications step through Navigation. initView wires the
 * form, the AMap view and the click handlers. The address search and photo pickers return through
 * onActivityResult, which either fills buyAddress and buyLatLonPoint or starts an upload through
 * pushCarouselImg. initData asks the presenter for OSS credentials, which showOss hands to
 * OssHelper, while lazyLoad fills the three-level region lists that showPickerView needs. The
 * MapView needs its lifecycle calls forwarded from this fragment.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.navigation.Navigation

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.PoiItem
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddShopBean
import com.calnovex.paotuan.merchant.bean.BusinessCategory
import com.calnovex.paotuan.merchant.bean.JsonBean
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.mvp.contract.MerchantContract
import com.calnovex.paotuan.merchant.mvp.presenter.MerchantPresenter
import com.calnovex.paotuan.merchant.ui.activity.AddAddressMapActivity
import com.calnovex.paotuan.merchant.util.GifSizeFilter
import com.calnovex.paotuan.merchant.util.Glide4Engine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.IOException

import org.json.JSONArray

class MerChantShopInfoPushFragment : BaseMvpFragment<MerchantContract.View, MerchantContract.Presenter>(),
    MerchantContract.View {
    /**
     * Map controller taken from the MapView in initView; cleared in onDestroyView so a recreated
     * view fetches a fresh one.
     */
    internal var mMap: AMap? = null
    /**
     * Location fix that first moved the camera; set only once, see the location listener.
     */
    internal var mLocation: Location? = null
    /**
     * Set on the first usable fix so that later fixes, every 5000 ms, no longer recenter the map.
     */
    private var isMoveCamera: Boolean = false
    private val RESULT_CODE_POI = 833  //选择服务地址
    private val CODE_CHOOSE_DOOR = 24  //选择门头
    private val CODE_CHOOSE_ENVIRONMENTAL = 25  //选择环境
    /**
     * Door photo URL; prefilled from the saved shop info and copied into mAddShopBean when the
     * user taps next.
     */
    var id_door_url: String = ""
    var id_environmental_url: String = ""
    /**
     * Bean read from the arguments under "addShopBean"; the next-step handler fills it and
     * forwards it under the same key, and if it is null every mAddShopBean?. write there is
     * skipped.
     */
    internal var mAddShopBean: AddShopBean? = null
    override fun createPresenter(): MerchantContract.Presenter {
        return MerchantPresenter()
    }

    override fun showAddShop() {

    }

    /**
     * Runs on a new thread and passes the three credentials from the presenter's getOss reply to
     * OssHelper.initOss.
     */
    override fun showOss(ossBean: OssBean) {
        Thread(object : Runnable {
            override fun run() {
                LogUtils.d("ossBean received")
                OssHelper.initOss(
                    requireActivity(),
                    ossBean.accessKeyId,
                    ossBean.accessKeySecret,
                    ossBean.securityToken
                )
            }
        }).start()
    }

    override fun showCategoryList(businessCategoryList: List<BusinessCategory>) {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_shop_info_push
    }

    /**
     * The MapView needs its own onCreate with the saved state before the map is used; initView
     * reads .map after this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MapView>(R.id.merchant_shop_push_map).onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.merchant_shop_push_map)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.merchant_shop_push_map)?.onPause()
    }

    /**
     * The map is destroyed before super so the view can still be found; nulling mMap makes
     * initView fetch a new map next time.
     */
    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.merchant_shop_push_map)?.onDestroy()
        mMap = null
        super.onDestroyView()
    }

    /**
     * Reads the incoming bean and prefills from MerChantApp.shopInfoBean when present, then sets
     * up the header margin, the listeners and the map.
     */
    override fun initView(view: View) {
        try {
            // A failed read is only logged and leaves mAddShopBean null.
            mAddShopBean = arguments?.getParcelable("addShopBean")
            LogUtils.d("mAddShopBean:$mAddShopBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Saved shop info prefills name, phone, address and both photo URLs, and loads both photos
        // into their image views.
        if (MerChantApp.shopInfoBean != null) {
            requireView().findViewById<EditText>(R.id.et_contacts_name).setText(MerChantApp.shopInfoBean!!.contacts_name)
            requireView().findViewById<EditText>(R.id.et_shop_phone).setText(MerChantApp.shopInfoBean!!.phone)
            requireView().findViewById<TextView>(R.id.tv_address_detail).setText(MerChantApp.shopInfoBean!!.address)
            id_door_url = MerChantApp.shopInfoBean!!.shop_door_image.toString()
            id_environmental_url = MerChantApp.shopInfoBean!!.shop_Environmental_image.toString()
            Glide.with(requireActivity()).load(id_door_url).into(requireView().findViewById(R.id.im_drop_view))
            Glide.with(requireActivity()).load(id_environmental_url)
                .into(requireView().findViewById(R.id.im_environment_view))
        }

        var statusHeight = HeightUtil.getStatusBarHeight(requireActivity())//得到状态栏的高度
        /*计算上边距*/
        var layoutParams: RelativeLayout.LayoutParams =
            requireView().findViewById<RelativeLayout>(R.id.rl_shop_info_push_head).getLayoutParams() as RelativeLayout.LayoutParams
        // Pushes the header down by the status bar height, e.g. a 24 px status bar gives a 24 px
        // top margin.
        layoutParams.topMargin = statusHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_shop_info_push_head)
            .setLayoutParams(layoutParams)
        super.initView(view)

        requireView().findViewById<Button>(R.id.button_next_step).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Copies the form into the bean; the address written here is later replaced by
                // buyAddress, or by the saved shop address when no search was made.
                mAddShopBean?.contacts_name = requireView().findViewById<EditText>(R.id.et_contacts_name).text.toString()
                mAddShopBean?.phone = requireView().findViewById<EditText>(R.id.et_shop_phone).text.toString()
                mAddShopBean?.address = requireView().findViewById<TextView>(R.id.tv_province).text.toString()
                mAddShopBean?.address = requireView().findViewById<TextView>(R.id.tv_province).text.toString()
                mAddShopBean?.address = requireView().findViewById<TextView>(R.id.tv_address_detail).text.toString()
                mAddShopBean?.shop_door_image = id_door_url
                mAddShopBean?.shop_Environmental_image = id_environmental_url
                // buyLatLonPoint is split on commas, and element 0 is read as latitude and element
                // 1 as longitude, e.g. "30.5,114.3" gives 30.5 and 114.3. A null point leaves both
                // null; a missing or non-numeric part throws and is caught, so navigation still
                // happens.
                val locations = buyLatLonPoint?.split(",")
                val bundle = Bundle().apply {
                    putParcelable("addShopBean", mAddShopBean)
                    mAddShopBean?.address = buyAddress ?: MerChantApp.shopInfoBean?.address
                    mAddShopBean?.location = locations
                    try {
                        mAddShopBean?.latitude = locations?.get(0)?.toDouble()
                        mAddShopBean?.longitude =locations?.get(1)?.toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Moves to the qualifications destination with the bundle built above.
                Navigation.findNavController(view).navigate(R.id.to_merchant_qualifications_push, bundle)
            }
        })
        //返回
        requireView().findViewById<ImageView>(R.id.image_shop_push_info_back)
            .setOnClickListener(MerChantShopInfoPushFragmentBackClickListener)

        //搜索地址
        requireView().findViewById<TextView>(R.id.tv_address_detail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Opens the address search; its result returns with RESULT_CODE_POI and sets
                // buyAddress and buyLatLonPoint.
                val intent = Intent(requireActivity(), AddAddressMapActivity::class.java)
                intent.putExtra("title", "搜索地址")
                startActivityForResult(intent, RESULT_CODE_POI)
            }
        })

        // Reuses a map already taken, otherwise reads it from the MapView created in
        // onViewCreated.
        if (mMap == null) {
            mMap = requireView().findViewById<MapView>(R.id.merchant_shop_push_map).map
        }

        mMap?.mapType = AMap.MAP_TYPE_NORMAL
        mMap?.uiSettings?.setZoomControlsEnabled(false)
        val myLocationStyle: MyLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1)
        // This call replaces the type set on the line above; the blue dot follows the location
        // without centering the map, so the listener below centers it once.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        myLocationStyle.interval(5000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mMap!!.myLocationStyle = myLocationStyle//设置定位蓝点的Style

        mMap!!.setOnMyLocationChangeListener(object : AMap.OnMyLocationChangeListener {//定位回调监听
            override fun onMyLocationChange(location: Location) {
                LogUtils.d(location.longitude.toString() + "," + location.latitude + "")
                // Fixes with latitude 1 or below are skipped; the first fix above that moves the
                // camera to zoom 12 and sets isMoveCamera, so this happens once.
                if (location.latitude > 1 && !isMoveCamera) {
                    isMoveCamera = true
                    mLocation = location
                    mMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                location.latitude,
                                location.longitude
                            ), 12f
                        )
                    )
                }
            }
        })

        requireView().findViewById<CardView>(R.id.cv_drop_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // At most one picture; CODE_CHOOSE_DOOR tells onActivityResult to show it in the
                // door image and upload it as type 1.
                choosePic(1, CODE_CHOOSE_DOOR)
            }

        })
        requireView().findViewById<CardView>(R.id.cv_environment_view)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Works like the door picker but returns with CODE_CHOOSE_ENVIRONMENTAL, and
                    // the upload uses type 2.
                    choosePic(1, CODE_CHOOSE_ENVIRONMENTAL)
                }

            })

        requireView().findViewById<RelativeLayout>(R.id.rl_select_province)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Shows the region picker; its lists come from lazyLoad, so before lazyLoad
                    // runs the picker gets empty lists.
                    showPickerView()
                }

            })

    }

    override fun initData() {
        super.initData()
        LogUtils.d("mPresenter${mPresenter}")
        // Requests OSS credentials; the reply arrives in showOss.
        mPresenter?.getOss()
    }

    /**
     * Reads a whole asset file into a String with one read sized by available(); on IOException it
     * logs and returns an empty string.
     */
    private fun getAssetsData(fileName: String): String {
        var stringBuilder: String =""
        try {
            //获得assets资源管理器
            val assetsManager = requireActivity().assets
            //使用IO流读取json文件内容
            val inputStream = assetsManager.open(fileName)
            var buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            stringBuilder = String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.d("fuck", "${e.message}")
        }
        return stringBuilder
    }

    /**
     * Region data is parsed here rather than in initView, so the picker lists are filled when the
     * base class triggers lazy loading.
     */
    override fun lazyLoad() {
        initJsonData()
    }

    /**
     * Provinces from province.json; options2Items and options3Items are indexed in step with this
     * list.
     */
    internal var options1Items: MutableList<JsonBean> = mutableListOf()
    private val options2Items: ArrayList<ArrayList<String>> = ArrayList()
    private val options3Items: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()
    /**
     * Builds the picker levels: for province i, options2Items[i] lists its city names and
     * options3Items[i][j] lists the areas of city j. A province with cities A and B gives
     * options2Items[i] = [A, B] and options3Items[i] = [areas of A, areas of B].
     */
    private fun initJsonData() {
        val JsonData = getAssetsData("province.json")
        val gson = Gson()
        val listType = MerChantShopInfoPushFragmentJsonBeanListType().type
        options1Items = gson.fromJson(JsonData, listType)
        for (i in options1Items.indices) {
            LogUtils.d("city: ${options1Items[i]}")
            val cityList: ArrayList<String> = ArrayList() //该省的城市列表（第二级）
            val province_AreaList: ArrayList<ArrayList<String>> = ArrayList() //该省的所有地区列表（第三级）
            // A province without a city list still gets empty lists, so the indexes of all three
            // levels stay aligned.
            if (options1Items[i].city != null) {
                for (j in options1Items[i].city!!) {
                    cityList.add(j.name!!)
                    val city_AreaList: ArrayList<String> = ArrayList() //该城市的所有地区列表
                    city_AreaList.addAll(j.area!!)

                    province_AreaList.add(city_AreaList)
                }
            }
            options2Items.add(cityList)
            options3Items.add(province_AreaList)
        }
    }

    /**
     * Parses a JSON array item by item into JsonBean; a parse error stops the loop and returns the
     * items read so far, or an empty list.
     */
    fun parseData(result: String): ArrayList<JsonBean> { //Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    /**
     * Builds the three-wheel picker over the region lists and writes the chosen text into
     * tv_province, also showing it in a toast.
     */
    private fun showPickerView() { // 弹出选择器
        // The text joins the province, city and area names with no separator, e.g. indexes 0, 1, 2
        // give the picker text of options1Items[0], then options2Items[0][1], then
        // options3Items[0][1][2]; an empty level adds nothing.
        val pvOptions = OptionsPickerBuilder(requireActivity(), OnOptionsSelectListener { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            val tx = ((if (options1Items.size > 0) options1Items[options1].pickerViewText else "")
                    + (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else "")
                    + (if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3] else ""))

            requireView().findViewById<TextView>(R.id.tv_province).setText(tx)
            Toast.makeText(requireActivity(), tx, Toast.LENGTH_SHORT).show()
        })
            .setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .build<Any>()
        // The casts make the typed lists fit the Any-typed setPicker of the builder.
        pvOptions.setPicker(options1Items as MutableList<Any>?, options2Items as MutableList<MutableList<Any>>?, options3Items as MutableList<MutableList<MutableList<Any>>>?)
        pvOptions.show()
    }

    /**
     * Each request code is checked on its own; the photo branches need RESULT_OK and non-null
     * data, the address branch needs only RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_CHOOSE_DOOR && resultCode == Activity.RESULT_OK && data != null) {
            val picPaths = Matisse.obtainPathResult(data)
            if (picPaths != null) {
                Glide.with(requireActivity()).load(picPaths[0]).into(requireView().findViewById(R.id.im_drop_view))
                // Only the first chosen path is used; type 1 marks it as the door photo for
                // pushCarouselImg.
                pushCarouselImg(picPaths[0], 1)
            }
        }

        if (requestCode == CODE_CHOOSE_ENVIRONMENTAL && resultCode == Activity.RESULT_OK && data != null) {
            val picPaths = Matisse.obtainPathResult(data)
            if (picPaths != null) {
                Glide.with(requireActivity()).load(picPaths[0]).into(requireView().findViewById(R.id.im_environment_view))
                pushCarouselImg(picPaths[0], 2)
            }
        }

        if (requestCode == RESULT_CODE_POI && resultCode == Activity.RESULT_OK) {
            val poiItem = data!!.getParcelableExtra<PoiItem>("poiInfo")
            LogUtils.d("businessArea:" + poiItem?.snippet)
            LogUtils.d("title:" + poiItem?.title)
            LogUtils.d("latLonPoint:" + poiItem?.latLonPoint)
            // A PoiItem supplies the point and an address made of city name plus snippet; without
            // one, the "latLonPoint" and "address" string extras are used instead.
            buyLatLonPoint = if (poiItem != null) poiItem.latLonPoint.toString() + "" else data.getStringExtra("latLonPoint")
            buyAddress = if (poiItem != null) String.format("%s%s", poiItem.cityName, poiItem.snippet) else data.getStringExtra("address")
            requireView().findViewById<TextView>(R.id.tv_address_detail).text = buyAddress
        }
    }

    /**
     * Opens the image picker with camera capture through the app's file provider; resultCode is
     * the request code that onActivityResult later receives.
     */
    private fun choosePic(maxSelectable: Int, resultCode: Int) {
        Matisse.from(this)
            .choose(MimeType.ofAll(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "com.calnovex.paotuan.fileprovider"
                )
            )
            .maxSelectable(maxSelectable)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.mm_120))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())  // for glide-V4
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(resultCode)
    }

    /**
     * Address and point chosen in the search screen; both stay null until a search returns.
     */
    internal var buyAddress: String? = null
    internal var buyLatLonPoint: String? = null
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Dismisses any earlier dialog before showing a new one, so mLoadingDialog only ever refers to
     * the latest.
     */
    private fun showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    /**
     * Internal, so other code in the module that holds this fragment can close the dialog.
     */
    internal fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * Takes the file name as the last path segment, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". It
     * then shows the loading dialog on the UI thread and runs the upload on a new thread with the
     * fragment, name, path and type.
     */
    private fun pushCarouselImg(url: String, type: Int) {
        val urls = url.split("/")
        val fileName = urls[urls.size - 1]
        LogUtils.d(fileName)
        requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                showLoadingDialog()
            }
        })
        Thread(MerChantShopInfoPushFragmentImageUpload(this, fileName, url, type)).start()


    }
}

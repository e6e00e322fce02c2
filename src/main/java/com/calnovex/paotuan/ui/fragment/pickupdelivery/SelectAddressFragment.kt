/*
 * Collects a delivery destination, the recipient's name and mobile, the content, remarks and a
 * fee, then submits them as a new errand order. The destination comes back from a map activity in
 * onActivityResult and is kept in the latLonPoint and address fields. The place-order click reads
 * those fields together with the pickup address passed in arguments and builds a CreatePaoTui for
 * the presenter. The presenter answers through showCreatePaoTui, which navigates to the order
 * detail screen. A location must therefore be picked before submitting for receivingLocation to be
 * filled.
 */
package com.calnovex.paotuan.ui.fragment.pickupdelivery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.Navigation

import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.CreatePaoTui
import com.calnovex.paotuan.bean.PaoTuiBean
import com.calnovex.paotuan.bean.PaoTuiDetailBean
import com.calnovex.paotuan.bean.PaoTuiListBean
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.RunningOrderContract
import com.calnovex.paotuan.mvp.presenter.RunningOrderPresenter
import com.calnovex.paotuan.ui.activity.AddAddressMapActivity
import com.calnovex.paotuan.utils.HeightUtil

/**
 * 填写地址
 */
class SelectAddressFragment : BaseMvpFragment<RunningOrderContract.View, RunningOrderContract.Presenter>(), RunningOrderContract.View {
    override fun createPresenter(): RunningOrderContract.Presenter {
        return RunningOrderPresenter()
    }
    /**
     * Used both when launching the map activity and when matching its reply in onActivityResult,
     * so the two uses must stay equal.
     */
    private val RESULT_CODE_POI = 833

    /**
     * Pickup address read from the fragment arguments; it stays null when absent or when reading
     * fails, and then the buy fields of the order are left unset.
     */
    private var takeAddress : AddressBean? = null
    /**
     * Sent as receivingLocation; null until a map result arrives.
     */
    private var latLonPoint: String? = null
    private var address: String? = null
    /**
     * Handles two reply shapes: a PoiItem under "poiInfo", or plain "latLonPoint" and "address"
     * string extras when no PoiItem is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("onActivityResult:" + requestCode)
        if (requestCode == RESULT_CODE_POI && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply is expected to carry an Intent; a null one throws here.
            val poiItem = data!!.getParcelableExtra<PoiItem>("poiInfo")
            if (poiItem != null) {
                LogUtils.d("businessArea:" + poiItem.snippet)
                LogUtils.d("title:" + poiItem.title)
                LogUtils.d("latLonPoint:" + poiItem.getLatLonPoint())

                latLonPoint=poiItem.getLatLonPoint().toString()
                // City and snippet are joined with no separator, so "Hangzhou" and "West Lake Rd"
                // become "HangzhouWest Lake Rd".
                address = String.format("%s%s", poiItem.cityName, poiItem.snippet)
                requireView().findViewById<TextView>(R.id.tv_address_give).setText(address)
            }else{
                latLonPoint =  data.getStringExtra("latLonPoint")
                address =  data.getStringExtra("address")
                LogUtils.d("---------address:$address")
                LogUtils.d("---------latLonPoint:$latLonPoint")
                requireView().findViewById<TextView>(R.id.tv_address_give).setText(address)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        try {
            // A failed read is only logged, leaving takeAddress null.
            takeAddress = arguments?.getParcelable("takeAddress")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pushes the header down by the status bar height so it is not drawn under the status bar.
        var statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        var layoutParams  = requireView().findViewById<RelativeLayout>(R.id.rl_select_address_head).layoutParams as (RelativeLayout.LayoutParams)
        layoutParams.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_select_address_head).layoutParams=layoutParams;

        requireView().findViewById<RelativeLayout>(R.id.rl_address_give_bar).setOnClickListener {
            var intent = Intent(requireActivity(), AddAddressMapActivity::class.java)
            intent.putExtra("title", "搜索地址")
            startActivityForResult(intent, RESULT_CODE_POI)
        }


        // Each click unchecks the other button, which keeps the two mutually exclusive by hand;
        // the choice is not put into the order.
        requireView().findViewById<RadioButton>(R.id.rb_man).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rb_woman).isChecked=false
        }
        requireView().findViewById<RadioButton>(R.id.rb_woman).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rb_man).isChecked=false
        }
        // Checks run in a fixed order: content, address, name, mobile, fee. The first empty one
        // shows a toast and stops submission. Remarks are optional.
        requireView().findViewById<Button>(R.id.button_place_an_order).setOnClickListener {
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_give_content).text.toString())) {
                ToastUtils.showShort("内容不能为空!")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_address_give).text.toString())) {
                ToastUtils.showShort("地址不能为空!")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_give_name).text.toString())) {
                ToastUtils.showShort("名字不能为空!")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_give_mobile).text.toString())) {
                ToastUtils.showShort("手机不能为空!")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_give_price).text.toString())) {
                ToastUtils.showShort("跑腿费不能为空!")
                return@setOnClickListener
            }

            val createPaoTui =CreatePaoTui()
            createPaoTui.content= requireView().findViewById<EditText>(R.id.ed_give_content).text.toString() //内容
            createPaoTui.note= requireView().findViewById<EditText>(R.id.et_remarks).text.toString()
            createPaoTui.receivingAddress=  requireView().findViewById<TextView>(R.id.tv_address_give).text.toString()
            createPaoTui.receivingLocation=  latLonPoint
            createPaoTui.receivingName= requireView().findViewById<EditText>(R.id.ed_give_name).text.toString()
            createPaoTui.receivingMobile= requireView().findViewById<EditText>(R.id.ed_give_mobile).text.toString()

            // Buy fields are copied only when a pickup address was passed in.
            if (takeAddress!=null){
                createPaoTui.buyAddress= takeAddress?.address
                createPaoTui.buyMobile= takeAddress?.phone
                createPaoTui.buyName= takeAddress?.name
                createPaoTui.buyLocation= takeAddress?.st_geohash
            }

            // The fee is sent as the raw text typed in, without parsing.
            createPaoTui.totalFee= requireView().findViewById<EditText>(R.id.ed_give_price).text.toString()
            createPaoTui.user_id=UserLoginManager.getInstance().uid
            // Every order created here uses type "3".
            createPaoTui.type="3"
            LogUtils.d("createPaoTui:$createPaoTui")
            // The reply is delivered to showCreatePaoTui.
            mPresenter?.createPaoTui(createPaoTui)

        }
    }

    /**
     * Nothing is loaded lazily; all setup happens in initView.
     */
    override fun lazyLoad() {

    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_select_address
    }

    /**
     * The View callbacks left empty here are never triggered, because this screen calls only
     * createPaoTui on the presenter.
     */
    override fun showAddressList(addressesBean: List<AddressBean>) {
    }
    /**
     * Passes both the whole bean and its orderId to the detail destination, and finds the nav
     * controller from the order button's view.
     */
    override fun showCreatePaoTui(paoTuiBean: PaoTuiBean) {
        var bundle = Bundle()
        bundle.putParcelable("paoTuiBean", paoTuiBean)
        bundle.putString("orderId", paoTuiBean.orderId)
        Navigation.findNavController(requireView().findViewById<Button>(R.id.button_place_an_order))
                .navigate(R.id.almightyBrotherOrderDetailFragment, bundle)
    }

    override fun showPaoTuiOrderList(paoTuiBean: PaoTuiListBean) {
    }

    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {
    }

    override fun successCancelPaoTuiOrder() {
    }

    override fun showPayPaoTuiWeXin(payWeXinBean: PayWeXinBean?) {
    }

    override fun showPayPaoTuiAli(info: String) {
    }

    override fun showRiderPosition(data: String?) {
    }
}

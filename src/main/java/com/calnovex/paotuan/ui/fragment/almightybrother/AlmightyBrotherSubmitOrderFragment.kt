/*
 * Runs the order-submission screen for an errand request: it shows the content, image and type
 * passed in as arguments, loads the user's receiving addresses through the presenter, and takes a
 * pickup address from a map search activity. Submitting builds a CreatePaoTui from these fields
 * and hands it to the presenter. On success, showCreatePaoTui navigates to the order detail
 * screen. addressBeanList and currentAddressPosition are shared with the popup listener, which
 * changes the selected receiving address. buyAddress and buyLatLonPoint are filled only by
 * onActivityResult, so the map search has to return before an order can be sent.
 */
package com.calnovex.paotuan.ui.fragment.almightybrother

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.navigation.Navigation

import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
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

class AlmightyBrotherSubmitOrderFragment :
    BaseMvpFragment<RunningOrderContract.View, RunningOrderContract.Presenter>(),
    RunningOrderContract.View {
    /**
     * Request code for the map search started from the pickup row. onActivityResult only handles
     * results that carry this code.
     */
    private val RESULT_CODE_POI = 833
    /**
     * Receiving addresses from the presenter, replaced wholesale on each showAddressList. It is
     * internal so the popup listener can index into it.
     */
    internal val addressBeanList =
        ArrayList<AddressBean>()

    /**
     * Index into addressBeanList of the chosen receiving address. It starts at 0, matching the
     * first entry that showAddressList displays, and is changed by the popup listener.
     */
    var currentAddressPosition = 0
    private var inputContent: String? = null
    private var imageUrl: String? = null
    private var currentType: String? = null
    /**
     * Pickup address text and coordinates. Both must be non-empty or submission is refused with a
     * toast.
     */
    private var buyAddress: String? = null
    private var buyLatLonPoint: String? = null
    /**
     * Fixed fee. With 3 it shows as "¥3" in both price labels and is sent as the string "3".
     */
    private var totalFee = 3

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_almighty_brother_submit_order
    }

    override fun initView(view: View) {
        super.initView(view)
        // Exceptions while reading arguments are only printed, so the listeners below are still
        // installed.
        try {
            inputContent = arguments?.getString("context")
            imageUrl = arguments?.getString("imageUrl")
            currentType = arguments?.getString("type")
            LogUtils.d("context:$context imageUrl:$imageUrl")
            if (!TextUtils.isEmpty(inputContent)) {
                view.findViewById<TextView>(R.id.tv_running_context).text = inputContent
            }
            // The picture card is shown only when an image URL was passed; otherwise it stays
            // hidden.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(requireActivity()).load(imageUrl)
                    .into(view.findViewById(R.id.im_running_pic))
                view.findViewById<CardView>(R.id.cv_running_pic).visibility = View.VISIBLE
            } else {
                view.findViewById<CardView>(R.id.cv_running_pic).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view.findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", totalFee)
        view.findViewById<TextView>(R.id.tv_total_price).text = String.format("¥%s", totalFee)
        view.findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            val controller = Navigation.findNavController(it)
            controller.navigateUp()
        }

        // The address list arrives asynchronously in showAddressList. getUid()!! throws if no user
        // id is available.
        mPresenter?.getAddressList(UserLoginManager.getInstance().getUid()!!)


        //处理系统自带空间对设计的限制
        var statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        var params = view.findViewById<RelativeLayout>(R.id.rl_almighty_brother_submit_order_head)
            .layoutParams as RelativeLayout.LayoutParams
        // For example, a 24px status bar gives the header a 24px top margin.
        params.topMargin = statusBarHeight
        view.findViewById<RelativeLayout>(R.id.rl_almighty_brother_submit_order_head)
            .layoutParams = params

        //监听 下单按钮
        view.findViewById<RelativeLayout>(R.id.rl_push_order).setOnClickListener {
            // Receiving fields are filled only when addresses exist, so an empty list still
            // submits, but without receiver data.
            if (!TextUtils.isEmpty(buyAddress) && !TextUtils.isEmpty(buyLatLonPoint)) {
                var createPaoTui = CreatePaoTui().apply {
                    setContent(inputContent)
                    setImages(imageUrl)
                    setNote(view.findViewById<EditText>(R.id.et_remarks).text.toString())
                    setBuyAddress(this@AlmightyBrotherSubmitOrderFragment.buyAddress)
                    setBuyLocation(buyLatLonPoint)
                    if (addressBeanList.size > 0) {
                        // Uses whatever entry the popup last selected, or 0 by default.
                        setReceivingAddress(addressBeanList[currentAddressPosition].address)
                        setReceivingMobile(addressBeanList[currentAddressPosition].phone)
                        setReceivingName(addressBeanList[currentAddressPosition].name)
                        setReceivingLocation(addressBeanList[currentAddressPosition].st_geohash)
                    }
                    setTotalFee(this@AlmightyBrotherSubmitOrderFragment.totalFee.toString())
                    setUser_id(UserLoginManager.getInstance().getUid())
                    setType(currentType)
                }
                LogUtils.d("createPaoTui:${createPaoTui.toString()}")
                // A successful create comes back through showCreatePaoTui.
                mPresenter?.createPaoTui(createPaoTui)
            } else {
                ToastUtils.showShort("地址不能为空!")
            }
        }
        view.findViewById<RelativeLayout>(R.id.rl_take_address).setOnClickListener {
            val intent =
                Intent(requireActivity(), AddAddressMapActivity::class.java)
            intent.putExtra("title", "搜索地址")
            startActivityForResult(intent, RESULT_CODE_POI)
        }
        // Clearing imageUrl here means a later submission sends no image, not just a hidden card.
        view.findViewById<ImageView>(R.id.im_pic_delete).setOnClickListener {
            imageUrl = null
            view.findViewById<CardView>(R.id.cv_running_pic).visibility = View.GONE
        }

        // Only toggles the pickup row's visibility. It does not clear buyAddress, so the submit
        // check still applies.
        view.findViewById<RadioGroup>(R.id.rg_address)
            .setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.rb_select_address) {
                    view.findViewById<RelativeLayout>(R.id.rl_take_address).visibility =
                        View.VISIBLE
                } else if (checkedId == R.id.rb_no_address) {
                    view.findViewById<RelativeLayout>(R.id.rl_take_address).visibility = View.GONE
                }
            }
        // The handler object holds this fragment. The popup listener reaches the fragment through
        // it via closure.fragment.
        view.findViewById<RelativeLayout>(R.id.rl_select_over_address)
            .setOnClickListener(AlmightyBrotherSubmitOrderFragmentAddressClickListener(this))
    }

    override fun lazyLoad() {
    }

    override fun createPresenter(): RunningOrderContract.Presenter {
        return RunningOrderPresenter()
    }

    override fun showPaoTuiOrderList(paoTuiListBean: PaoTuiListBean) {
    }

    /**
     * Passes the new order's orderId to the detail destination. The nav controller is found from
     * the submit button's view.
     */
    override fun showCreatePaoTui(paoTuiBean: PaoTuiBean) {
        val bundle = Bundle()
        bundle.putString("orderId", paoTuiBean.orderId)
        val controller = Navigation.findNavController(view!!.findViewById<RelativeLayout>(R.id.rl_push_order))
        controller.navigate(
            R.id.main_to_almighty_brother_order_detail,
            bundle
        )
    }

    override fun showRiderPosition(data: String?) {
    }

    override fun successCancelPaoTuiOrder() {
    }

    override fun showPayPaoTuiAli(info: String) {
    }

    override fun showPayPaoTuiWeXin(payWeXinBean: PayWeXinBean?) {
    }

    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {

    }

    /**
     * With an empty result the address labels keep their previous text.
     */
    override fun showAddressList(addressesBean: List<AddressBean>) {
        addressBeanList.clear()
        addressBeanList.addAll(addressesBean)
        //没有收货地址时不填充默认地址
        if (addressBeanList.isEmpty()) {
            return
        }

        // Address and detail are joined without a separator, so "A" and "B" show as "AB".
        view!!.findViewById<TextView>(R.id.tv_over_address).text =
            String.format(
                "%s%s",
                addressBeanList[0].address,
                addressBeanList[0].address_detail
            )
        // A sex of 1 puts the "(先生)" title between name and phone; any other value uses "(女士)".
        if (addressBeanList[0].sex == 1) {
            view!!.findViewById<TextView>(R.id.tv_over_name_phone).text =
                String.format(
                    "%s%s%s",
                    addressBeanList[0].name,
                    "(先生)",
                    addressBeanList[0].phone
                )
        } else {
            view!!.findViewById<TextView>(R.id.tv_over_name_phone).text =
                String.format(
                    "%s%s%s",
                    addressBeanList[0].name,
                    "(女士)",
                    addressBeanList[0].phone
                )
        }

    }

    /**
     * A matching, successful result is assumed to carry an intent, because data is dereferenced
     * with !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("onActivityResult:$requestCode")
        if (requestCode == RESULT_CODE_POI && resultCode == Activity.RESULT_OK) {
            val item: PoiItem? = data!!.getParcelableExtra("poiInfo")
            if (item != null) {//使用高德地图返回的 PoiItem 获取地址
                LogUtils.d("businessArea:" + item.snippet)
                LogUtils.d("title:" + item.title)
                LogUtils.d("latLonPoint:" + item.latLonPoint)
                // Stores the LatLonPoint's toString text, not separate numbers.
                buyLatLonPoint = item.latLonPoint.toString()
                buyAddress = String.format("%s%s", item.cityName, item.snippet)
                view!!.findViewById<TextView>(R.id.tv_take_address).text = buyAddress
            } else {
                //没有 PoiItem 时使用直接传回的地址和坐标
                buyLatLonPoint = data.getStringExtra("latLonPoint")
                // Either field may come back null. In that case submission is refused until
                // another search succeeds.
                buyAddress = data.getStringExtra("address")
                LogUtils.d("---------address:$buyAddress")
                LogUtils.d("---------latLonPoint:$buyLatLonPoint")
                view!!.findViewById<TextView>(R.id.tv_take_address).text = buyAddress
            }
        }
    }
}

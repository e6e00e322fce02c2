/*
 * Shows a completed order. initView reads the order id from the fragment arguments, moves the
 * header below the status bar, and asks the presenter for the order detail. The presenter answers
 * through showOrderDetail, which fills in the dish list, order number, time and rider, then
 * requests the delivery address. That request's answer comes back through showAddress. The other
 * View callbacks do nothing here, and the dark status-bar mode set in initView is undone in
 * onDestroyView.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.OrderBean
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.OrderContract
import com.calnovex.paotuan.mvp.presenter.OrderPresenter
import com.calnovex.paotuan.ui.adapter.order.OrderCompleteAdapter
import com.calnovex.paotuan.utils.HeightUtil

import kotlinx.android.synthetic.main.fragment_business_order_complete.*

import java.text.SimpleDateFormat
import java.util.Date

class BusinessOrderCompleteFragment :
    BaseMvpFragment<OrderContract.View, OrderContract.Presenter>(), OrderContract.View {

    override fun createPresenter(): OrderContract.Presenter = OrderPresenter()

    /**
     * Filled from the "orderId" argument in initView; the detail request there forces it non-null
     * with !!.
     */
    private var orderId: String? = null
    private var currentAddressesBean: AddressBean? = null

    private var orderCompleteAdapter: OrderCompleteAdapter? = null
    private var mRecordsBean: OrderBean.RecordsBean? = null

    override fun showShopDetail(shopDetailBean: ShopDetailBean?) {
    }

    override fun showPayWeXin(payWeXinBean: PayWeXinBean?) {
    }

    override fun showPayAli(info: String) {
    }

    override fun showOrderList(orderBean: OrderBean) {
    }

    override fun showRiderPosition(data: String?) {
    }

    override fun successCancelOrder() {
    }

    /**
     * Presenter callback with the order record. Only the first group of the basket is passed to
     * the dish adapter. The address is fetched by a separate request whose answer arrives in
     * showAddress.
     */
    override fun showOrderDetail(recordsBean: OrderBean.RecordsBean) {
        mRecordsBean = recordsBean
        tv_business_name.text = mRecordsBean?.restaurant_name

        //菜品
        orderCompleteAdapter =
            OrderCompleteAdapter(mRecordsBean?.basket?.group?.get(0)!!, requireActivity())
        // Vertical scrolling is turned off so the dish list does not scroll on its own.
        val linearLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rv_business_order_complete.layoutManager = linearLayoutManager
        // No item animator, so rows appear without change animations.
        rv_business_order_complete.itemAnimator = null
        rv_business_order_complete.adapter = orderCompleteAdapter

        //收货地址
        mPresenter?.getAddressById(mRecordsBean?.address_id!!)

        //订单详情
        tv_order_id.text = mRecordsBean?.id
        // order_time is parsed as "yyyy-MM-dd HH:mm:ss" into milliseconds. getDateToString then
        // formats it again with 年/月/日 markers, keeping the same time of day.
        tv_order_time.text = getDateToString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mRecordsBean?.order_time!!)!!.time)
        // A null or empty rider name shows the placeholder "暂无".
        if (TextUtils.isEmpty(mRecordsBean?.riderVo?.rider_name)) {
            tv_rider_name.text = "暂无"
        } else {
            tv_rider_name.text = mRecordsBean?.riderVo?.rider_name
        }

        // The rider is checked when the bar is clicked, not when it is bound. If a rider exists,
        // it is passed as a Parcelable under "riderDetailInfo" to the rider info screen; otherwise
        // a toast is shown.
        rl_rider_info_bar.setOnClickListener {
            if (null != mRecordsBean?.riderVo) {
                val bundle = Bundle()
                bundle.putParcelable("riderDetailInfo", mRecordsBean?.riderVo!!)
                Navigation.findNavController(it)
                    .navigate(R.id.riderInfoFragment, bundle)
            } else {
                ToastUtils.showShort("暂无骑手！")
            }
        }

    }

    /**
     * Result of getAddressById. A sex of 1 shows "(先生)", and any other value, null included, shows
     * "(女士)".
     */
    override fun showAddress(addressesBean: AddressBean) {
        LogUtils.d("addressesBean:${addressesBean}")
        currentAddressesBean = addressesBean
        tv_shipping_address.text =
            String.format("%s %s", currentAddressesBean?.address, currentAddressesBean?.address_detail)
        val sex: String = if (currentAddressesBean?.sex == 1) "(先生)" else "(女士)"
        tv_consignee_information.text =
            String.format("%s %s %s", currentAddressesBean?.name, sex, currentAddressesBean?.phone)
    }

    override fun initView(view: View) {
        super.initView(view)
        // With no arguments, bundle is null and orderId stays null.
        try {
            val bundle = arguments
            orderId = bundle?.getString("orderId")
            LogUtils.d("orderId:${orderId}")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        // Makes the status bar translucent over the header image and switches its icons to dark
        // mode; onDestroyView switches back to light mode.
        StatusBarUtil.setTranslucentForImageView(activity, 0, im_default_head)
        StatusBarUtil.setDarkMode(activity)
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // The header's layout params are cast to RelativeLayout params, so its parent must be a
        // RelativeLayout.
        val lp =
            ll_complete_back_head.layoutParams as RelativeLayout.LayoutParams

        //顶部留出状态栏高度
        lp.topMargin = statusBarHeight

        //设置布局参数
        ll_complete_back_head.layoutParams = lp

        // Needs the logged-in uid and the order id. The answer reaches showOrderDetail.
        mPresenter?.getOrderDetail(UserLoginManager.getInstance().getUid()!!, orderId!!)
    }

    /**
     * 把毫秒转化成日期
     * @param milSecond(毫秒数)
     */
    private fun getDateToString(milSecond: Long): String? {
        val date = Date(milSecond)
        // Formats the date in the device's default time zone and locale.
        val format = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        return format.format(date)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_business_order_complete
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        StatusBarUtil.setLightMode(activity)
    }
}

/*
 * Shows an order confirmation screen for the cart passed in the fragment arguments and submits it
 * as an order. initView fills in the shop, delivery time, activity, fee and total views from that
 * cart and asks the presenter for the user's addresses. The submit button turns the cart's first
 * group into a PushOrder and sends it through the presenter. showAddressList and
 * showCreateOrderSuccess are the presenter's callbacks. On success, the ordered sku ids are
 * removed from the local cart database, App.pushCart is reset and the app navigates back to the
 * main fragment, which also restores the light status bar set to dark in initView.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.annotation.SuppressLint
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
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.CartsCheckBean
import com.calnovex.paotuan.bean.PushCart
import com.calnovex.paotuan.bean.PushOrder
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.ConfirmOrderContract
import com.calnovex.paotuan.mvp.presenter.ConfirmOrderPresenter
import com.calnovex.paotuan.ui.adapter.business.ConfirmOrderGoodAdapter
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.HeightUtil
import kotlinx.android.synthetic.main.fragment_business_confirm_order.*

class BusinessConfirmOrderFragment : BaseMvpFragment<ConfirmOrderContract.View, ConfirmOrderContract.Presenter>(), ConfirmOrderContract.View {

    // Built in initView from the same first cart group that the price total is summed from.
    var confirmOrderGoodAdapter: ConfirmOrderGoodAdapter? = null

    // Replaced on each presenter callback; while it is empty, the submit button only shows a
    // toast.
    val addressBeanList = ArrayList<AddressBean>()
    internal var cartsCheckBean: CartsCheckBean? = null
    // Index whose address id is sent with the order, while the header always displays entry 0.
    var currentAddressPosition = 0

    override fun createPresenter(): ConfirmOrderContract.Presenter {
        return ConfirmOrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_business_confirm_order
    }

    // Left empty; addresses are requested from initView instead.
    override fun lazyLoad() {
    }

    override fun showAddressList(addressesBean: List<AddressBean>) {
        addressBeanList.clear()
        addressBeanList.addAll(addressesBean)

        // An empty result leaves the address views as they were.
        if (addressBeanList.size > 0) {
            tv_address_details.text = "${addressBeanList[0].address}${addressBeanList[0].address_detail}"
            // A sex of 1 gets the "(先生)" suffix and every other value gets "(女士)".
            if (addressBeanList[0].sex == 1) {
                tv_name_phone.text = addressBeanList[0].name + "(先生)" + addressBeanList[0].phone
            } else {
                tv_name_phone.text = addressBeanList[0].name + "(女士)" + addressBeanList[0].phone
            }
        }
    }


    override fun showCreateOrderSuccess() {
        // The DAO is initialised before the sku removals that use it.
        DbUtils.get().initCartBeanDao(requireActivity())
        // Only the first entity list of App.pushCart is cleared from the local cart, and then the
        // whole PushCart is replaced with a new one.
        val entitiesBeans = App.pushCart.entities[0]
        for (entitiesBean in entitiesBeans) {
            DbUtils.get().removeCartSkuId(entitiesBean.sku_id)
        }
        App.pushCart = PushCart()

        LogUtils.d("创建订单成功,跳转支付页面")
        val bundle = Bundle()
        // The main fragment receives currentPosition 1 in its arguments.
        bundle.putInt("currentPosition", 1)
        StatusBarUtil.setLightMode(activity)
        Navigation.findNavController(rl_push_order).navigate(R.id.mainfragment, bundle)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        super.initView(view)
        val arguments = arguments
        // If the argument is absent this stays null, and the safe calls below then give blank or
        // "null" text.
        cartsCheckBean = arguments?.getParcelable("cartsCheckBean")

        tv_shop_name.text = cartsCheckBean?.cart?.restaurant_info?.name
        // String.format turns a null delivery time into the literal text "null".
        tv_delivery_reach_time.text = String.format("大约%s后送到", cartsCheckBean?.delivery_reach_time)
        val floatDeliveryFee = cartsCheckBean?.cart?.restaurant_info?.float_delivery_fee
        TextUtils.isEmpty(floatDeliveryFee)

        tv_activities_tip.text = cartsCheckBean?.cart?.restaurant_info?.activities?.getOrNull(0)?.icon_name
        tv_activities_name.text = cartsCheckBean?.cart?.restaurant_info?.activities?.getOrNull(0)?.name
        tv_activities_description.text = cartsCheckBean?.cart?.restaurant_info?.activities?.getOrNull(0)?.description

        // Sums price times quantity over the first group, then divides by 100 for display; for
        // example, price 1250 and quantity 2 give 2500, shown as "25.00".
        var totalPrice = 0
        cartsCheckBean?.cart?.groups?.get(0)?.let {
            for (group in it) {
                totalPrice += group.price * group.quantity
            }
        }
        // A null fee shows just the currency sign.
        float_delivery_fee.text = String.format("￥%s", floatDeliveryFee ?: "")
        tv_discount_price.text = String.format("￥%s", cartsCheckBean?.cart?.discount_amount ?: 0)
        tv_confirm_total_price.text = String.format("%.2f", totalPrice / 100.0)
        tv_settlement_total_price.text = String.format("%.2f", totalPrice / 100.0)
        tv_discount_total_price.text = String.format("已优惠¥%s", cartsCheckBean?.cart?.discount_amount ?: 0)


        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // Makes the status bar transparent so the header would sit under it, which is why its top
        // margin is set to the status bar height below.
        StatusBarUtil.setTranslucentForImageView(requireActivity(), 0, null)
        StatusBarUtil.setDarkMode(activity)
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        var layoutParams = ll_confirm_back_head.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight

        // The layout params are assigned back so the view applies the new margin.
        ll_confirm_back_head.layoutParams = layoutParams

        rl_push_order.setOnClickListener {
            if (addressBeanList.size <= 0) {
                ToastUtils.showShort("请选择地址!")
                return@setOnClickListener
            }
            // The order expects a list of entity lists, and this one holds a single list built
            // from the cart's first group.
            val entitiesBeans: MutableList<List<PushOrder.EntitiesBean>> = ArrayList()

            val listEntities: MutableList<PushOrder.EntitiesBean> = ArrayList()
            val groupsBeans = cartsCheckBean?.cart?.groups?.get(0)
            if (groupsBeans != null) {
                for (groupsBean in groupsBeans) {
                    val entitiesBean = PushOrder.EntitiesBean()
                    entitiesBean.id = groupsBean.id
                    entitiesBean.name = groupsBean.name
                    entitiesBean.packing_fee = groupsBean.packing_fee
                    entitiesBean.price = groupsBean.price
                    entitiesBean.quantity = groupsBean.quantity
                    entitiesBean.image_path = groupsBean.image_path
                    listEntities.add(entitiesBean)
                }
            }

            entitiesBeans.add(listEntities)

            val pushOrder = PushOrder()
            pushOrder.address_id = addressBeanList[currentAddressPosition].id
            pushOrder.come_from = "android"
            pushOrder.deliver_time = ""
            pushOrder.description = ed_order_description.text.toString()
            // The geohash field is sent as the plain "latitude,longitude" text taken from App.
            pushOrder.geohash = App.latitude.toString() + "," + App.longitude.toString()
            pushOrder.paymethod_id = 1
            pushOrder.sig = ""
            pushOrder.entities = entitiesBeans
            LogUtils.d("pushOrder:$pushOrder")
            // The uid and the cart check id are both forced non-null here, so either one being
            // null throws before the request is made.
            mPresenter?.createOrder(UserLoginManager.getInstance().uid!!, cartsCheckBean?.id!!, pushOrder)
        }

        val cartBeanList = cartsCheckBean?.cart?.groups?.get(0) as MutableList<CartsCheckBean.CartBean.GroupsBean>
        confirmOrderGoodAdapter = ConfirmOrderGoodAdapter(cartBeanList, activity)
        // Vertical scrolling is refused, so the list never scrolls on its own.
        val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rv_cart_good_list?.layoutManager = linearLayoutManager
        // Removing the item animator turns off the add and change animations.
        rv_cart_good_list?.itemAnimator = null
        rv_cart_good_list?.adapter = confirmOrderGoodAdapter

        // The response arrives in showAddressList.
        mPresenter?.getAddressList(UserLoginManager.getInstance().uid!!)
        // Address selection is handled by a separate listener object that is given this fragment.
        ll_select_address.setOnClickListener(BusinessConfirmOrderFragmentAddressClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Puts back the light status bar that initView switched to dark.
        StatusBarUtil.setLightMode(activity)
    }

}

/*
 * Merchant home screen: it loads the logged-in user's shop, then shows order counts and sales
 * statistics, and wires the navigation tiles. initData asks the presenter for shop info.
 * showShopInfo stores the shop id and bean on MerChantApp, then requests order counts and
 * statistics. The status field chains two order requests: the reply to status 10 fills the
 * new-order count and fires a status 30 request, whose reply fills the refund count. A 15-second
 * timer restarts that chain until onDestroyView disposes it, and the order, goods and finance
 * tiles require a non-empty MerChantApp.shopId.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.ShopInfoBean
import com.calnovex.paotuan.merchant.bean.ShopStatistics
import com.calnovex.paotuan.merchant.event.UpdateUserInfoEvent
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager
import com.calnovex.paotuan.merchant.mvp.contract.HomeContract
import com.calnovex.paotuan.merchant.mvp.presenter.HomePresenter
import com.calnovex.paotuan.merchant.util.DateUtils
import com.calnovex.paotuan.merchant.widgets.PopupBusinessStatus
import com.sunfusheng.marqueeview.MarqueeView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MerChantHomeFragment : BaseMvpFragment<HomeContract.View, HomeContract.Presenter>(),
    HomeContract.View {

    /**
     * Holds a copy of the latest statistics list; it is only written, in showShopStatistics.
     */
    private val currentShopStatistics = mutableListOf<ShopStatistics>()
    /**
     * These two keep their value across calls, and while empty the matching text views are left
     * unchanged.
     */
    private var yesterdayAmount: String = ""
    private var yesterdayOrderCount: String = ""
    private var sevenDaysOrderCount: Int = 0
    private var mDisposable: Disposable? = null
    /**
     * Order status sent with the next getShopOrders call, also read by showShopOrders to tell
     * which reply arrived: 10 for new orders, 30 for refunds.
     */
    private var status = 10

    override fun createPresenter(): HomeContract.Presenter = HomePresenter()

    override fun showShopInfo(shopInfoBean: ShopInfoBean?) {
        LogUtils.d("shopInfoBean:$shopInfoBean")
        // A null bean opens the shop info page instead, while a bean with an empty id does nothing
        // at all.
        if(shopInfoBean!=null){
            if(!TextUtils.isEmpty(shopInfoBean.id)){
                MerChantApp.shopId = shopInfoBean.id.toString()
                MerChantApp.shopInfoBean = shopInfoBean
                requireView().findViewById<TextView>(R.id.tv_shop_name).text = shopInfoBean.name
                EventBus.getDefault().post(UpdateUserInfoEvent())
                //获取新订单与退款订单数
                status = 10
                // Setting status to 10 first makes the reply land in the new-order branch, which
                // then chains the refund request.
                mPresenter?.getShopOrders(1,0,10, MerChantApp.shopId,status.toString())

                //获取统计数据
                mPresenter?.getShopStatistics(shopInfoBean.id!!.toInt())
            }
        }else{
            val navController = Navigation.findNavController(requireView().findViewById(R.id.ll_merchant_main))
            navController.navigate(R.id.merchantShopInfoFragment)
        }

    }

    override fun showShopStatistics(shopStatistics: List<ShopStatistics>) {
        currentShopStatistics.clear()
        currentShopStatistics.addAll(shopStatistics)
        LogUtils.d("showShopStatistics:$shopStatistics")
        val yesterday = DateUtils.getYesterdayDate()
        LogUtils.d("yesterday:$yesterday")
        // If several entries match yesterday's date the last one wins, and if none match the
        // values from the previous call stay.
        shopStatistics.forEach {
            if(TextUtils.equals(it.date,yesterday)){
                yesterdayAmount = it.totalAmount ?: ""
                yesterdayOrderCount = it.orderCount ?: ""
            }
        }
        sevenDaysOrderCount = 0
        // Sums orderCount over the first seven entries in list order (indexes 0 to 6); counts "3",
        // "5", "2" give 10, and a null count adds 0.
        shopStatistics.forEachIndexed { index,it ->
            if(index<=6){
                sevenDaysOrderCount += it.orderCount?.toInt() ?: 0
            }
        }
        if (!TextUtils.isEmpty(yesterdayAmount)) {
            requireView().findViewById<TextView>(R.id.tv_yesterday_amount).text =
                yesterdayAmount
        }
        if (!TextUtils.isEmpty(yesterdayOrderCount)) {
            requireView().findViewById<TextView>(R.id.tv_yesterday_count).text =
                yesterdayOrderCount
        }
        requireView().findViewById<TextView>(R.id.tv_seven_day_count).text = String.format("%s",sevenDaysOrderCount)
        LogUtils.d("yesterdayAmount:$yesterdayAmount")
    }

    /**
     * Replies are routed by the current status, and any value other than 10 or 30 ignores the
     * reply.
     */
    override fun showShopOrders(orderBean: OrderBean) {
        when(status){
            10 ->{
                requireView().findViewById<TextView>(R.id.tv_new_order_num).text = orderBean.total.toString()
                // Switching to 30 before the second request routes its reply to the refund branch,
                // which ends the chain.
                status = 30
                mPresenter?.getShopOrders(1,0,10, MerChantApp.shopId,status.toString())
            }
            30 ->{
                requireView().findViewById<TextView>(R.id.tv_refund_order_num).text = orderBean.total.toString()
            }
        }
    }

    override fun initData() {
        super.initData()
        // The uid is forced non-null, so calling this without a logged-in user throws.
        mPresenter?.getShopInfo(MerChantUserLoginManager.instance.uid!!)
        initPendingOrderTimer()
    }

    //每15秒重新获取新订单与退款订单数
    private fun initPendingOrderTimer() {
        // The first tick comes 15 seconds after start, then every 15 seconds; each tick runs on
        // the main thread and sends the current MerChantApp.shopId, which is still empty until
        // shop info has arrived.
        mDisposable = Observable.interval(15, 15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe() {
                status = 10
                mPresenter?.getShopOrders(1,0,10, MerChantApp.shopId,status.toString())
            }
    }
    /**
     * Nothing is loaded here; loading starts in initData.
     */
    override fun lazyLoad() {

    }


    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_merchant_home
    }

    override fun initView(view: View) {
        super.initView(view)

        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val mainView = requireView().findViewById<LinearLayout>(R.id.ll_merchant_main)
        // The cast needs the parent of ll_merchant_main to be a RelativeLayout; the top margin
        // equal to the status bar height keeps the content below it.
        val layoutParams = mainView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        mainView.layoutParams = layoutParams


        // Scrolls a fixed list of four text items.
        val mv = requireView().findViewById<MarqueeView<String>>(R.id.marqueeView)
        val info: MutableList<String> = ArrayList()
        info.add("上海对外经贸大学元旦最新放假通知！")
        info.add("南京大学元旦最新放假通知！")
        info.add("南通市气象局发布寒潮黄色预警[III级/较重]！")
        info.add("北京朝阳一4岁男童确诊！最新疫情通报！")
        mv.startWithList(info)
        //订单管理
        requireView().findViewById<LinearLayout>(R.id.ll_goto_order_manager)
            .setOnClickListener { view ->
                if(!TextUtils.isEmpty(MerChantApp.shopId)){
                    // Navigation errors, such as an action the current destination does not
                    // define, are caught and only printed.
                    try {
                        Navigation.findNavController(view) .navigate(R.id.merChant_to_order_manager)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }else{
                    // Shown while no shop id is known yet; the same check guards the goods and
                    // finance tiles below.
                    ToastUtils.showShort("请先创建店铺!")
                }
            }
        //商品管理
        requireView().findViewById<LinearLayout>(R.id.ll_goto_goods_manager).setOnClickListener { view ->
            if(!TextUtils.isEmpty(MerChantApp.shopId)){
                try {
                    Navigation.findNavController(view).navigate(R.id.merChant_to_commodity_manager)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }else{
                ToastUtils.showShort("请先创建店铺!")
            }
        }
        //财务信息
        requireView().findViewById<LinearLayout>(R.id.ll_financial_info)
            .setOnClickListener { view ->
                if(!TextUtils.isEmpty(MerChantApp.shopId)){
                    try {
                        Navigation.findNavController(view) .navigate(R.id.merchant_to_financial_info)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }else{
                    ToastUtils.showShort("请先创建店铺!")
                }
            }
        //用户评价
        requireView().findViewById<LinearLayout>(R.id.ll_user_evaluation)
            .setOnClickListener { view ->
                Navigation.findNavController(view) .navigate(R.id.merchant_to_user_evaluation)
            }
        //数据报表
        requireView().findViewById<LinearLayout>(R.id.ll_data_report)
            .setOnClickListener { view ->
                Navigation.findNavController(view) .navigate(R.id.merchant_to_business_data)
            }
        //新订单/退款单
        requireView().findViewById<LinearLayout>(R.id.ll_to_new_order)
            .setOnClickListener { view ->
                val options = Bundle()
                // Both pending tiles open the same destination and differ only in
                // pending_select_num, 0 here and 1 for the refund tile.
                options.putInt("pending_select_num", 0)
                Navigation.findNavController(view).navigate(R.id.merChant_to_order_pending,options)
            }
        requireView().findViewById<LinearLayout>(R.id.ll_to_be_refunded)
            .setOnClickListener { view ->
                val options = Bundle()
                options.putInt("pending_select_num", 1)
                Navigation.findNavController(view).navigate(R.id.merChant_to_order_pending,options)
            }
        requireView().findViewById<TextView>(R.id.tv_shop_name)
            .setOnClickListener { view ->
                Navigation.findNavController(view).navigate(R.id.merchantShopInfoFragment)
            }


        // Picking an entry only dismisses the popup and copies conditionName into the label; no
        // request is sent.
        requireView().findViewById<LinearLayout>(R.id.ll_home_business_status).setOnClickListener {
            val popup = PopupBusinessStatus(requireActivity())
            popup.show(R.id.ll_business_status)
            popup.setPopupListener(object : PopupBusinessStatus.PopupListener{
                override fun onTypeClick(position: Int, conditionName: String) {
                    popup.dismiss()
                    requireView().findViewById<TextView>(R.id.tv_home_business_status).text = conditionName
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the interval stops the timer, so it no longer calls the presenter after the
        // view is gone.
        mDisposable?.dispose()
    }

}

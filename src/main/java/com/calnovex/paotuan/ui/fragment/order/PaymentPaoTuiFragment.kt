/*
 * Runs the payment screen for an errand order whose id and price arrive as fragment arguments; the
 * user picks WeChat or Alipay and submits a PayPaoTui request to the presenter. The presenter
 * answers through showPayPaoTuiWeXin with signed fields, which go to WeChat as a PayReq, or
 * through showPayPaoTuiAli with an order string, which Alipay's PayTask pays on a worker thread.
 * That thread posts the result map to mHandler on the main thread, which on success posts
 * PayAliEvent and leaves the screen. Any PayWeiXinEvent received on EventBus also leaves the
 * screen, and api must be created in initView before a WeChat reply can be used.
 */
package com.calnovex.paotuan.ui.fragment.order

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.Navigation

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.AliPayResult
import com.calnovex.paotuan.bean.PaoTuiBean
import com.calnovex.paotuan.bean.PaoTuiDetailBean
import com.calnovex.paotuan.bean.PaoTuiListBean
import com.calnovex.paotuan.bean.PayPaoTui
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.event.PayAliEvent
import com.calnovex.paotuan.event.PayWeiXinEvent
import com.calnovex.paotuan.mvp.contract.RunningOrderContract
import com.calnovex.paotuan.mvp.presenter.RunningOrderPresenter
import com.calnovex.paotuan.utils.HeightUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.fragment_payment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentPaoTuiFragment : BaseMvpFragment<RunningOrderContract.View, RunningOrderContract.Presenter>(), RunningOrderContract.View {

    /**
     * Only 1 and 2 are ever assigned, and submit sends anything other than 1 to Alipay, so the
     * default routes to WeChat until the Alipay button is checked.
     */
    private var payMethod: Int = 1 // 支付方式：1-微信支付，2-支付宝支付
    /**
     * Filled from arguments in initView and null when the argument is absent; currentOrderId is
     * sent as-is even when null.
     */
    private var currentPrice: String? = null
    private var currentOrderId: String? = null

    private lateinit var api: IWXAPI
    /**
     * Tags the message posted by payAli so handleMessage can pick the Alipay branch.
     */
    private val SDK_PAY_FLAG = 0x0001

    override fun createPresenter(): RunningOrderContract.Presenter {
        return RunningOrderPresenter()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * MAIN thread mode makes navigation run on the UI thread whatever thread posted the event; the
     * event's contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayWeiXinEvent(payWeiXinEvent: PayWeiXinEvent) {
        Navigation.findNavController(rl_payment_head).navigateUp()
    }

    /**
     * Copies the seven server-signed fields unchanged into the request, so a wrong value from the
     * server fails inside WeChat rather than here.
     */
    override fun showPayPaoTuiWeXin(payWeXinBean: PayWeXinBean?) {
        LogUtils.d("---callBackOrderPayWePay---$payWeXinBean")
        if (payWeXinBean != null) {
            try {
                val req = PayReq()
                req.appId = payWeXinBean.appId
                req.partnerId = payWeXinBean.partnerId
                req.prepayId = payWeXinBean.prepayId
                req.nonceStr = payWeXinBean.nonceStr
                req.timeStamp = payWeXinBean.timeStamp
                req.packageValue = payWeXinBean.packageValue
                req.sign = payWeXinBean.sign

                // Only hands the request to WeChat; the payment outcome does not come back through
                // this method.
                api.sendReq(req)
            } catch (e: Exception) {
                LogUtils.d("异常：${e.message}")
                ToastUtils.showShort("异常：${e.message}")
            }
        } else {
            ToastUtils.showShort("支付异常")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // 创建微信支付接口
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID")


        //设置HeadView
        val mHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // Pushes the header below the status bar; the cast throws ClassCastException if the
        // header's parent is not a RelativeLayout.
        val headLayoutParams = rl_payment_head.layoutParams as RelativeLayout.LayoutParams
        headLayoutParams.topMargin = mHeight
        rl_payment_head.layoutParams = headLayoutParams


        try {
            currentOrderId = arguments?.getString("currentOrderId")
            currentPrice = arguments?.getString("price")
            if (!TextUtils.isEmpty(currentPrice)) {
                // %s prints the Double's toString, so "12" shows as "¥12.0" and "12.5" as "¥12.5".
                tv_payment_price.text = kotlin.String.format("¥%s", currentPrice?.toDouble())//支付价格
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The two listeners keep the buttons mutually exclusive by hand; unchecking never changes
        // payMethod, so it holds whichever button was checked last.
        rb_wechat.setOnCheckedChangeListener { compoundButton, checked ->
            if (checked) {
                rb_alipay.isChecked = false
                payMethod = 1
            }
        }
        rb_alipay.setOnCheckedChangeListener { compoundButton, checked ->
            if (checked) {
                rb_wechat.isChecked = false
                payMethod = 2
            }
        }

        // Every tap builds a fresh request from the current order id and payMethod.
        button_hotel_order_push.setOnClickListener {
            //提交支付
            val payPaoTui = PayPaoTui()
            payPaoTui.orderId = currentOrderId
            payPaoTui.payType = payMethod

            if (payMethod == 1) { //微信支付
                mPresenter?.payPaoTuiWeXin(payPaoTui)
            } else {
                mPresenter?.payPaoTuiAli(payPaoTui) //支付宝支付
            }
        }

        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun lazyLoad() {

    }

    /**
     * The screen ignores the contract callbacks from here down to successCancelPaoTuiOrder.
     */
    override fun showAddressList(addressesBean: List<AddressBean>) {

    }

    override fun showCreatePaoTui(paoTuiBean: PaoTuiBean) {

    }

    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {

    }

    override fun showPaoTuiOrderList(paoTuiBean: PaoTuiListBean) {

    }

    override fun showRiderPosition(data: String?) {

    }

    override fun successCancelPaoTuiOrder() {

    }

    override fun attachLayoutRes() = R.layout.fragment_payment

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * handleMessage runs on the main thread and can touch views.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the map that payV2 returned in payAli.
                    val result = AliPayResult(msg.obj as Map<String, String>)
                    val resultInfo: String = result.result
                    // resultStatus 为 9000 表示订单支付成功
                    val resultStatus: String = result.resultStatus
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.d("----支付宝支付成功-----")
                        ToastUtils.showShort("支付宝支付成功")
                        // Posted before navigating away so other subscribers learn of the payment
                        // even though this screen closes.
                        EventBus.getDefault().post(PayAliEvent())
                        // The safe call skips navigation when the view is already gone by the time
                        // the result arrives, since the synthetic reference is then null.
                        rl_payment_head?.let { Navigation.findNavController(it).navigateUp() }
                    } else {
                        LogUtils.d("----支付宝支付失败-----")
                        ToastUtils.showShort("支付宝支付失败")
                    }
                }
            }
        }
    }

    /**
     * 支付宝支付业务
     */
    override fun showPayPaoTuiAli(info: String) {
        payAli(info)
    }

    /**
     * payV2 blocks until Alipay finishes, so it runs on a new thread and reports back only through
     * mHandler.
     */
    private fun payAli(orderInfo: String) {
        LogUtils.d("orderInfo:$orderInfo")
        val payRunnable = Runnable {
            val alipay = PayTask(requireActivity())
            val result: Map<String, String> = alipay.payV2(orderInfo, true)
            LogUtils.i("msp", result.toString() + "")
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 在子线程中调用支付
        val payThread = Thread(payRunnable)
        payThread.start()
    }

}

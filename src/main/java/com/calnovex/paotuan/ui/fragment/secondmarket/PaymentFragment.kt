/*
 * Runs the order payment screen. initView reads the order id and price from the arguments, shows
 * the price, and lets the user pick WeChat (payMethod 1) or Alipay (payMethod 2). Confirming sends
 * a PayPaoTui request through the RunningOrderContract presenter. Payment data that arrives in
 * showPayPaoTuiWeXin goes to the WeChat SDK, and data that arrives in showPayPaoTuiAli goes to the
 * Alipay SDK. Alipay runs on a worker thread and reports its result map to mHandler, which shows a
 * success or failure toast.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.calnovex.paotuan.mvp.contract.RunningOrderContract
import com.calnovex.paotuan.mvp.presenter.RunningOrderPresenter
import com.calnovex.paotuan.utils.HeightUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 订单支付
 */
class PaymentFragment : BaseMvpFragment<RunningOrderContract.View, RunningOrderContract.Presenter>(), RunningOrderContract.View {

    /**
     * Starts at 1, so WeChat is used if the user never touches the radio buttons.
     */
    private var payMethod: Int = 1 //支付方式
    private var currentOrderId: String? = null //当前订单ID
    private var currentPrice: String? = null  //当前支付的钱
    /**
     * Created in initView; showPayPaoTuiWeXin dereferences it with !!, so it relies on initView
     * having run first.
     */
    private var api: IWXAPI? = null
    /**
     * Tags the Alipay result message; mHandler ignores messages with any other what value.
     */
    private val SDK_PAY_FLAG = 1

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_payment
    }

    override fun initView(view: View) {
        super.initView(view)

        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID")

        // Pushes the header down by the status bar height, then reassigns the params so the new
        // margin is applied.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val params: RelativeLayout.LayoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_payment_head).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_payment_head).layoutParams = params

        try {
            // The order id is read before the price is parsed, so it is kept even if parsing the
            // price throws.
            currentOrderId = arguments?.getString("currentOrderId")
            currentPrice = arguments?.getString("price")
            if (!TextUtils.isEmpty(currentPrice)) {
                requireView().findViewById<TextView>(R.id.tv_payment_price).text = String.format("¥%s", currentPrice?.toDouble())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each radio listener unchecks the other button, so payMethod always matches the one
        // checked option.
        requireView().findViewById<RadioButton>(R.id.rb_wechat).setOnCheckedChangeListener { _, b ->
            if (b) {
                requireView().findViewById<RadioButton>(R.id.rb_alipay).isChecked = false
                payMethod = 1
            }
        }

        requireView().findViewById<RadioButton>(R.id.rb_alipay).setOnCheckedChangeListener { _, b ->
            if (b) {
                requireView().findViewById<RadioButton>(R.id.rb_wechat).isChecked = false
                payMethod = 2
            }
        }

        requireView().findViewById<Button>(R.id.button_hotel_order_push).setOnClickListener {//确认支付
            // currentOrderId may be null if the argument was missing; it is sent as is.
            val payPaoTui = PayPaoTui()
            payPaoTui.orderId = currentOrderId
            payPaoTui.payType = payMethod
            if (payMethod == 1) {//微信支付
                mPresenter?.payPaoTuiWeXin(payPaoTui)
            } else {//支付宝支付
                mPresenter?.payPaoTuiAli(payPaoTui)
            }
        }

        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

    /**
     * Built with the no-argument Handler constructor during fragment construction, so
     * handleMessage runs on that thread's looper rather than on the payment thread.
     */
    private val mHandler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = msg.obj as Map<String, String>
                    // The result map comes from PayTask.payV2; only the resultStatus field decides
                    // which toast is shown.
                    val result = AliPayResult(map)
                    val resultStatus = result.resultStatus
                    if (TextUtils.equals(resultStatus, "9000")) {//判断resultStatus 为9000则代表支付成功
                        LogUtils.d("----支付宝支付成功-----")
                        ToastUtils.showShort("支付宝支付成功")
                    } else {//判断resultStatus 为非"9000"则代表可能支付失败
                        LogUtils.d("----支付宝支付失败-----")
                        ToastUtils.showShort("支付宝支付失败")
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun payAli(orderInfo: String) {
        LogUtils.d("orderInfo:$orderInfo")
        // payV2 is called off the calling thread, and its result goes back through mHandler so the
        // toast is shown on the handler's thread.
        val payRunnable = Runnable {
            val alipay = PayTask(requireActivity())
            val result = alipay.payV2(orderInfo, true)
            LogUtils.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Empty: this screen uses only the payment callbacks of the contract.
     */
    @SuppressLint("SetTextI18n")
    override fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean) {
    }

    override fun showRiderPosition(data: String?) {
    }

    override fun showAddressList(addressesBean: List<AddressBean>) {
    }

    override fun successCancelPaoTuiOrder() {
    }

    override fun createPresenter(): RunningOrderContract.Presenter {
        return RunningOrderPresenter()
    }

    override fun lazyLoad() {
    }

    override fun showCreatePaoTui(paoTuiBean: PaoTuiBean) {

    }

    override fun showPaoTuiOrderList(paoTuiBean: PaoTuiListBean) {
    }

    override fun showPayPaoTuiWeXin(payWeXinBean: PayWeXinBean?) {
        LogUtils.d("---callBackOrderPayWePay---$payWeXinBean")
        // Copies the server-supplied signing fields unchanged into PayReq; any exception,
        // including api being null, is shown to the user as a toast.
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
                api!!.sendReq(req)
            } catch (e: Exception) {
                LogUtils.d("异常：" + e.message)
                ToastUtils.showShort("异常：" + e.message)
            }
        } else {
            // A null bean means no payment data came back, so only a generic error toast is shown.
            ToastUtils.showShort("支付异常")
        }
    }

    /**
     * info is the order string passed unchanged to PayTask.payV2.
     */
    override fun showPayPaoTuiAli(info: String) {
        payAli(info)
    }
}

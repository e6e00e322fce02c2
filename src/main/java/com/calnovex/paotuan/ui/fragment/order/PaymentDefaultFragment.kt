/*
 * Shows the payment screen for an existing order, where the user picks WeChat or Alipay and asks
 * the presenter for payment parameters. initView reads the order id and price from the fragment
 * arguments and wires the radio buttons, which keep payMethod in sync. The submit button builds a
 * PayOrder and calls the presenter. The presenter answers through showPayWeXin, which sends a
 * PayReq to the WeChat API, or showPayAli, which runs the Alipay PayTask on a worker thread. The
 * Alipay result returns through mHandler, and WeChat completion arrives as a PayWeiXinEvent; both
 * leave the screen.
 */
package com.calnovex.paotuan.ui.fragment.order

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
import com.calnovex.paotuan.bean.OrderBean
import com.calnovex.paotuan.bean.PayOrder
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.event.PayAliEvent
import com.calnovex.paotuan.event.PayWeiXinEvent
import com.calnovex.paotuan.mvp.contract.OrderContract
import com.calnovex.paotuan.mvp.presenter.OrderPresenter
import com.calnovex.paotuan.utils.HeightUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MVP view for the order contract; only the payment callbacks have bodies, and the other view
 * methods are empty.
 */
class PaymentDefaultFragment : BaseMvpFragment<OrderContract.View?, OrderContract.Presenter?>(),
    OrderContract.View {
    /**
     * 1 是微信，2 是支付宝
     */
    private var payMethod = 1
    /**
     * Created in initView; showPayWeXin dereferences it with !!, so initView must run before any
     * WeChat reply arrives.
     */
    private var api: IWXAPI? = null
    /**
     * The what value payAli's worker thread puts on its message; mHandler ignores messages with
     * any other value.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Read from the "currentOrderId" argument and parsed to an Int when the submit button is
     * pressed, e.g. "42" becomes 42.
     */
    private var currentOrderId: String? = null
    /**
     * Read from the "price" argument and used only for the displayed amount.
     */
    private var currentPrice: String? = null


    override fun createPresenter(): OrderContract.Presenter {
        return OrderPresenter()
    }


    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread and pops the payment screen, finding the NavController through the
     * header view; it requires the fragment's view to still exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayWeiXinEvent(event: PayWeiXinEvent) {
        Navigation.findNavController(view!!.findViewById<RelativeLayout>(R.id.rl_payment_head))
            .navigateUp()
    }

    override fun showOrderList(orderBean: OrderBean) {}
    override fun showOrderDetail(recordsBean: OrderBean.RecordsBean) {}
    override fun successCancelOrder() {}
    override fun showAddress(addressesBean: AddressBean) {}
    override fun showRiderPosition(data: String?) {}
    override fun showShopDetail(shopDetailBean: ShopDetailBean?) {

    }
    override fun showPayAli(info: String) {
        payAli(info)
    }

    /**
     * Copies every field of the server-built bean into PayReq unchanged. A null bean only shows a
     * toast. Any exception while building or sending, including a null api, is logged and shown as
     * a toast.
     */
    override fun showPayWeXin(payWeXinBean: PayWeXinBean?) {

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
                // 往微信发送请求
                api!!.sendReq(req)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.d("异常：" + e.message)
                ToastUtils.showShort("异常：" + e.message)
            }
        } else {
            ToastUtils.showShort("支付异常")
        }
    }


    override fun initView(view: View) {
        super.initView(view)
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID")
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // The header gets a top margin equal to the status bar height so it sits below the bar;
        // the params are assigned back so the change takes effect.
        val params =
            this.view!!.findViewById<RelativeLayout>(R.id.rl_payment_head).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        this.view!!.findViewById<RelativeLayout>(R.id.rl_payment_head).layoutParams = params
        try {
            currentOrderId = arguments?.getString("currentOrderId")
            currentPrice = arguments?.getString("price")
            if (!TextUtils.isEmpty(currentPrice)) {
                this.view!!.findViewById<TextView>(R.id.tv_payment_price).text =
                    String.format("¥%s", currentPrice?.toDouble())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The two buttons are kept exclusive by hand: checking one unchecks the other and sets
        // payMethod. Uncheck events are ignored, and payMethod starts at 1 whatever the initial
        // check state.
        this.view!!.findViewById<RadioButton>(R.id.rb_wechat)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    this.view!!.findViewById<RadioButton>(R.id.rb_alipay).isChecked = false
                    payMethod = 1
                }
            }
        this.view!!.findViewById<RadioButton>(R.id.rb_alipay)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    this.view!!.findViewById<RadioButton>(R.id.rb_wechat).isChecked = false
                    payMethod = 2
                }
            }
        this.view!!.findViewById<Button>(R.id.button_hotel_order_push).setOnClickListener {
            val payOrder = PayOrder()
            payOrder.orderId = currentOrderId?.toInt()!!
            payOrder.payType = payMethod
            if (payMethod == 1) {
                mPresenter?.payWeXin(payOrder)
            } else {
                mPresenter?.payAli(payOrder)
            }

        }
        this.view!!.findViewById<ImageView>(R.id.im_default_back).setOnClickListener { v: View ->
            Navigation.findNavController(v).navigateUp()
        }

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_payment
    }


    override fun lazyLoad() {



    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * passed to mHandler so that toasts and navigation happen on the handler's thread.
     */
    private fun payAli(orderInfo: String) {
        LogUtils.d("orderInfo:$orderInfo")
        val payRunnable = Runnable {
            val alipay =
                PayTask(requireActivity())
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
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
     * which is where handleMessage runs.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = AliPayResult(msg.obj as Map<String?, String?>)

                    val resultInfo: String = payResult.getResult()
                    val resultStatus = payResult.getResultStatus()

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付宝支付成功")
                        // Other subscribers learn of the Alipay success through PayAliEvent.
                        // view?.let skips navigation if the fragment's view is already gone.
                        EventBus.getDefault().post(PayAliEvent())
                        view?.let {
                            Navigation.findNavController(it.findViewById<RelativeLayout>(R.id.rl_payment_head))
                                .navigateUp()
                        }
                    } else {
                        ToastUtils.showShort("支付宝支付失败")
                        view?.let {
                            Navigation.findNavController(it.findViewById<RelativeLayout>(R.id.rl_payment_head))
                                .navigateUp()
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

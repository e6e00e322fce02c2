package com.calnovex.paotuan.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calnovex.paotuan.event.PayWeiXinEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's pay callback (it opens {package}.wxapi.WXPayEntryActivity): tells the pay and order screens that the
 * payment came back (they reload the order's state from the server) and closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent on the newest intent when WeChat returns to a running instance.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * Requests from WeChat need no answer here.
     */
    override fun onReq(req: BaseReq) {}

    /**
     * The event carries no result code, so receivers must ask the server for the order's state.
     */
    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(PayWeiXinEvent())
        }
        // Closes for every response, pay or not.
        finish()
    }
}

/*
 * Opens a WebView from a WebRouter.Builder passed in the extras: a non-empty url is loaded,
 * otherwise the builder's webContent is shown, and the title bar takes the builder's title. The
 * WebViewHelper is kept so onDestroy can destroy it before the activity goes.
 */
package com.calnovex.baselibs.base

import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import com.calnovex.baselibs.R
import com.calnovex.baselibs.webview.WebRouter
import com.calnovex.baselibs.webview.WebViewHelper

/** Shows the page or the HTML content of the WebRouter.Builder it is started with. */
class WebActivity : BaseActivity() {
    private var webViewHelper: WebViewHelper? = null

    override fun attachLayoutRes(): Int = R.layout.base_activity_web

    override fun initView() {
        // Without the builder the activity finishes at once and webViewHelper stays null.
        val builder = intent.extras?.getParcelable<WebRouter.Builder>(WebRouter.FragmentConfig.WEB_CONFIG) ?: return finish()
        findViewById<TextView>(R.id.base_tv_title).text = builder.title
        findViewById<ImageView>(R.id.base_iv_back).setOnClickListener { finish() }
        webViewHelper = WebViewHelper(findViewById<WebView>(R.id.base_web_view)).apply {
            if (builder.url.isNullOrEmpty()) loadContent(builder.webContent) else loadUrl(builder.url)
        }
    }

    override fun start() {}

    override fun onDestroy() {
        webViewHelper?.destroy()
        super.onDestroy()
    }
}

/*
 * Renders the HTML string from the intent's extras into a TextView, with img tags resolved by
 * HtmlImageGetter, under a title bar whose back arrow finishes the activity.
 */
package com.calnovex.baselibs.base

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.calnovex.baselibs.R
import com.calnovex.baselibs.helper.HtmlImageGetter

/** Shows the HTML of the extra "sourceCode" under the extra "title". */
class HtmlActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.base_activity_html

    override fun initView() {
        findViewById<TextView>(R.id.base_tv_title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.base_iv_back).setOnClickListener { finish() }
        val content = findViewById<TextView>(R.id.base_tv_html)
        // A missing extra renders as empty text.
        content.text = Html.fromHtml(intent.getStringExtra("sourceCode") ?: "", Html.FROM_HTML_MODE_LEGACY,
            HtmlImageGetter(this, content), null)
    }

    override fun start() {}
}

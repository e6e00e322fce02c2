/*
 * Gates app entry on privacy consent: a flag saved in shared preferences under "splash"/"is_click"
 * decides whether the consent panel cv_splash is shown or the user goes straight to
 * SwitchIdentityActivity. Agreeing writes the flag and proceeds, and declining finishes the
 * activity. setDialogView builds the consent text with two coloured, clickable ranges that open
 * bundled HTML pages in WebActivity through WebRouter. The menu key is swallowed while this screen
 * is in front.
 */
package com.calnovex.paotuan.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import com.calnovex.baselibs.base.BaseActivity
import com.calnovex.baselibs.base.WebActivity
import com.calnovex.baselibs.ext.setSingleClickListener
import com.calnovex.baselibs.utils.SharedPreferenceUtil
import com.calnovex.baselibs.webview.WebRouter
import com.calnovex.paotuan.R
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseActivity() {

    companion object {
        private const val SHARED_USER = "splash"
        private const val IS_CLICK = "is_click"
    }

    private var clickAgree= false

    override fun initView() {
        clickAgree = SharedPreferenceUtil.read(SHARED_USER, IS_CLICK, false)
        // On the agreed path gotoHome is called here, yet setDialogView and the button listeners
        // below are still set up while the activity finishes.
        if (clickAgree){
            gotoHome()
        }else{
            cv_splash.visibility = View.VISIBLE
        }
        setDialogView()
        // Listeners use a 1000 ms single-click guard so a quick double tap fires once.
        button_no_agree.setSingleClickListener(1000) {
            finish()

        }
        button_agree.setSingleClickListener(1000) {
            cv_splash.visibility = View.INVISIBLE
            // Persisting true makes every later launch take the gotoHome branch in initView.
            SharedPreferenceUtil.write(
                SHARED_USER,IS_CLICK,true
            )
            gotoHome()

        }
    }

    private fun setDialogView() {
        val builder = SpannableStringBuilder()
        val text =
            "请您务必审慎阅读、充分理解\"隐私政策\"各条款，包括但不限于:为了向您提供阿思酷的相关服务，我们需要\n    您的必要的设备信息。您可以查询、更正、删除您的个人信息。\n    您也可以阅读<<隐私政策>>和<<用户协议>>了解详情信息。如您同意，请点击\"同意\"开始接受我们的服务。"
        builder.append(text)

        //点击不同位置的字串，跳转到web页面，且提供字串部分加下划线
        val indexPrivacy1 = text.indexOf("<")
        // The first ">" is the first of ">>", so +2 puts the exclusive end after both; the range
        // is exactly "<<隐私政策>>", 8 characters.
        val lastIndexPrivacy1 = text.indexOf(">")+2
        // lastIndexOf finds the second "<" of "<<用户协议>>", so -1 steps back to the first; +1 on the
        // last ">" makes the exclusive end cover the whole "<<用户协议>>".
        val indexPrivacy2 = text.lastIndexOf("<")-1
        val lastIndexPrivacy2 = text.lastIndexOf(">")+1
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebRouter.url(
                    "file:///android_asset/protocol.html",
                    null,
                    null,
                    false,
                    WebActivity::class.java
                ).jump(this@SplashActivity)
            }
        }, indexPrivacy1, lastIndexPrivacy1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Same range as the clickable span so the link text is also tinted.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#F6B926")),
            indexPrivacy1,
            lastIndexPrivacy1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebRouter.url(
                    "file:///android_asset/UserAgreement.html",
                    null,
                    null,
                    false,
                    WebActivity::class.java
                ).jump(this@SplashActivity)
            }
        }, indexPrivacy2, lastIndexPrivacy2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#F6B926")),
            indexPrivacy2,
            lastIndexPrivacy2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_context_splash.movementMethod = LinkMovementMethod.getInstance()
        tv_context_splash.text = builder
    }



    fun gotoHome(){
        startActivity(Intent(this, SwitchIdentityActivity::class.java))
        finish()
    }


    override fun attachLayoutRes(): Int = R.layout.activity_splash

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true consumes the menu key so it never reaches the default handling.
        if (event.keyCode ==KeyEvent.KEYCODE_MENU) return true
        return super.dispatchKeyEvent(event)
    }

    override fun start() {
    }

}

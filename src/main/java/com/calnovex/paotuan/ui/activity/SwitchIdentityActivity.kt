/*
 * Presents a picker between three roles (user, rider and merchant) and routes to the one chosen. A
 * tap asks that role's login manager whether it is logged in. If so, it launches the role's main
 * screen; if not, its login screen. It then records the role as 1, 2 or 3 in IdTypeUtil. When
 * initView finds IdTypeUtil already holding 1, 2 or 3, the same launch happens at once without a
 * tap. Every launch uses one request code, and onActivityResult closes the picker when the
 * launched screen reports success.
 */
package com.calnovex.paotuan.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.ext.lastClickTime
import com.calnovex.baselibs.utils.IdTypeUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager
import com.calnovex.paotuan.merchant.ui.activity.MerchantLoginActivity
import com.calnovex.paotuan.merchant.ui.activity.MerchantMainActivity
import com.calnovex.paotuan.mvp.contract.MainContract
import com.calnovex.paotuan.mvp.presenter.MainPresenter
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.ui.activity.RiderLoginActivity
import com.calnovex.paotuan.rider.ui.activity.RiderMainActivity
import com.calnovex.paotuan.utils.HeightUtil
import kotlinx.android.synthetic.main.activity_switch_identity.*

class SwitchIdentityActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>(), View.OnClickListener {
    // Request code for every startActivityForResult call in this screen; onActivityResult acts
    // only on results carrying it.
    private val RESULT_CODE = 2437
    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_switch_identity
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        setStatusBarIcon(true)
        super.initView()

        rl_switch_user.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within 1000 ms
            if (currentTimeMillis - it.lastClickTime > 1000 || it is Checkable) {
                // The time is stored only when a click is accepted, so clicks at t, t+600 and
                // t+1200 ms launch at t and t+1200 only.
                it.lastClickTime = currentTimeMillis
                val context = this
                //跳转用户端

                switchUserType(UserLoginManager.instance.getLoginType, MainActivity::class.java, LoginActivity::class.java)

                // Recording 1 here means a later initView reads it in the when block below and
                // opens the user side directly.
                IdTypeUtil.getInstance(context).currentType = 1
            }
        }

        rl_switch_rider.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000 || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                val context = this
                //跳转车手端

                switchUserType(RiderUserLoginManager.instance.getLoginType, RiderMainActivity::class.java, RiderLoginActivity::class.java)

                IdTypeUtil.getInstance(context).currentType = 2

            }
        }
        rl_switch_shop.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000 || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                val context = this
                //跳转商家端

                switchUserType(MerChantUserLoginManager.instance.getLoginType, MerchantMainActivity::class.java, MerchantLoginActivity::class.java)

                IdTypeUtil.getInstance(context).currentType = 3
            }
        }

        im_default_back.setOnClickListener(this)

        val context = this
        val instance = IdTypeUtil.getInstance(context)
        // Entry routing from the stored type; any value other than 1, 2 or 3 matches no branch and
        // leaves the picker showing for a manual choice.
        when (instance.currentType) {
            1 -> {
                //进入用户端
                switchUserType(UserLoginManager.instance.getLoginType, MainActivity::class.java, LoginActivity::class.java)


            }
            2 -> {
                //进入车手端
                switchUserType(RiderUserLoginManager.instance.getLoginType, RiderMainActivity::class.java, RiderLoginActivity::class.java)

                IdTypeUtil.getInstance(context).currentType = 2
            }
            3 -> {
                //进入商家端
                switchUserType(MerChantUserLoginManager.instance.getLoginType, MerchantMainActivity::class.java, MerchantLoginActivity::class.java)
                IdTypeUtil.getInstance(context).currentType = 3
            }
        }
    }

    // A launched screen returning RESULT_OK closes the picker unless it puts isClose as false; a
    // missing extra counts as true. A cancelled result, such as a back press, leaves the picker
    // open.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_CODE && resultCode == Activity.RESULT_OK) {
            val mCloseAble = data!!.getBooleanExtra("isClose", true)
            LogUtils.d("---mCloseAble:" + mCloseAble)
            if (mCloseAble)
                finish()
        }
    }

    // On every focus gain the header's top margin is set to the status bar height so it sits below
    // the bar; the cast holds only while identity_head's parent is a LinearLayout.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val height = HeightUtil.getStatusBarHeight(this)
            LogUtils.d("height:$height")
            var layoutParams = identity_head.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = height
            identity_head.layoutParams = layoutParams
        }
    }

    override fun start() {
    }

    // loginType picks the target: for the rider manager, true opens RiderMainActivity and false
    // opens RiderLoginActivity. Launching for a result lets onActivityResult close this picker
    // afterwards.
    fun switchUserType(loginType: Boolean, trueActivity: Class<*>, falseActivity: Class<*>) {
        val context = this
        var intent: Intent
        if (loginType) {
            intent = Intent(context, trueActivity)
        } else {
            intent = Intent(context, falseActivity)
        }
        startActivityForResult(intent, RESULT_CODE)
    }

    // Opens the confirmation screen with the role number as the switchIdentityType extra, which
    // that screen maps to its button label.
    private fun showConfirmActivity(switchIdentityType: Int) {
        val intent = Intent(this, SwitchIdentityConfirmActivity::class.java)
        intent.putExtra("switchIdentityType", switchIdentityType)
        startActivityForResult(intent, RESULT_CODE)
    }

    // Only the back icon is registered with this listener, and a tap on it finishes the picker.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.im_default_back -> finish()
        }
    }
}

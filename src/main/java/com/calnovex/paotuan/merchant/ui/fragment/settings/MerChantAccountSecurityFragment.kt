/*
 * Shows the merchant's account and security page. All of its work happens in initView: the back
 * arrow pops the navigation stack, the header is pushed below the status bar, and the phone field
 * gets a masked copy of the mobile number stored in MerChantUserLoginManager. The presenter from
 * createPresenter is not used here, and lazyLoad does nothing.
 */
package com.calnovex.paotuan.merchant.ui.fragment.settings

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter

/**
 * @notes: 商户端 - 设置 - 账户与安全
 */
class MerChantAccountSecurityFragment : BaseMvpFragment<TestContract.View ,TestContract.Presenter>(),TestContract.View{
    override fun createPresenter(): TestContract.Presenter = TestPresenter()
    override fun attachLayoutRes(): Int = R.layout.m_fragment_account_security


    override fun initView(view: View) {
        super.initView(view)
        //返回按钮
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener { v ->
            Navigation.findNavController(v).navigateUp()
        }


        // 标题栏下移状态栏的高度
        var statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity());
        var relativeLayout: RelativeLayout =
            requireView().findViewById<RelativeLayout>(R.id.rl_account_security_head)
        // The cast to RelativeLayout.LayoutParams only holds while the header's parent in the
        // layout is a RelativeLayout.
        val params = relativeLayout.getLayoutParams() as RelativeLayout.LayoutParams
        // The top margin is set to the status bar height rather than added to it, so running this
        // again leaves the same offset.
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_account_security_head)
            .setLayoutParams(params)

        // 电话号码中间4位用星号替代，头尾正常展示
        val UserMobile = MerChantUserLoginManager.instance.userMobile
        // The text is the first three characters, four asterisks, then the last four characters;
        // for example, 13812345678 becomes 138****5678, and any longer middle part still shows as
        // four asterisks.
        requireView().findViewById<TextView>(R.id.tv_phone).text = String.format("%s****%s", UserMobile?.substring(0, 3), UserMobile?.substring(UserMobile!!.length - 4, UserMobile.length))
    }

    override fun lazyLoad() { }
}

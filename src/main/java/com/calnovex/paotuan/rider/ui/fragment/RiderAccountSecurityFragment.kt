/*
 * Shows the account-security screen. The back icon pops the navigation stack, and the logged-in
 * mobile appears with its middle digits hidden.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter

class RiderAccountSecurityFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>()
    , TestContract.View {
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_account_security
    }

    override fun lazyLoad() {
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        val userMobile = RiderUserLoginManager.instance.userMobile
        // Same masking as the personal-data header: "13812345678" shows as "138****5678", and a
        // null mobile prints "null****null".
        requireView().findViewById<TextView>(R.id.tv_phone).text = String.format("%s****%s", userMobile?.substring(0, 3), userMobile?.substring(userMobile.length - 4, userMobile.length))
    }

}

/*
 * Shows the rider's personal-data screen. The back icon pops the navigation stack, and the header
 * shows the logged-in mobile in masked form. Two rows open the name-authorization screen and the
 * student-information screen, and each passes the current RiderApp.authBean under the key
 * "authBean".
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.Navigation

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.RiderApp
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter

class PersonalDataFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>()
    , TestContract.View {
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_rider_personal_data
    }

    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.image_personal_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        val userMobile = RiderUserLoginManager.instance.userMobile
        // Keeps the first three and last four digits, so "13812345678" becomes "138****5678"; a
        // null mobile makes both parts null and prints "null****null".
        requireView().findViewById<TextView>(R.id.tv_rider_user_name).text = String.format("%s****%s", userMobile?.substring(0, 3), userMobile?.substring(userMobile.length - 4, userMobile.length))
        requireView().findViewById<RelativeLayout>(R.id.rl_to_auth_info).setOnClickListener {
            LogUtils.d("authBean:${RiderApp.authBean}")
            val bundle = Bundle()
            // The value is bundled at tap time, so the destination sees the bean as it is when the
            // row is pressed.
            bundle.putParcelable("authBean",RiderApp.authBean)
            Navigation.findNavController(it).navigate(R.id.person_to_name_auth, bundle)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_to_student_info).setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("authBean",RiderApp.authBean)
            // NameAuthOtherFragment reads this bundle in its initView under the same key.
            Navigation.findNavController(it).navigate(R.id.person_to_name_auth_other, bundle)
        }
    }

}

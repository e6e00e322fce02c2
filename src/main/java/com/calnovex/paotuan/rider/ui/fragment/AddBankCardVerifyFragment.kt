/*
 * Verification step between the add-card form and the completion screen. The verify-code button
 * navigates through rider_to_add_bank_card_complete, and the back icon calls navigateUp. Like the
 * other card screens, it pairs the view with a TestPresenter but calls nothing on it, so no
 * entered value is checked before moving on.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.navigation.Navigation

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter

class AddBankCardVerifyFragment :
    BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {



    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_add_bank_card_verify
    }


    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<Button>(R.id.button_verify_code).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.rider_to_add_bank_card_complete)
        }
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

}

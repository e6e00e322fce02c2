/*
 * Bank card list screen and entry point of the add-card flow. Tapping the ll_goto_add_bank_card
 * row follows rider_to_add_bank_card, and the back icon leaves through navigateUp.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.navigation.Navigation

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter

class BankCardFragment :
    BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {



    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_bank_card
    }


    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        super.initView(view)
        // The click target is a LinearLayout row rather than a button, so the whole row area
        // responds to taps; the controller is found from that row view.
        requireView().findViewById<LinearLayout>(R.id.ll_goto_add_bank_card).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.rider_to_add_bank_card)
        }
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

}

/*
 * Final step of the add-card flow, reached from the verify screen through
 * rider_to_add_bank_card_complete. It shows the completion layout, and its one button moves on
 * through the rider_to_me_wallet navigation action.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.Button

import androidx.navigation.Navigation

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter

class AddBankCardCompleteFragment :
    BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {



    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_complete
    }


    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        super.initView(view)
        // The navigation controller is looked up from the clicked button itself, so the button
        // must sit inside a navigation host for this to work.
        requireView().findViewById<Button>(R.id.button_complete).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.rider_to_me_wallet)
        }
    }

}

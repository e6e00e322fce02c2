/*
 * Bill detail screen whose only behavior is the back icon, which calls navigateUp. Its layout
 * comes from r_fragment_bill_details, and the presenter is created but never called.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.ImageView

import androidx.navigation.Navigation

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter
import com.calnovex.paotuan.rider.ui.adapter.BillAdapter

class BillDetailsFragment :
    BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {

    lateinit var billAdapter: BillAdapter


    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_bill_details
    }


    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        super.initView(view)
        // This is the only listener the screen sets, and it pops the screen back to the previous
        // destination.
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

}

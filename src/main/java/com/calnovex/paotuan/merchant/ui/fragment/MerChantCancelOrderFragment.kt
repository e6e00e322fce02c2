/*
 * Sets up a cancel-order screen. It offsets the header by the status bar height and sets the back
 * icon to navigate up. Checking the "too busy" radio button opens a PopupSelectCancelOrder, whose
 * callback then sets that button's checked state from its flag. lazyLoad is empty.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.widgets.PopupSelectCancelOrder

class MerChantCancelOrderFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View{
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_cancel_order
    }

    override fun initView(view: View) {
        super.initView(view)
        val height: Int = HeightUtil.getStatusBarHeight(requireActivity())
        val params: RelativeLayout.LayoutParams =
            (requireView().findViewById<RelativeLayout>(R.id.rl_cancel_order_head).getLayoutParams() as RelativeLayout.LayoutParams)
        params.topMargin = height
        requireView().findViewById<RelativeLayout>(R.id.rl_cancel_order_head).setLayoutParams(params)

        requireView().findViewById<RadioButton>(R.id.rb_cancel_too_busy).setOnCheckedChangeListener{buttonView,isChecked ->
            if(isChecked) {
                // Each time the button is checked, a new popup instance is created.
                PopupSelectCancelOrder(requireActivity()).apply {
                    show(R.id.rb_cancel_too_busy)
                    setOnSelectListener(object :PopupSelectCancelOrder.onSelectListener{
                        override fun OnSelectEnter(flag: Boolean) {
                            // CompoundButton only notifies the listener when its state changes. So
                            // flag true keeps the button checked without reopening the popup,
                            // while flag false unchecks it and the listener sees isChecked false.
                            requireView().findViewById<RadioButton>(R.id.rb_cancel_too_busy).setChecked(flag)
                        }
                    })
                }
            }
        }


        requireView().findViewById<ImageView>(R.id.image_financial_info_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun lazyLoad() {
    }

}

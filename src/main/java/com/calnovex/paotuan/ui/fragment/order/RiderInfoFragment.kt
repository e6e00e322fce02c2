/*
 * Shows a rider's photo and name from a RiderInfoBean passed under the argument key
 * "riderDetailInfo". The TestPresenter it creates is never called here. initView fills the views,
 * wires the back button, moves the header below the status bar and sets the status bar to light
 * mode. onDestroyView sets light mode again.
 */
package com.calnovex.paotuan.ui.fragment.order

import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.RiderInfoBean
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.utils.HeightUtil

import kotlinx.android.synthetic.main.fragment_rider.*

class RiderInfoFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {
    // Stays null when the argument is missing, leaving the photo and name at their layout
    // defaults.
    private var mRiderInfoBean: RiderInfoBean? = null

    private val TAG = "RiderInfoFragment"

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_rider
    }

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // The catch lets the back button and header setup run even if reading the argument or
        // loading the image throws.
        try {
            mRiderInfoBean = arguments?.getParcelable("riderDetailInfo")
            if (mRiderInfoBean != null) {
                LogUtils.d("mRiderInfo:$mRiderInfoBean")
                //用身份证正面照片作为骑手头像
                Glide.with(requireActivity())
                    .load(mRiderInfoBean?.idcard_front_url)
                    .into(image_rider_head)

                tv_rider_name.text = mRiderInfoBean?.rider_name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        //设置HeadView
        val mHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // Same status-bar offset as the payment screen; the cast needs a RelativeLayout parent.
        val headLayoutParams = rl_me_rider_head.layoutParams as RelativeLayout.LayoutParams
        headLayoutParams.topMargin = mHeight
        rl_me_rider_head.layoutParams = headLayoutParams

        StatusBarUtil.setLightMode(requireActivity())
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Light mode is applied again on view teardown, matching the call at the end of initView.
        StatusBarUtil.setLightMode(requireActivity())
    }
}

/*
 * Shows the document-preparation step of opening a shop and passes the AddShopBean from the info
 * page on to the info-push step unchanged. initView reads the bean from the "addShopBean" argument
 * and moves the header below the status bar. It then sets the ready button to navigate with
 * to_merchant_shop_info_push, and the back icon to call navigateUp.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddShopBean
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter

/**
 * 开店-资料准备页
 */
class MerChantShopPreparationFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    /**
     * Null until initView reads the arguments. It stays null when no argument was passed or
     * reading fails, and is then forwarded as null.
     */
    internal var mAddShopBean: AddShopBean? = null

    override fun createPresenter(): TestContract.Presenter = TestPresenter()

    override fun attachLayoutRes(): Int = R.layout.m_fragment_shop_preparation

    override fun initView(view: View) {
        super.initView(view)
        // A failure while reading the parcelable is only printed, so the page still opens.
        try {
            mAddShopBean = arguments?.getParcelable("addShopBean")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // Found as a LinearLayout, but its params are cast to RelativeLayout.LayoutParams, which
        // requires the row's parent to be a RelativeLayout.
        val lp = requireView().findViewById<LinearLayout>(R.id.rl_merchant_order)
            .layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = statusBarHeight
        requireView().findViewById<LinearLayout>(R.id.rl_merchant_order).layoutParams = lp
        requireView().findViewById<Button>(R.id.button_ready).setOnClickListener {
            // Reuses the same "addShopBean" key this fragment read from, so the bean moves on
            // under an unchanged name.
            val bundle = Bundle().apply { putParcelable("addShopBean", mAddShopBean) }
            Navigation.findNavController(it)
                .navigate(R.id.to_merchant_shop_info_push, bundle)
        }
        requireView().findViewById<ImageView>(R.id.image_shop_preparation_back)
            .setOnClickListener {
                Navigation.findNavController(it).navigateUp()
            }
    }

    override fun lazyLoad() {

    }
}

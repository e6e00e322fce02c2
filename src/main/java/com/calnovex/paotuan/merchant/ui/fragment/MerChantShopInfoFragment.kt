/*
 * Collects the name, business category and promotion text for a new shop and passes them on to the
 * preparation step. On setup it fills the fields from the app-wide shopInfoBean, moves the header
 * below the status bar and sets three click handlers. The category row opens
 * MerchantSelectCategoryActivity for a result. onActivityResult writes the returned name into the
 * category label, and the submit button later reads that label back as the chosen category. Submit
 * checks the input, packs an AddShopBean into a bundle and navigates with the
 * to_merchant_shop_preparation action.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddShopBean
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.activity.MerchantSelectCategoryActivity

/**
 * 开店-入驻商铺介绍页
 */
class MerChantShopInfoFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {

    // 选择经营品类的请求码
    private val RESULT_CATEGORY = 833

    override fun createPresenter(): TestContract.Presenter = TestPresenter()

    override fun attachLayoutRes(): Int = R.layout.m_fragment_shop_introduction

    override fun initView(view: View) {
        super.initView(view)
        // shop_info 数据回显
        if (!TextUtils.isEmpty(MerChantApp.Companion.shopInfoBean?.name))
            // A null shopInfoBean or an empty value skips the setText, so the field keeps the text
            // the layout gives it.
            requireView().findViewById<EditText>(R.id.et_shop_name).setText(MerChantApp.Companion.shopInfoBean?.name)
        if (!TextUtils.isEmpty(MerChantApp.Companion.shopInfoBean?.category))
            requireView().findViewById<TextView>(R.id.tv_category_name).setText(MerChantApp.Companion.shopInfoBean?.category)
        if (!TextUtils.isEmpty(MerChantApp.Companion.shopInfoBean?.promotion_info))
            requireView().findViewById<EditText>(R.id.et_shop_promotion_info).setText(MerChantApp.Companion.shopInfoBean?.promotion_info)

        // The header row's top margin becomes the status bar height, so the row starts below the
        // status bar. The cast requires the row's parent to be a RelativeLayout.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val lp = requireView().findViewById<RelativeLayout>(R.id.rl_merchant_order)
            .layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = statusBarHeight
        // Assigning layoutParams again makes the view apply the changed margin.
        requireView().findViewById<RelativeLayout>(R.id.rl_merchant_order).layoutParams = lp

        // The request code RESULT_CATEGORY lets onActivityResult tell this reply apart from
        // others.
        requireView().findViewById<RelativeLayout>(R.id.rl_to_select_category).setOnClickListener {
            //选择经营品类
            startActivityForResult(
                Intent(
                    requireActivity(),
                    MerchantSelectCategoryActivity::class.java
                ), RESULT_CATEGORY
            )
        }


        requireView().findViewById<Button>(R.id.button_open_shop).setOnClickListener {
            val tv_category_name = requireView().findViewById<TextView>(R.id.tv_category_name)
            val category = tv_category_name.text.toString()
            val et_shop_name = requireView().findViewById<EditText>(R.id.et_shop_name)
            val shop_name = et_shop_name.text.toString()
            val et_shop_promotion_info =
                requireView().findViewById<EditText>(R.id.et_shop_promotion_info)
            val promotion_info = et_shop_promotion_info.text.toString()

            // If the label still shows the prompt text, no category was picked. Checks run in the
            // order category, name, promotion, and the first one that fails shows a toast and
            // stops the submit.
            if (TextUtils.equals("请选择经营品类", category)) {
                ToastUtils.showShort("请选择经营品类!")
                return@setOnClickListener
            }

            // TextUtils.isEmpty does not trim, so a name made only of spaces passes this check.
            if (TextUtils.isEmpty(shop_name)) {
                ToastUtils.showShort("请输入店铺名字!")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(promotion_info)) {
                ToastUtils.showShort("请输入店铺介绍!")
                return@setOnClickListener
            }

            val addShopBean = AddShopBean()
            addShopBean.name = shop_name
            addShopBean.category = category
            addShopBean.promotion_info = promotion_info
            // The receiving fragment reads the bean back under the key "addShopBean", so both
            // sides must use the same key.
            val bundle = Bundle().apply { putParcelable("addShopBean", addShopBean) }
            Navigation.findNavController(it)
                .navigate(R.id.to_merchant_shop_preparation, bundle)
        }
        requireView().findViewById<ImageView>(R.id.image_shop_introduction_back)
            .setOnClickListener {
                Navigation.findNavController(it).navigateUp()
            }
    }

    override fun lazyLoad() {

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A different request code or a cancelled result is ignored, and the category label stays
        // as it was.
        if (requestCode == RESULT_CATEGORY && resultCode == Activity.RESULT_OK) {
            //经营品类选择结果
            val extra: String? = data!!.getStringExtra("mCateGoryName")
            LogUtils.d("---city:$extra")
            // A missing or empty name leaves the label unchanged, so an earlier choice survives.
            if (!TextUtils.isEmpty(extra)) {
                requireView().findViewById<TextView>(R.id.tv_category_name).text = extra
            }
        }
    }


}

/*
 * Drives the merchant "me" screen. Each row either navigates to another destination or, for
 * business status, opens a popup. The chosen status is only written into tv_business_status; no
 * presenter call is made with it. The fragment subscribes to the event bus, and on each
 * UpdateUserInfoEvent it refreshes the name, promotion text and door image. These values are read
 * from the app-wide MerChantApp.shopInfoBean, not from the event.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View

import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.event.UpdateUserInfoEvent
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.widgets.PopupBusinessStatus

import kotlinx.android.synthetic.main.m_fragment_merchant_me.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerChantMeFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),TestContract.View {


    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        ll_business_status.setOnClickListener {
            // A new popup is created on every tap and shown anchored by the ll_business_status id.
            val dialog = PopupBusinessStatus(requireActivity())
            dialog.show(R.id.ll_business_status)
            dialog.setPopupListener(object : PopupBusinessStatus.PopupListener {
                override fun onTypeClick(position: Int, conditionName: String) {
                    // The popup is dismissed first, then the picked name is shown as the current
                    // status.
                    dialog.dismiss()
                    tv_business_status.text = conditionName
                }
            })
        }
        rl_store_certification.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.merchantShopInfoFragment)
        }
        rl_my_wallet.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.merChantWalletFragment)
        }
        rl_go_printer.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.merchant_to_printer_settings)

        }
        rl_go_automatic.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.merchant_to_automatic_order)

        }

        rl_go_settings.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.merChantSettingsFragment)

        }
    }

    /**
     * Returns true so the base fragment's event-bus switch is on, which onUpdateUserInfoEvent
     * relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_merchant_me
    }

    override fun initData() {
        super.initData()
    }

    override fun lazyLoad() {

    }

    /**
     * Runs on the main thread because it writes to views. If shopInfoBean is null, both texts are
     * set to null and the image load gets a null model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfoEvent(event: UpdateUserInfoEvent) {
        LogUtils.d("shopName:${MerChantApp.shopInfoBean?.name}")
        tv_merchant_name.text = MerChantApp.shopInfoBean?.name
        tv_promotion_info.text = MerChantApp.shopInfoBean?.promotion_info
        // The same drawable is used while loading and on failure. dontAnimate skips the transition
        // when the image appears.
        val options = RequestOptions()
            .placeholder(R.mipmap.icon_default_long)
            .error(R.mipmap.icon_default_long)
            .dontAnimate()
        // The request is tied to the host activity. requireActivity throws if the fragment is not
        // attached when the event arrives.
        Glide.with(requireActivity()).load(MerChantApp.shopInfoBean?.shop_door_image)
            .apply(options)
            .into(im_merchant_icons)
    }
}

/*
 * Banner page holder for a grid of shortcut entries. Each bind sets this holder as the click
 * listener of every entry and shows or hides the online-courses entry according to App.imEnable.
 * onClick then picks the action by view id: a navigation action, a toast, or a navigation with
 * arguments.
 */
package com.calnovex.paotuan.ui.viewholder.banner

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.navigation.Navigation

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.zhpan.bannerview.BaseViewHolder

class OtherBannerViewHolder(
    view: View
) : BaseViewHolder<String?>(view), View.OnClickListener {
    override fun bindData(data: String?, position: Int, pageSize: Int) {
        // Listeners are set again on each bind because the banner reuses holders, and setting one
        // replaces the previous listener.
        findView<LinearLayout>(R.id.ll_second_market)?.setOnClickListener(this)
        findView<LinearLayout>(R.id.ll_public_welfare_education)?.setOnClickListener(this)
        findView<LinearLayout>(R.id.ll_pick_up_delivery)?.setOnClickListener(this)
        findView<LinearLayout>(R.id.ll_almighty_brother)?.setOnClickListener(this)
        findView<LinearLayout>(R.id.ll_online_courses)?.setOnClickListener(this)
        findView<LinearLayout>(R.id.ll_employment_info)?.setOnClickListener(this)
        findView<LinearLayout>(R.id.ll_school_policy)?.setOnClickListener(this)
        // Visibility is applied again on every bind, so a change to App.imEnable takes effect the
        // next time this page is bound.
        if (App.imEnable) {
            findView<LinearLayout>(R.id.ll_online_courses)?.visibility = View.VISIBLE
        } else {
            findView<LinearLayout>(R.id.ll_online_courses)?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here does nothing.
        when (v?.id) {
            R.id.ll_online_courses -> {
                Navigation.findNavController(v).navigate(R.id.main_to_online_courses)
            }
            R.id.ll_employment_info -> {
                Navigation.findNavController(v).navigate(R.id.main_to_employment_info)
            }
            R.id.ll_school_policy -> {
                Navigation.findNavController(v).navigate(R.id.main_to_school_notice)
            }
            R.id.ll_second_market -> {
                Navigation.findNavController(v).navigate(R.id.main_to_secondMarketFragment)
            }
            R.id.ll_public_welfare_education -> {
                // This entry only shows a toast with fixed text and does not navigate.
                ToastUtils.showLong("公益助学")
            }
            R.id.ll_pick_up_delivery -> {
                Navigation.findNavController(v).navigate(R.id.main_to_pick_up_delivery)
            }
            R.id.ll_almighty_brother -> {
                // Passes a display name under "Name" and the string "2" under "type" as navigation
                // arguments.
                val bundle = Bundle()
                bundle.putString("Name", "万能小哥")
                bundle.putString("type", "2")
                Navigation.findNavController(v).navigate(R.id.main_to_almighty_brother,bundle)
            }
        }
    }
}

/*
 * Shows a rider's earnings. initData asks the presenter for statistics keyed by the logged-in uid,
 * and the results come back through showStatistics. That method splits the entries into today's
 * amount and everything else, then writes three figures to the layout. The string from
 * getTodayDate decides which entry counts as today. The bank-card and bill rows navigate to other
 * destinations, and withdrawal only shows a not-yet-open toast; successWithdrawal and lazyLoad are
 * empty.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.Statistics
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.RiderStatisticsContract
import com.calnovex.paotuan.rider.mvp.presenter.StatisticsPresenter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 车手端钱包
 */
class RiderWalletFragment : BaseMvpFragment<RiderStatisticsContract.View, RiderStatisticsContract.Presenter>(),
    RiderStatisticsContract.View {
    // 总金额
    private var cashAmount = 0
    //今日金额
    private var cashTodayAmount = 0
    /**
     * Holds a copy of the last list passed to showStatistics and is replaced whole on each call.
     */
    private val currentStatistics = arrayListOf<Statistics>()
    override fun createPresenter(): RiderStatisticsContract.Presenter {
        return StatisticsPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_rider_wallet
    }
    /**
     * Formats the current time as yyyy-MM-dd in the default time zone, for comparison with each
     * entry's date; returns null if formatting throws.
     */
    private fun getTodayDate(): String? {
        var time: String? = null
        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            val d1 = Date()
            time = format.format(d1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {
        super.initData()
        // The uid string is converted to Int, so it must hold a number when this runs.
        mPresenter?.getRiderStatistics(
            RiderUserLoginManager.getInstance().getUid()!!.toInt())

    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<RelativeLayout>(R.id.rl_goto_bank_card).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.rider_to_bank_card)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_goto_bill).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.rider_to_bill)
        }
        requireView().findViewById<Button>(R.id.button_withdrawal).setOnClickListener {
            ToastUtils.showShort("暂未开放!")
        }
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }
    override fun showStatistics(statistics: List<Statistics>) {
        LogUtils.d("showStatistics" + statistics)
        currentStatistics.clear()
        currentStatistics.addAll(statistics)
        val todayDate: String? = this.getTodayDate()
        // Both sums reset first because showStatistics can run again; without the reset, a second
        // response would add onto the first.
        cashAmount = 0
        cashTodayAmount = 0
        // Today's entry is assigned, not added, so if several entries share today's date the last
        // one wins; all other entries accumulate. Example: today 30, with older entries of 50 and
        // 20, gives today 30, rest 70 and total 100. A null totalAmount counts as 0.
        statistics.forEach { it ->
            if (TextUtils.equals(it.date, todayDate)) {
                cashTodayAmount = it.totalAmount?.toInt() ?: 0
            } else {
                cashAmount += it.totalAmount?.toInt() ?: 0
            }
        }
        requireView().findViewById<TextView>(R.id.tv_rider_all_price).also {
            // The total is not stored anywhere; it is the sum of the two parts, computed here for
            // display.
            it.text = String.format("%s", cashAmount + cashTodayAmount)
        }
        requireView().findViewById<TextView>(R.id.tv_today_amount).also {
            it.text = String.format("%s", cashTodayAmount)
        }
        requireView().findViewById<TextView>(R.id.tv_no_cash_amount).also {
            it.text = String.format("%s",  cashAmount)
        }
    }


    override fun successWithdrawal() {

    }


    override fun lazyLoad() {

    }

}

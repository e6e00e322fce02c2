/*
 * Withdrawal form. initView reads the available balance from the "amount" argument into
 * currentAmount and shows it. It also wires the cash button to check the typed name, account and
 * price, then hand a Withdrawal to StatisticsPresenter.withdrawalAli. The presenter reports
 * success through successWithdrawal, which leaves the screen with navigateUp; showStatistics
 * belongs to the shared contract and does nothing here.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.Statistics
import com.calnovex.paotuan.rider.bean.Withdrawal
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.RiderStatisticsContract
import com.calnovex.paotuan.rider.mvp.presenter.StatisticsPresenter

class CashOutFragment :
    BaseMvpFragment<RiderStatisticsContract.View, RiderStatisticsContract.Presenter>(), RiderStatisticsContract.View {

    /**
     * Available balance in whole units, compared against the typed price as a Double; it is 0
     * until initView reads the arguments.
     */
    var currentAmount:Int? = 0

    override fun createPresenter(): RiderStatisticsContract.Presenter {
        return StatisticsPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_cash_out
    }


    override fun showStatistics(statistics: List<Statistics>) {
    }

    override fun successWithdrawal() {
        requireView().findViewById<Button>(R.id.button_cash).let {
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        super.initView(view)
        try {
            currentAmount = arguments?.getInt("amount",0)
            // %s renders the Int as text, so an amount argument of 50 places 50 inside the balance
            // label.
            requireView().findViewById<TextView>(R.id.tv_cash_price).text = java.lang.String.format("可用余额%s元", this.currentAmount)
        }catch (e:Exception)
        {
            e.printStackTrace()
        }
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<Button>(R.id.button_cash).setOnClickListener {

            val name = requireView().findViewById<EditText>(R.id.et_cash_name).text.toString()
            val account = requireView().findViewById<EditText>(R.id.et_cash_account).text.toString()
            val price = requireView().findViewById<EditText>(R.id.et_cash_price).text.toString()
            // The balance check runs first and only for non-empty input. Text that does not parse
            // becomes Double.MAX_VALUE and is rejected, so with a balance of 50, "60" and "abc"
            // both stop here while "50" passes.
            if(!TextUtils.isEmpty(price) && (price.toDoubleOrNull() ?: Double.MAX_VALUE) > this.currentAmount!!){
                ToastUtils.showShort("大于可用金额！")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(name)){
                ToastUtils.showShort("名字不能为空")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(account)){
                ToastUtils.showShort("账号不能为空")
                return@setOnClickListener
            }
            // An empty price skips the balance check above and is caught only here, after the name
            // and account checks.
            if(TextUtils.isEmpty(price)){
                ToastUtils.showShort("金额不能为空")
                return@setOnClickListener
            }
            mPresenter?.let { it ->
                it.withdrawalAli(Withdrawal().apply {
                    aliName = name
                    aliAccount = account
                    // The price is sent as the raw typed text, not as the parsed number.
                    withdrawalPrice = price
                    userId = RiderUserLoginManager.getInstance().uid!!.toLong()
                })
            }
        }
    }

}

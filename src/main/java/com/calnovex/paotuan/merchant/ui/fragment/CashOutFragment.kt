/*
 * Shows a cash-out form whose available balance comes from the "amount" argument. Tapping the cash
 * button first checks the entered amount against that balance, then checks that the name, account
 * and amount fields are filled in. It stops with a toast at the first failed check.
 */
package com.calnovex.paotuan.merchant.ui.fragment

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
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter

class CashOutFragment :
    BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {

    /**
     * Holds the balance read in initView; getInt falls back to 0 when the arguments have no
     * "amount" key.
     */
    var currentAmount:Int? = 0
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_cash_out
    }


    override fun initView(view: View) {
        super.initView(view)
        // Reading the argument and setting the balance label are wrapped so that any exception is
        // only printed, and the rest of initView still sets up the header and buttons.
        try {
            currentAmount = arguments?.getInt("amount", 0)
            val textView = requireView().findViewById<TextView>(R.id.tv_cash_price)
            textView.text = String.format("可用余额%s元", currentAmount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val params = requireView().findViewById<RelativeLayout>(R.id.rl_add_bank_card_head).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_add_bank_card_head).layoutParams = params

        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        requireView().findViewById<Button>(R.id.button_cash).setOnClickListener {
            val cashName = requireView().findViewById<EditText>(R.id.et_cash_name).text.toString()
            val cashAccount = requireView().findViewById<EditText>(R.id.et_cash_account).text.toString()
            val cashPrice = requireView().findViewById<EditText>(R.id.et_cash_price).text.toString()
            // The balance check runs before the empty checks and only when an amount is typed.
            // Text that does not parse counts as Double.MAX_VALUE, so it fails too: for a balance
            // of 100, "150" and "abc" both show the over-balance toast, while "80" passes.
            if (!TextUtils.isEmpty(cashPrice) && (cashPrice.toDoubleOrNull() ?: Double.MAX_VALUE) > currentAmount!!) {
                ToastUtils.showShort("大于可用金额！")
                return@setOnClickListener
            }
            // Each remaining check returns from the listener at the first empty field, so each tap
            // shows at most one toast.
            if (TextUtils.isEmpty(cashName)) {
                ToastUtils.showShort("名字不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(cashAccount)) {
                ToastUtils.showShort("账号不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(cashPrice)) {
                ToastUtils.showShort("金额不能为空")
                return@setOnClickListener
            }

        }
    }

    override fun lazyLoad() {

    }



}

/*
 * Shows a shop's statistics list with a summed balance. initData asks HomePresenter for the
 * statistics of the app's current shop id. The presenter answers through showShopStatistics, which
 * refills the list shared with the adapter, toggles the empty-state image and writes the balance.
 * initView must run before that callback, because it creates the adapter that showShopStatistics
 * notifies. The two calendar rows open a bottom date picker that writes the chosen day into the
 * start or end date field, the back image navigates up, and the cash button only shows a toast.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.ShopInfoBean
import com.calnovex.paotuan.merchant.bean.ShopStatistics
import com.calnovex.paotuan.merchant.mvp.contract.HomeContract
import com.calnovex.paotuan.merchant.mvp.presenter.HomePresenter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantFinancialInfoAdapter
import java.text.SimpleDateFormat
import java.util.Date

class MerChantFinancialInfoFragment :
    BaseMvpFragment<HomeContract.View, HomeContract.Presenter>(),
    HomeContract.View {
    companion object {
        /**
         * Held in the companion, so one picker reference is shared by every instance of this
         * fragment, and each initTimePicker call replaces it with a newly built picker.
         */
        private lateinit var pvTime: TimePickerView
    }

    override fun createPresenter(): HomeContract.Presenter? {
        return HomePresenter()
    }

    override fun lazyLoad() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_financial_info
    }

    /**
     * Running sum shown as the balance; only showShopStatistics changes it, and it only adds to
     * it.
     */
    private var cashAmount = 0
    lateinit var merChantFinancialInfoAdapter: MerChantFinancialInfoAdapter
    /**
     * Handed to the adapter by reference in initView, so it is cleared and refilled in place and
     * the adapter sees the new rows after notifyDataSetChanged.
     */
    private val currentShopStatistics: MutableList<ShopStatistics> = mutableListOf()
    override fun showShopInfo(shopInfoBean: ShopInfoBean?) {

    }

    override fun showShopOrders(orderBean: OrderBean) {
    }

    override fun showShopStatistics(shopStatistics: List<ShopStatistics>) {
        currentShopStatistics.clear()
        currentShopStatistics.addAll(shopStatistics)
        merChantFinancialInfoAdapter.notifyDataSetChanged()
        //显示 统计
        if (currentShopStatistics.size > 0) {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.GONE
        } else {//没有数据
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.VISIBLE
        }
        // Sums totalAmount of every entry after the first, and a null totalAmount adds 0. Example:
        // totals 10, 20, 30 add 50 to cashAmount, while a list of zero or one entries adds
        // nothing.
        var index = 0
        shopStatistics.forEach {
            if (index > 0) {//跳过第一条
                cashAmount += it.totalAmount?.toInt() ?: 0
            }
            index++
        }


        // Writes the accumulated integer balance as plain text.
        requireView().findViewById<TextView>(R.id.tv_withdrawal_balance_price).text =
            String.format("%s", cashAmount)
    }

    override fun initData() {
        super.initData()
        // Converts the stored shop id to Int for the request; the reply arrives through
        // showShopStatistics.
        mPresenter?.getShopStatistics(MerChantApp.shopId.toInt())
    }

    override fun initView(view: View) {
        super.initView(view);
        // Pushes the header down by the status bar height so it is not drawn under the bar; the
        // params are assigned back so the new margin is applied.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val marginTabLayoutParams1 =
            requireView().findViewById<RelativeLayout>(R.id.rl_financial_info_head).layoutParams as RelativeLayout.LayoutParams
        marginTabLayoutParams1.topMargin =
            statusBarHeight // 顶部留出状态栏高度
        requireView().findViewById<RelativeLayout>(R.id.rl_financial_info_head).layoutParams =
            marginTabLayoutParams1
        merChantFinancialInfoAdapter =
            MerChantFinancialInfoAdapter(currentShopStatistics, requireActivity())
        // 初始化视图
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        requireView().findViewById<RecyclerView>(R.id.rv_financial_info).layoutManager =
            layoutManager
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        requireView().findViewById<RecyclerView>(R.id.rv_financial_info).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_financial_info).adapter =
            merChantFinancialInfoAdapter
        // Both date rows share initTimePicker and differ only in which TextView receives the
        // picked date.
        requireView().findViewById<RelativeLayout>(R.id.rl_start_calendar).setOnClickListener {
            initTimePicker(
                requireView().findViewById<TextView>(R.id.tv_start_data)
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_end_calendar).setOnClickListener {
            initTimePicker(
                requireView().findViewById<TextView>(R.id.tv_end_data)
            )
        }

        requireView().findViewById<ImageView>(R.id.image_financial_info_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<Button>(R.id.button_cash_price).setOnClickListener {
            ToastUtils.showShort("暂未开放!")
        }

    }

    private fun getTime(date: Date): String {
        // Formats as four-digit year, two-digit month and two-digit day joined by hyphens, using
        // the default locale and time zone.
        val format = SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Builds a fresh picker on every tap, showing only the year, month and day columns in dialog
     * mode with five visible rows and double line spacing. A selection writes getTime(date) into
     * textView, while scroll changes and cancel only log.
     */
    private fun initTimePicker(textView: TextView) {//Dialog 模式 下，在底部弹出
        pvTime = TimePickerBuilder(
            requireActivity(),
            OnTimeSelectListener { date, v ->//选中事件回调
                textView.text = (getTime(date))
            })
            .setTimeSelectChangeListener(OnTimeSelectChangeListener {
                LogUtils.i("onTimeSelectChanged")
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener { LogUtils.i("onCancelClickListener") }
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()

        // Stretches the picker content to full width at the bottom of its container, and makes the
        // dialog window slide in at the bottom with a 0.3 dim. If there is no dialog these tweaks
        // are skipped and the picker is still shown.
        pvTime.dialog?.let {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params

            val dialogWindow = it.window
            dialogWindow?.run {
                setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)//修改动画样式
                setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                setDimAmount(0.3f)
            }
        }
        pvTime.show();
    }

}

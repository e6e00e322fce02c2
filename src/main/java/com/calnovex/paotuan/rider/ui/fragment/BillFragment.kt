/*
 * Bill list screen. initData asks StatisticsPresenter for the logged-in rider's statistics, and
 * the presenter answers through showStatistics, which refreshes a vertical RecyclerView backed by
 * BillAdapter. The list object held in currentStatistics is the one handed to the adapter, and
 * each update changes its contents in place instead of swapping in a new list. Because
 * showStatistics uses billAdapter, initView must build the adapter before any result arrives.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.ImageView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.Statistics
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.RiderStatisticsContract
import com.calnovex.paotuan.rider.mvp.presenter.StatisticsPresenter
import com.calnovex.paotuan.rider.ui.adapter.BillAdapter

class BillFragment :
    BaseMvpFragment<RiderStatisticsContract.View, RiderStatisticsContract.Presenter>(), RiderStatisticsContract.View {

    lateinit var billAdapter: BillAdapter
    private val currentStatistics: MutableList<Statistics>  = mutableListOf()

    override fun createPresenter(): RiderStatisticsContract.Presenter {
        return StatisticsPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_bill
    }


    override fun showStatistics(statistics: List<Statistics>) {
        // Clearing before addAll replaces the rows rather than appending them: two calls with 3
        // items and then 2 items leave 2 rows, not 5.
        currentStatistics.clear()
        currentStatistics.addAll(statistics)
        billAdapter.notifyDataSetChanged()
    }

    override fun successWithdrawal() {
    }


    override fun lazyLoad() {

    }
    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        billAdapter = BillAdapter(currentStatistics,requireActivity())

        val linearLayoutManager = LinearLayoutManager(activity).apply {
            orientation = (LinearLayoutManager.VERTICAL)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_bill_list).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_bill_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_bill_list).adapter = billAdapter
    }

    override fun initData() {
        super.initData()
        mPresenter?.let {
            // uid must be set before this screen loads, because the !! throws on null; the value
            // is then converted to Int for the presenter call.
            it.getRiderStatistics(RiderUserLoginManager.getInstance().uid!!.toInt())
        }
    }

}

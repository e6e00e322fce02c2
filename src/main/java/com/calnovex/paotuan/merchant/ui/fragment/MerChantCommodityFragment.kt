/*
 * Shows one shop's food items as a paged list, with pull-to-refresh, load-more, delete and reload
 * on an event. Every data request goes through the presenter's getFoods with the shared pageNo, a
 * page size of 10 and MerChantApp.shopId. Each response comes back through showFoods. showFoods
 * treats page 1 as a fresh list and any other page as an append. Deleting an item and receiving
 * UpCommodityEvent both reset to page 1, so the list is rebuilt from the first page.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.FoodsBean
import com.calnovex.paotuan.merchant.event.UpCommodityEvent
import com.calnovex.paotuan.merchant.mvp.contract.FoodContract
import com.calnovex.paotuan.merchant.mvp.presenter.FoodPresenter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantCommodityAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.m_fragment_commodity_management.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerChantCommodityFragment : BaseMvpFragment<FoodContract.View, FoodContract.Presenter>(),
    FoodContract.View {
    /**
     * This same list instance is handed to the adapter, so showFoods changes it in place and the
     * adapter sees the changes after notifyDataSetChanged.
     */
    private var recordsList = mutableListOf<FoodsBean.RecordsBean>()
    /**
     * Holds the page of the most recent request. showFoods reads it to decide between clearing the
     * list and appending to it.
     */
    private var pageNo = 1
    private var mLoadingDialog: LoadingDialog? = null

    lateinit var mMerChantCommodityAdapter: MerChantCommodityAdapter

    override fun createPresenter(): FoodContract.Presenter {
        return FoodPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_commodity_management
    }

    override fun initView(view: View) {
        super.initView(view)

        // Pushes the header container down by the status bar height through its top margin.
        val statusHeight = HeightUtil.getStatusBarHeight(requireActivity())

        val layoutParam = rl_merchant_commodity.layoutParams as RelativeLayout.LayoutParams
        layoutParam.topMargin = statusHeight

        rl_merchant_commodity.layoutParams = layoutParam

        refreshLayout.setRefreshHeader(ClassicsHeader(requireActivity()))
        refreshLayout.setRefreshFooter(ClassicsFooter(requireActivity()))

        refreshLayout.setOnRefreshListener {
            // Going back to page 1 makes showFoods clear the old rows before adding the response.
            pageNo = 1

            LogUtils.d("initView---getNearbyRecommendation$pageNo")
            mPresenter?.getFoods(pageNo, 10,MerChantApp.shopId)
        }
        refreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so after page 1 has loaded the next request asks for
            // page 2, and showFoods appends because pageNo is no longer 1.
            pageNo++

            LogUtils.d("initView---getNearbyRecommendation$pageNo")
            mPresenter?.getFoods(pageNo, 10,MerChantApp.shopId)
        }

        mMerChantCommodityAdapter = MerChantCommodityAdapter(recordsList,requireActivity())

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        rv_merchant_commodity_list.layoutManager = linearLayoutManager
        rv_merchant_commodity_list.itemAnimator = null
        rv_merchant_commodity_list.adapter = mMerChantCommodityAdapter

        tv_add_commodity.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.merchant_to_add_commodity)
        }

        image_commodity_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        mMerChantCommodityAdapter.setHomeListener(object : MerChantCommodityAdapter.HomeListener {
            override fun onTypeClick(position: Int) {

            }

            override fun onDelClick(position: Int) {
                 // The clicked position indexes recordsList, the list the adapter was built with.
                 // The !! throws if that row has no item_id.
                 mPresenter?.deleteFood(recordsList[position].item_id!!)
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }

        })

    }

    override fun lazyLoad() {

    }

    override fun initData() {
        super.initData()

        // The dialog shown here is dismissed at the end of showFoods.
        showLoadingDialog()
        mPresenter?.getFoods(pageNo, 10,MerChantApp.shopId)
    }

    override fun showFoods(foodsBean: FoodsBean) {
        // Both indicators are finished because this one callback answers the initial load, refresh
        // and load-more.
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        LogUtils.d("showFoods" + foodsBean)

        // For example, a refresh sets pageNo to 1, so the list is cleared; a load-more of page 3
        // keeps the existing rows and adds 10 more.
        if (pageNo == 1) {
            recordsList.clear()
        }

        // A null records field leaves the list as it is, so a page-1 response without records ends
        // with an empty list.
        if (foodsBean.records != null) {
            recordsList.addAll(foodsBean.records!!)
            mMerChantCommodityAdapter.notifyDataSetChanged()
        }

        // The empty-state image follows the list's total size, not the size of the latest page.
        if (recordsList.size <= 0) {
            image_no_context.visibility = View.VISIBLE
        } else {
            image_no_context.visibility = View.GONE
        }

        hideLoadingDialog()

    }

    private fun showLoadingDialog() {
        // Any dialog still showing is dismissed before its reference is replaced, so only the
        // newest one stays on screen.
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    private fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
    }

    override fun deleteSuccess() {
        LogUtils.d("---deleteSuccess---")
        // Reloading from page 1 replaces the whole list with fresh data after a deletion.
        pageNo = 1
        mPresenter?.getFoods(pageNo, 10,MerChantApp.shopId)

    }
    /**
     * Runs on the main thread, so it can safely trigger a reload that updates views. Like
     * deleteSuccess, it refetches from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCartSkuEvent(event: UpCommodityEvent) {
        pageNo = 1
        mPresenter?.getFoods(pageNo, 10,MerChantApp.shopId)
    }

    /**
     * Returning true tells the base fragment this class takes part in EventBus, which
     * onUpdateCartSkuEvent relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

}

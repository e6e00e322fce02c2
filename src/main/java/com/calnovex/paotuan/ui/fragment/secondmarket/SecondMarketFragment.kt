/*
 * Runs a second-hand market screen: a category tab strip over a two-column staggered grid of
 * goods, filled by a presenter through the MarketContract.View callbacks. initView sets up the
 * refresh layout, the grid and the buttons, then asks the presenter for the categories and the
 * first page of goods. showCategory rebuilds the tabs and pager pages and requests goods for the
 * first category. showGoodList merges each returned page into allGoodList, which backs
 * marketAdapter. pageNo and category are shared state: tab selection, pull-to-refresh, load-more
 * and the update event each set them before calling getGoodList with a page size of 10.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MarketCategoryBean
import com.calnovex.paotuan.bean.MarketGoodBean
import com.calnovex.paotuan.bean.MarketGoodListBean
import com.calnovex.paotuan.bean.MarketSubCategoryBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.event.UpdateMarketEvent
import com.calnovex.paotuan.mvp.contract.MarketContract
import com.calnovex.paotuan.mvp.presenter.MarketPresenter
import com.calnovex.paotuan.ui.adapter.market.SecondMarketAdapter
import com.calnovex.paotuan.utils.GsonUtils
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecondMarketFragment : BaseMvpFragment<MarketContract.View, MarketContract.Presenter>(),
    MarketContract.View {
    /**
     * Tab labels in the same order as allCategoryList and mFragments, so index i in all three
     * refers to one category; onTabSelect depends on that alignment.
     */
    var titles: MutableList<String> = ArrayList()

    private var allCategoryList: MutableList<MarketCategoryBean> = ArrayList()
    /**
     * Handed to SecondMarketAdapter in initView; showGoodList changes this list in place and then
     * calls notifyDataSetChanged rather than assigning a new list.
     */
    private var allGoodList: MutableList<MarketGoodBean> = ArrayList<MarketGoodBean>()
    private lateinit var marketAdapter: SecondMarketAdapter
    /**
     * 1-based page index sent to getGoodList; showGoodList clears the list only when this is 1, so
     * resetting it to 1 before a request makes the reply replace the items instead of appending to
     * them.
     */
    private var pageNo = 1
    /**
     * Id of the selected category as a string; it is empty until showCategory runs, so the first
     * request from initView is sent without a category id.
     */
    private var category = ""
    private var mLoadingDialog: LoadingDialog? = null
    private var mAdapter: MyPagerAdapter? = null
    private val mFragments = ArrayList<Fragment>()
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_second_market
    }

    override fun lazyLoad() {
    }

    override fun createPresenter(): MarketContract.Presenter = MarketPresenter()

    /**
     * Clearing the titles, mFragments and the category list first, and installing a fresh pager
     * adapter, means that a repeated call replaces the tabs rather than stacking them; the
     * sub_category conversion is only logged.
     */
    override fun showCategory(categoryList: List<MarketCategoryBean>) {
        LogUtils.d("category:${category}")
        allCategoryList.clear()
        allCategoryList.addAll(categoryList)
        //确认标题
        titles.clear()
        mFragments.clear()
        for (bean in allCategoryList) {
            titles.add(bean.category)
            if (bean.sub_category != null) {
                LogUtils.d("toList" + GsonUtils.toList(bean.sub_category, MarketSubCategoryBean::class.java).toString())
            }
        }
        //添加fragment
        for (itemTitle in titles) {
            // One page fragment per title, so the pager has exactly as many pages as the tab strip
            // has tabs.
            mFragments.add(SecondMarketViewPageFragment.getInstance(itemTitle))
        }
        mAdapter = MyPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.vp).adapter = mAdapter
        requireView().findViewById<SlidingTabLayout>(R.id.tab_second_market_title)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.vp), titles.toTypedArray())
        //设置默认选中第一项
        requireView().findViewById<SlidingTabLayout>(R.id.tab_second_market_title).currentTab = 0
        // With categories whose ids are 3 and 7, category becomes "3"; with an empty list it falls
        // back to an empty string.
        category = allCategoryList.firstOrNull()?.let { it.id.toString() } ?: ""
        requireView().findViewById<SlidingTabLayout>(R.id.tab_second_market_title)
            .setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    pageNo = 1
                    // position indexes allCategoryList directly, which is valid because the tabs
                    // were built from that list in the same order.
                    category = allCategoryList[position].id.toString()
                    getMPresenter()?.getGoodList(pageNo, 10, category)
                }

                override fun onTabReselect(position: Int) {
                }

            })
        pageNo = 1
        getMPresenter()?.getGoodList(pageNo, 10, category)
    }

    /**
     * Both refresh animations are stopped whichever gesture started the request. Example: with
     * pageNo 2 and 10 new records after 10 existing ones, the list grows to 20; with pageNo 1 the
     * old items are dropped first.
     */
    override fun showGoodList(goodList: MarketGoodListBean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        if (pageNo == 1) {
            allGoodList.clear()
        }
        allGoodList.addAll(goodList.records)
        marketAdapter.notifyDataSetChanged()
        hideLoadingDialog()
        // The empty-state image depends on the total list, so an empty later page keeps the items
        // already loaded on screen.
        if (allGoodList.size > 0) {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.VISIBLE
        }
    }

    override fun showOss(ossBean: OssBean) {

    }

    override fun showUserInfo(userBean: UserBean?) {

    }

    override fun deleteSuccess() {
    }

    override fun pushSuccess() {
    }

    override fun showGoodListByUser(goodList: MarketGoodListBean) {
    }


    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 收到市场更新事件后重新加载当前分类的第一页商品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMarketEvent(event: UpdateMarketEvent) {
        LogUtils.d(
            "-----onUpdateCartEvent:" + "----"
        )
        // Same reset as pull-to-refresh: page 1 of the currently selected category replaces the
        // shown goods.
        pageNo = 1
        getMPresenter()?.getGoodList(pageNo, 10, category)
    }


    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // The header's top margin is set to the status bar height so that the header sits below
        // the status bar.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        var params = requireView().findViewById<RelativeLayout>(R.id.rl_second_market_head).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_second_market_head).layoutParams = params
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(requireActivity()))
        //绑定刷新事件,拉起刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNo = 1
                    LogUtils.d("initView---getNearbyRecommendation$pageNo")
                    getMPresenter()?.getGoodList(pageNo, 10, category)
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).
        setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // pageNo is incremented before the request: from page 1, the first load-more asks
                // for page 2, and showGoodList appends that page's records because pageNo is no
                // longer 1.
                pageNo++
                LogUtils.d("initView---getNearbyRecommendation$pageNo")
                getMPresenter()?.getGoodList(pageNo, 10, category)
            }
        })

        marketAdapter = SecondMarketAdapter(allGoodList,requireActivity())
        // Two vertical columns; the item animator is removed so that notifyDataSetChanged redraws
        // without change animations.
        val layoutManager: RecyclerView.LayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        requireView().findViewById<RecyclerView>(R.id.rv_second_market_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_second_market_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_second_market_list).adapter = marketAdapter
        // The dialog shown here is dismissed in showGoodList once goods arrive.
        showLoadingDialog()
        getMPresenter()?.getCategory()
        // This request goes out with pageNo 1 and the still-empty category, next to getCategory;
        // showCategory later sends its own page-1 request for the first category.
        getMPresenter()?.getGoodList(pageNo, 10, category)
        requireView().findViewById<ImageView>(R.id.im_second_market_publish).setOnClickListener(){
             Navigation.findNavController(it).navigate(R.id.main_to_market_publish)
        }
    }

    /**
     * Any previous dialog is dismissed before a new one is created, so this fragment holds at most
     * one dialog reference at a time.
     */
    private fun showLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog!!.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(
            requireContext(),
            false
        )
    }

    /**
     * The reference is kept after dismissing, so the next showLoadingDialog dismisses it again
     * before replacing it.
     */
    private fun hideLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog!!.dismiss()
        }
    }


    /**
     * Reads mFragments on every call, so the page count and pages follow whatever showCategory
     * last put in that list.
     */
    inner class MyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

    }


}

/*
 * Shows a search screen: typed queries, history tags and a keyword passed in as an argument all
 * run a search through the presenter with the current location. Results come back through
 * showSearch, which replaces the shared result list and refreshes the list view. Search history
 * lives in a database through DbUtils, and an in-memory copy feeds the tag layout. initView sets
 * up the history copy and its tag adapter before any listener can read them.
 */
package com.calnovex.paotuan.ui.fragment.common

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.text.TextUtils
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.bean.SearchFoodBean
import com.calnovex.paotuan.mvp.contract.SearchContract
import com.calnovex.paotuan.mvp.presenter.SearchPresenter
import com.calnovex.paotuan.ui.adapter.common.MeTagAdapter
import com.calnovex.paotuan.ui.adapter.user.ShopMainAdapter
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.utils.KeyBoardUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhy.view.flowlayout.TagFlowLayout



class SearchFragment : BaseMvpFragment<SearchContract.View, SearchContract.Presenter>(),
    SearchContract.View {
    /**
     * Supplies a new SearchPresenter; later calls go through mPresenter with ?., so they are
     * skipped if it is null.
     */
    override fun createPresenter(): SearchContract.Presenter {
        return SearchPresenter()
    }

    /**
     * Created in initView, so showSearch only skips the notify if results arrive before that.
     */
    private var shopMainAdapter: ShopMainAdapter? = null
    private lateinit var meTagAdapter: MeTagAdapter
    /**
     * Set to 1 on pull-to-refresh and raised on load-more, but never passed to getSearch.
     */
    private var pageNo: Int = 1
    /**
     * The tag adapter is built on this list, so refreshes clear and refill this same instance
     * instead of replacing it.
     */
    private var historyList: MutableList<SearchFoodBean>? = null
    /**
     * Handed to ShopMainAdapter and then changed in place, followed by a notify.
     */
    private var recommendationList: MutableList<Recommendation.RecordsBean> = ArrayList()

    /**
     * Stops both the refresh and the load-more animation, because either gesture can trigger the
     * request this answers.
     */
    override fun showSearch(recordsBeanList: List<Recommendation.RecordsBean>) {
        LogUtils.d("bannerList:$recordsBeanList")
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Clearing before adding means each response replaces the shown results. A load-more reply
        // does not append to them.
        recommendationList.clear()
        recommendationList.addAll(recordsBeanList)
        shopMainAdapter?.notifyDataSetChanged()
    }

    /**
     * The order matters: the history DAO is set up before history is read, and meTagAdapter is
     * assigned before the listeners that call notifyDataChanged on it.
     */
    override fun initView(view: View) {
        super.initView(view)
        try {
            // Runs a search at once when the fragment opens with a non-empty "searchText"
            // argument. This search is not saved to history.
            val searchText = arguments?.getString("searchText")
            if (!TextUtils.isEmpty(searchText)){
                requireView().findViewById<EditText>(R.id.et_search)
                    .setText(searchText, TextView.BufferType.EDITABLE)
                // Location goes as "latitude,longitude", e.g. latitude 31.2 and longitude 121.5
                // give "31.2,121.5".
                mPresenter?.getSearch(
                    "${App.latitude},${App.longitude}",
                    requireView().findViewById<EditText>(R.id.et_search).text.toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs before any other DbUtils call in this fragment.
        DbUtils.get().initSearchFoodBeanDao(requireActivity())

        //标题栏下移状态栏高度
        val statusBarHeight: Int = HeightUtil.getStatusBarHeight(requireActivity())
        var searchParams =
            requireView().findViewById<RelativeLayout>(R.id.rl_search_head).layoutParams as RelativeLayout.LayoutParams
        // Pushes the header below the status bar by that bar's height.
        searchParams.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_search_head).layoutParams =
            searchParams

        //刷新上拉下拉相关
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(
            ClassicsHeader(
                requireActivity()
            )
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(
            ClassicsFooter(
                requireActivity()
            )
        )

        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                // Refresh starts again from page 1 and searches with the box's current text.
                pageNo = 1
                LogUtils.d("initView---getSearch${pageNo}")
                mPresenter?.getSearch(
                    "${App.latitude},${App.longitude}",
                    requireView().findViewById<EditText>(R.id.et_search).text.toString()
                )
            }

        //上拉加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                // Counts one more page, then searches with the same text as before.
                pageNo++
                LogUtils.d("initView---getSearch${pageNo}")
                mPresenter?.getSearch(
                    "${App.latitude},${App.longitude}",
                    requireView().findViewById<EditText>(R.id.et_search).text.toString()
                )
            }

        // Bound to the same list object that showSearch fills.
        shopMainAdapter = ShopMainAdapter(recommendationList, requireContext())

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        requireView().findViewById<RecyclerView>(R.id.search_recyclerview).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.search_recyclerview).adapter =
            shopMainAdapter

        //历史记录处理
        historyList = DbUtils.get().searchFoodList
        // A null historyList is passed through as is; the refresh paths use ?. on it.
        meTagAdapter = MeTagAdapter(historyList)
        requireView().findViewById<TagFlowLayout>(R.id.fl_search_history_list).adapter =
            meTagAdapter
        //搜索记录点击查询
        requireView().findViewById<TagFlowLayout>(R.id.fl_search_history_list).setOnTagClickListener(
            TagFlowLayout.OnTagClickListener { view, position, parent ->
                requireView().findViewById<EditText>(R.id.et_search)
                    .setText(historyList!![position].name, TextView.BufferType.EDITABLE)
                // Searches with the tapped entry's name but does not save it to history again.
                // Returning true marks the tap as handled.
                mPresenter?.getSearch(
                    "${App.latitude},${App.longitude}",
                    historyList!![position].name
                )
                true
            })

        //清空输入框
        requireView().findViewById<ImageView>(R.id.im_search_clean).setOnClickListener {
            // Only empties the box; the shown results stay.
            requireView().findViewById<EditText>(R.id.et_search).setText(null)
        }

        //搜索框右边取消（返回上一页）
        requireView().findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener {
            // Cancel and the back icon both pop one step off the navigation stack.
            Navigation.findNavController(it).navigateUp()
        }

        //返回按钮
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        //软键盘搜索监听
        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the keyboard's search action gets here: hide the keyboard, save the
                    // query, search, then reload history. The same text, even empty, is saved and
                    // searched.
                    KeyBoardUtils.hiddenSoftInput(requireView().findViewById<EditText>(R.id.et_search))
                    DbUtils.get()
                        .insertSearchFood(requireView().findViewById<EditText>(R.id.et_search).text.toString())
                    mPresenter?.getSearch(
                        "${App.latitude},${App.longitude}",
                        requireView().findViewById<EditText>(R.id.et_search).text.toString()
                    )
                    //更新历史搜索数据
                    historyList?.clear()
                    // Reloads from the database, so the new entry and any ordering DbUtils applies
                    // appear in the tags.
                    historyList?.addAll(DbUtils.get().searchFoodList)
                    meTagAdapter.notifyDataChanged()
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                false
            })

        //清空搜索历史
        requireView().findViewById<ImageView>(R.id.im_clear_all).setOnClickListener {
            // Clears the stored history first, then the in-memory copy, so the tags match the
            // database.
            DbUtils.get().clearSearchFood()
            historyList?.clear()
            meTagAdapter.notifyDataChanged()
        }

    }

    /**
     * Layout resource holding every view looked up in initView.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_search
    }

    /**
     * Empty; all loading is started from initView or by user actions.
     */
    override fun lazyLoad() {

    }

}

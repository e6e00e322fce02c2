/*
 * Shows the current user's own market goods in a paged, pull-to-refresh list and lets the user
 * delete them. initView sets up the header, refresh layout and adapter, all sharing the single
 * allGoodList. initData shows a loading dialog and asks the presenter for the first page of 10.
 * Results return through showGoodListByUser, which replaces or appends rows depending on pageNo. A
 * confirmed delete calls deleteGoodById, and deleteSuccess reloads from page 1.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MarketCategoryBean
import com.calnovex.paotuan.bean.MarketGoodBean
import com.calnovex.paotuan.bean.MarketGoodListBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.MarketContract
import com.calnovex.paotuan.mvp.presenter.MarketPresenter
import com.calnovex.paotuan.ui.adapter.market.MePublishAdapter
import com.calnovex.paotuan.ui.dialog.DialogCenter
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MePublishFragment : BaseMvpFragment<MarketContract.View, MarketContract.Presenter>(),
    MarketContract.View {
    override fun createPresenter(): MarketContract.Presenter {
        return MarketPresenter();
    }

    lateinit var mePublishAdapter: MePublishAdapter;
    /**
     * The adapter is built over this same list instance, so rows are changed in place with clear
     * and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private var allGoodList: MutableList<MarketGoodBean> = ArrayList()
    /**
     * The page last requested, read by showGoodListByUser to choose between replacing and
     * appending. For example, after two load-mores it is 3, and a refresh sets it back to 1 so the
     * next result clears the list first.
     */
    private var pageNo = 1;
    private var mLoadingDialog: LoadingDialog? = null
    override fun showCategory(categoryList: List<MarketCategoryBean>) {
    }

    override fun showGoodList(goodList: MarketGoodListBean) {
    }

    /**
     * Any earlier dialog is dismissed before a new one is shown, so only the newest dialog is kept
     * in mLoadingDialog.
     */
    private fun showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    /**
     * The reference is kept after dismissing, so a later call dismisses the same dialog again.
     */
    private fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
    }

    override fun showOss(ossBean: OssBean) {

    }

    override fun showUserInfo(userBean: UserBean?) {

    }

    override fun showGoodListByUser(goodList: MarketGoodListBean) {
        LogUtils.d("showGoodListByUser$goodList")
        hideLoadingDialog();
        // Both indicators are finished whichever gesture started the request, so neither the
        // refresh header nor the load-more footer keeps spinning.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Page 1 comes from the first load, a refresh or a reload after delete, so old rows are
        // dropped; any later page appends its records after the existing ones.
        if (pageNo == 1) {
            allGoodList.clear()
        }
        val records = goodList.records
        allGoodList.addAll(records)
        mePublishAdapter.notifyDataSetChanged()
        // The empty-state image depends on the whole accumulated list, so an empty later page
        // still leaves earlier rows visible and the image hidden.
        if (allGoodList.size <= 0) {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.GONE
        }
    }

    override fun pushSuccess() {


    }

    override fun deleteSuccess() {
        // Reloading page 1 clears the list when the result arrives, so the deleted item drops out.
        // No loading dialog is shown for this request.
        pageNo = 1
        this.getMPresenter()?.getGoodListByUser(UserLoginManager.getInstance().uid!!, pageNo, 10)
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val rl_me_foot_print_head =
            this.requireView().findViewById<RelativeLayout>(R.id.rl_me_foot_print_head)
        val layoutParams = rl_me_foot_print_head.layoutParams as RelativeLayout.LayoutParams
        // Pushes the header down by the status bar height so it sits below the status bar.
        layoutParams.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_me_foot_print_head).layoutParams =
            layoutParams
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
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object :
                OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // Resetting to 1 makes showGoodListByUser replace the list instead of
                    // appending to it.
                    pageNo = 1;
                    LogUtils.d("initView---getNearbyRecommendation" + pageNo);
                    getMPresenter()?.getGoodListByUser(
                        UserLoginManager.getInstance().uid!!, pageNo, 10
                    )
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Incremented before the request, so going from page 1 to 2 fetches the second
                    // block of 10 records.
                    pageNo++;
                    LogUtils.d("initView---getNearbyRecommendation" + pageNo);
                    getMPresenter()?.getGoodListByUser(
                        UserLoginManager.getInstance().uid!!, pageNo, 10
                    )
                }
            })
        mePublishAdapter = MePublishAdapter(allGoodList, requireActivity())
        val layoutManager =
            LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        this.requireView().findViewById<RecyclerView>(R.id.rv_me_publish_list).layoutManager =
            layoutManager
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        this.requireView().findViewById<RecyclerView>(R.id.rv_me_publish_list).itemAnimator = null
        this.requireView().findViewById<RecyclerView>(R.id.rv_me_publish_list).adapter =
            mePublishAdapter
        mePublishAdapter.setHomeListener(object : MePublishAdapter.HomeListener {
            override fun onTypeFocus(position: Int, hasFocus: Boolean) {


            }

            override fun onTypeClick(position: Int) {
                DialogCenter.confirmDelete("确定删除", requireContext(), object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        LogUtils.d("---确定删除----")
                        // position indexes allGoodList, the list backing the adapter. The row
                        // stays on screen until deleteSuccess triggers the reload.
                        getMPresenter()?.deleteGoodById(allGoodList[position].id!!)
                    }
                }).showSelected()
            }
        })

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_me_publish
    }

    override fun initData() {
        super.initData()
        showLoadingDialog()
        // The first request uses the current pageNo, which starts at 1, so its result replaces the
        // list.
        getMPresenter()?.getGoodListByUser(UserLoginManager.getInstance().uid!!, pageNo, 10)
    }

    override fun lazyLoad() {

    }
}

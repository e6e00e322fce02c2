/*
 * Shows a paged, pull-to-refresh list of jobs below a header that is offset for the status bar.
 * initView builds the views and the adapter, shows a loading dialog and asks the presenter for the
 * first page of 10. The presenter answers through showJobList, which merges the rows into
 * currentJobBeanList, the list the adapter displays. pageNo is shared by the refresh and load-more
 * listeners and by the callback, and it decides whether new rows replace the old ones or are
 * appended.
 */
package com.calnovex.paotuan.ui.fragment.employmentInfo

import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.JobBean
import com.calnovex.paotuan.entity.TabEntity
import com.calnovex.paotuan.mvp.contract.JobContract
import com.calnovex.paotuan.mvp.presenter.JobPresenter
import com.calnovex.paotuan.ui.adapter.employmentInfo.EmploymentInfoAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.fragment_employment_info.*

class EmploymentInfoFragment : BaseMvpFragment<JobContract.View, JobContract.Presenter>() , JobContract.View {

    private var mLoadingDialog: LoadingDialog? = null

    private lateinit var employmentInfoAdapter: EmploymentInfoAdapter

    // The adapter holds this same instance, so it is changed in place and the adapter is then
    // notified; assigning a new list would leave the adapter showing the old one.
    private var currentJobBeanList: MutableList<JobBean> = mutableListOf()

    // One-based page counter: refresh resets it to 1, load-more raises it before asking for that
    // page.
    private var pageNo = 1

    override fun createPresenter(): JobContract.Presenter {
        return JobPresenter()
    }

    override fun showJobList(jobBean: List<JobBean>) {
        LogUtils.d("jobBean:${jobBean}")

        // Both indicators are stopped whichever gesture started the request.
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()

        // After a refresh pageNo is 1, so the old rows are dropped; after two load-mores it is 3,
        // so the new rows are appended.
        if (pageNo == 1) currentJobBeanList.clear()

        currentJobBeanList.addAll(jobBean)


        employmentInfoAdapter.notifyDataSetChanged()



        // Checks the whole accumulated list, so an empty later page keeps the earlier rows and no
        // placeholder appears.
        if (currentJobBeanList.size <= 0) {
            image_no_context.visibility = View.VISIBLE
        } else {
            image_no_context.visibility = View.GONE
        }

        hideLoadingDialog()
    }
    private fun showLoadingDialog() {
        // Closes any earlier dialog first so that dialogs do not stack.
        mLoadingDialog?.dismiss()
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    private fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
    }



    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()

    private val mTitles = arrayOf("全部")


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_employment_info
    }

    override fun initView(view: View) {
        super.initView(view)
        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        var statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())

        // Casts to RelativeLayout params, so the header's parent must be a RelativeLayout; the top
        // margin pushes the header below the status bar.
        val layoutParams: RelativeLayout.LayoutParams = rl_employment_info_head.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight

        rl_employment_info_head.layoutParams = layoutParams

        refreshLayout.setRefreshHeader(ClassicsHeader(requireActivity()))
        refreshLayout.setRefreshFooter(ClassicsFooter(requireActivity()))

        refreshLayout.setOnRefreshListener {
            pageNo = 1
            LogUtils.d("initView---getNearbyRecommendation${pageNo}")
            mPresenter?.getJobList(1,10)
        }

        refreshLayout.setOnLoadMoreListener {
            // For example, going from page 1 to 2 asks for rows 11 to 20 at 10 per page.
            pageNo = pageNo + 1
            LogUtils.d("initView---getNearbyRecommendation${pageNo}")
            mPresenter?.getJobList(pageNo,10)
        }
        // Created before the first request so that showJobList never reaches the lateinit adapter
        // before it is set.
        employmentInfoAdapter = EmploymentInfoAdapter(currentJobBeanList,requireActivity())
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL // 设置为垂直布局，这也是默认的
        rv_employment_info_main.layoutManager = linearLayoutManager
        rv_employment_info_main.itemAnimator = null
        rv_employment_info_main.adapter = employmentInfoAdapter

        // Clearing first keeps tabs from doubling if initView runs again; one title gives a single
        // tab.
        mTabEntities.clear()
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], 0, 0))
        }

        tab_employment_info_title.setTabData(mTabEntities)

        tab_employment_info_title.currentTab = 0

        tab_employment_info_title.setOnTabSelectListener(object : OnTabSelectListener {
            // Selecting a tab only logs its position; the list is not filtered.
            override fun onTabSelect(position: Int) {
                LogUtils.d("position:${position}")
            }
            override fun onTabReselect(position: Int) {
            }
        })
        showLoadingDialog()
        // The first load uses pageNo, which is 1 for a new fragment.
        mPresenter?.getJobList(pageNo,10)
    }

    override fun lazyLoad() {
    }

}

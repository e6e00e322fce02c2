/*
 * Shows a paged, pull-to-refresh list of school notices under a single-tab header. initView sets
 * up the views and requests page 1 with a page size of 10. The presenter answers through
 * showSchoolNoticeList, which either replaces or extends the list. The fields pageNo and
 * currentJobBeanList are shared between the refresh listeners and that callback, and the adapter
 * reads the same list instance.
 */
package com.calnovex.paotuan.ui.fragment.school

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
import com.calnovex.paotuan.bean.SchoolNoticeBean
import com.calnovex.paotuan.entity.TabEntity
import com.calnovex.paotuan.mvp.contract.SchoolNoticeContract
import com.calnovex.paotuan.mvp.presenter.SchoolNoticePresenter
import com.calnovex.paotuan.ui.adapter.school.SchoolNoticeAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.fragment_school_notice.*

class SchoolNoticeFragment : BaseMvpFragment<SchoolNoticeContract.View, SchoolNoticeContract.Presenter>(),
        SchoolNoticeContract.View {


    //loading弹窗
    private var mLoadingDialog: LoadingDialog? = null
    // Assigned in initView before the first request is made. It must exist before
    // showSchoolNoticeList runs, or the lateinit access throws.
    private lateinit var schoolNoticeAdapter: SchoolNoticeAdapter
    // The adapter is given this exact list, so it is only ever mutated in place. The adapter is
    // then told to redraw.
    private val currentJobBeanList: MutableList<SchoolNoticeBean> = ArrayList()

    //标题文本
    private val mTitles = arrayOf("全部")
    //标题集合
    private val mTabEntities = ArrayList<CustomTabEntity>()

    //当前页码
    private var pageNo = 1

    override fun createPresenter(): SchoolNoticeContract.Presenter {
        return SchoolNoticePresenter()
    }

    // Stops whichever refresh or load-more animation is running. Page 1 replaces the list, and
    // later pages append to it. For example, 10 rows plus a page 2 of 10 gives 20 rows.
    override fun showSchoolNoticeList(jobBeanList: List<SchoolNoticeBean>) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        if (pageNo == 1) {
            currentJobBeanList.clear()
        }
        currentJobBeanList.addAll(jobBeanList)
        schoolNoticeAdapter.notifyDataSetChanged()
        // The empty image follows the total list, not the last page. A later page that returns
        // nothing leaves the image hidden while earlier rows remain.
        if (currentJobBeanList.size <= 0) {
            image_no_context.visibility = View.VISIBLE
        } else {
            image_no_context.visibility = View.GONE
        }
        hideLoadingDialog()
    }


    /**
     * 显示Loading
     */
    private fun showLoadingDialog() {
        // Any earlier dialog is dismissed before the field is overwritten, so no dialog is left
        // showing without a reference.
        mLoadingDialog?.dismiss()
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    /**
     * 隐藏Loading
     */
    private fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    override fun initView(view: View) {
        super.initView(view)
        im_default_back.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        //获取状态栏高度
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // Moves the header below the status bar. The params are assigned back so the view applies
        // the new topMargin.
        var params: RelativeLayout.LayoutParams = rl_employment_info_head.layoutParams as RelativeLayout.LayoutParams
        //设置状态栏高度为标题栏的topMargin
        params.topMargin = statusBarHeight
        rl_employment_info_head.layoutParams = params
        //设置刷新头部
        refreshLayout.setRefreshHeader(ClassicsHeader(requireActivity()))
        //设置刷新尾部
        refreshLayout.setRefreshFooter(ClassicsFooter(requireActivity()))
        //刷新数据
        refreshLayout.setOnRefreshListener {
            //获取数据
            pageNo = 1
            LogUtils.d("initView---getNearbyRecommendation" + pageNo)
            // pageNo was reset to 1 above, so the callback clears the old rows instead of
            // appending.
            mPresenter?.getSchoolNoticeList(pageNo, 10)
        }
        //加载更多数据
        refreshLayout.setOnLoadMoreListener {
            //页码递增
            pageNo++
            LogUtils.d("initView---getNearbyRecommendation" + pageNo)
            // pageNo is raised before the request. The first load-more therefore asks for page 2,
            // and its rows are appended.
            mPresenter?.getSchoolNoticeList(pageNo, 10)
        }

        //通知列表适配器对象
        schoolNoticeAdapter = SchoolNoticeAdapter(currentJobBeanList, requireActivity())

        //线性布局
        val manager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        //设置RecyclerView的布局
        rv_employment_info_main.layoutManager = manager
        //解决RecyclerView刷新时闪动的问题
        rv_employment_info_main.itemAnimator = null
        rv_employment_info_main.adapter = schoolNoticeAdapter


        // mTabEntities is a field, so it is cleared before refilling. This keeps tabs from being
        // duplicated if initView runs again for a new view.
        mTabEntities.clear()
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], 0, 0))
        }


        //设置标题列表
        tab_employment_info_title.setTabData(mTabEntities)

        //默认选中第一项
        tab_employment_info_title.currentTab = 0
        //设置选中标题事件
        tab_employment_info_title.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                LogUtils.d("position:" + position)
            }

            override fun onTabReselect(position: Int) {}
        })
        //进入后，显示loading框，然后去获取数据
        showLoadingDialog()
        // First load uses pageNo, which starts at 1. The loading dialog shown above is hidden in
        // showSchoolNoticeList.
        mPresenter?.getSchoolNoticeList(pageNo, 10)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_school_notice
    }

    // Left empty because the first request is already made in initView.
    override fun lazyLoad() {

    }

}

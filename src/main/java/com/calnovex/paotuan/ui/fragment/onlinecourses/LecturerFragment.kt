/*
 * Shows a paginated list of lecturers fetched through CoursesPresenter, with pull-to-refresh and
 * load-more driving requests of ten items per page. `pageNo` is shared between the two refresh
 * listeners and the `showLecturerList` callback, which uses it to decide whether a response
 * replaces the list or appends to it. The list is owned here and handed by reference to the
 * adapter. The other view callbacks of the contract are left empty because this screen only
 * requests lecturers.
 */
package com.calnovex.paotuan.ui.fragment.onlinecourses

import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CategoryBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.LecturerBean
import com.calnovex.paotuan.bean.VideoBean
import com.calnovex.paotuan.mvp.contract.CoursesContract
import com.calnovex.paotuan.mvp.presenter.CoursesPresenter
import com.calnovex.paotuan.ui.adapter.onlinecourses.LecturerAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_lecturer.*

class LecturerFragment : BaseMvpFragment<CoursesContract.View, CoursesContract.Presenter>(),
    CoursesContract.View {
    // The adapter receives this same list instance, so it must be mutated in place rather than
    // reassigned for `notifyDataSetChanged` to show the new rows.
    private var currentLecturerBeanList: MutableList<LecturerBean> = ArrayList()
    private lateinit var lecturerAdapter: LecturerAdapter
    // One-based page index; a value of 1 makes the next response replace the current rows instead
    // of appending.
    private var pageNo = 1
    override fun createPresenter(): CoursesContract.Presenter {
        return CoursesPresenter()
    }

    // Both refresh and load-more indicators are finished whichever one started the request. For
    // example, with `pageNo` 3 and 20 rows held, ten new lecturers bring the list to 30.
    override fun showLecturerList(lecturerBean: List<LecturerBean>) {
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()
        if (pageNo == 1) {
            currentLecturerBeanList.clear()
        }
        currentLecturerBeanList.addAll(lecturerBean)
        lecturerAdapter.notifyDataSetChanged()
        // The placeholder depends on the accumulated list, so an empty later page keeps the
        // earlier rows visible.
        if (currentLecturerBeanList.size <= 0) {
            image_no_context.visibility = View.VISIBLE
        } else {
            image_no_context.visibility = View.GONE
        }
    }

    override fun lazyLoad() {

    }

    override fun showVideo(videoBean: VideoBean) {
    }

    override fun showCategoryList(categoryBean: List<CategoryBean>) {

    }

    override fun showCoursesList(coursesBean: List<CoursesBean>) {

    }

    override fun initView(view: View) {
        super.initView(view)
        im_lecturer_back.setOnClickListener { view ->
            Navigation.findNavController(view).navigateUp()
        }
        // The header is pushed down by the status bar height so it sits below the translucent
        // status bar set up just after.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val rlParams = rl_lecture_head.layoutParams as RelativeLayout.LayoutParams
        rlParams.topMargin = statusBarHeight
        rl_lecture_head.layoutParams = rlParams
        StatusBarUtil.setTranslucentForImageView(activity, 0, im_default_head)
        StatusBarUtil.setLightMode(activity)


        // The adapter must exist before the first request below, since `showLecturerList` touches
        // the lateinit `lecturerAdapter`.
        lecturerAdapter = LecturerAdapter(currentLecturerBeanList, requireActivity())
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_lecturer_list.layoutManager = linearLayoutManager
        rv_lecturer_list.itemAnimator = null
        rv_lecturer_list.adapter = lecturerAdapter
        // The literal page 1 matches the initial `pageNo`, so this response replaces the empty
        // list.
        mPresenter?.getLecturerList(1, 10)

        refresh_layout.setRefreshHeader(ClassicsHeader(requireActivity()))
        refresh_layout.setRefreshFooter(ClassicsFooter(requireActivity()))
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageNo = 1
                LogUtils.d("initView---getNearbyRecommendation$pageNo")
                mPresenter?.getLecturerList(pageNo, 10)

            }
        })
        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The page is advanced before the request, so the callback sees a value above 1
                // and appends.
                pageNo += 1
                LogUtils.d("initView---getNearbyRecommendation$pageNo")
                mPresenter?.getLecturerList(pageNo, 10)
            }
        })


    }
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_lecturer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Light status bar mode is applied again as the view is torn down.
        StatusBarUtil.setLightMode(activity)
    }
}

/*
 * Shows the online-courses page. On lazy load it asks the presenter for lecturers, for categories
 * and for an unfiltered course list, each as page 1 of 10. Each answer goes to one adapter, which
 * builds the list's sections. The first course list received also fills the banner; later lists,
 * such as those loaded when a category is picked, only replace the course section. The categories
 * are kept here so that a position the adapter reports can be turned into a category id.
 */
package com.calnovex.paotuan.ui.fragment.onlinecourses

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CategoryBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.LecturerBean
import com.calnovex.paotuan.bean.VideoBean
import com.calnovex.paotuan.mvp.contract.CoursesContract
import com.calnovex.paotuan.mvp.presenter.CoursesPresenter
import com.calnovex.paotuan.ui.adapter.onlinecourses.OnlineCoursesMainAdapter
import com.calnovex.paotuan.utils.HeightUtil

/**
 * 在线课程: 课程轮播、讲师、分类与课程列表
 */
class OnlineCoursesFragment : BaseMvpFragment<CoursesContract.View, CoursesContract.Presenter>(), CoursesContract.View {
    private lateinit var onlineCoursesMainAdapter: OnlineCoursesMainAdapter
    /**
     * Copy of the last categories shown, indexed by the same positions the adapter passes to
     * selectCategory.
     */
    private val categoryList: MutableList<CategoryBean> = mutableListOf()
    /**
     * Set once the banner is filled, so category reloads leave it alone; initView resets it
     * because the adapter is rebuilt there.
     */
    private var isBannerShown = false

    override fun createPresenter(): CoursesContract.Presenter = CoursesPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_online_courses

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        val head = view.findViewById<RelativeLayout>(R.id.rl_online_courses_main_head)
        val params = head.layoutParams as RelativeLayout.LayoutParams
        // Moves the header down by the status bar's height so the two do not overlap.
        params.topMargin = HeightUtil.getStatusBarHeight(requireActivity())
        head.layoutParams = params
        // Removes child fragments left from an earlier view before the new adapter reuses the same
        // child fragment manager; commitNow applies this at once.
        childFragmentManager.beginTransaction().apply { childFragmentManager.fragments.forEach { remove(it) } }.commitNow()
        isBannerShown = false
        onlineCoursesMainAdapter = OnlineCoursesMainAdapter(requireActivity(), childFragmentManager)
        onlineCoursesMainAdapter.setHomeListener(object : OnlineCoursesMainAdapter.HomeListener {
            override fun onTypeFocus(position: Int, hasFocus: Boolean) {}
            override fun onTypeClick(position: Int) {}
            override fun addCart(view: View, position: Int) {}
            override fun selectCategory(position: Int) {
                // Reloads page 1 of 10 courses for the picked category. A null id becomes an empty
                // string, which is also what lazyLoad passes for no filter.
                mPresenter?.getCoursesList(1, 10, categoryList[position].id ?: "", "", "")
            }
        })
        view.findViewById<RecyclerView>(R.id.rv_online_courses_main).apply {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = null
            adapter = onlineCoursesMainAdapter
        }
    }

    override fun lazyLoad() {
        mPresenter?.getLecturerList(1, 10)
        mPresenter?.getCategoryList(1, 10)
        mPresenter?.getCoursesList(1, 10, "", "", "")
    }

    override fun showLecturerList(lecturerBean: List<LecturerBean>) {
        onlineCoursesMainAdapter.updateTitleLecturer(lecturerBean.toMutableList())
    }

    override fun showCategoryList(categoryBean: List<CategoryBean>) {
        categoryList.clear()
        categoryList.addAll(categoryBean)
        onlineCoursesMainAdapter.updateContentCategory(categoryBean.toMutableList())
    }

    override fun showCoursesList(coursesBean: List<CoursesBean>) {
        if (!isBannerShown) {
            isBannerShown = true
            onlineCoursesMainAdapter.updateTitle(coursesBean.toMutableList())
        }
        onlineCoursesMainAdapter.updateContentViewHolder(coursesBean.toMutableList())
    }

    override fun showVideo(videoBean: VideoBean) {}
}

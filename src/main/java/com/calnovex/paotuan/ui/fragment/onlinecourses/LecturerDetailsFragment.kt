/*
 * Shows one lecturer's profile and a paged list of that lecturer's courses. The lecturer comes
 * from the fragment arguments and fills the header views. The lecturer id then drives course
 * requests through the presenter. Pull-to-refresh and load-more change pageNo before each request.
 * The presenter answers through showCoursesList, which replaces or extends the shared list that
 * the adapter reads.
 */
package com.calnovex.paotuan.ui.fragment.onlinecourses

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CategoryBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.LecturerBean
import com.calnovex.paotuan.bean.VideoBean
import com.calnovex.paotuan.mvp.contract.CoursesContract
import com.calnovex.paotuan.mvp.presenter.CoursesPresenter
import com.calnovex.paotuan.ui.adapter.onlinecourses.LecturerDetailsAdapter
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LecturerDetailsFragment : BaseMvpFragment<CoursesContract.View, CoursesContract.Presenter>(), CoursesContract.View {
    override fun createPresenter(): CoursesContract.Presenter {
        return CoursesPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_lecturer_details
    }
    lateinit var lecturerDetailsAdapter: LecturerDetailsAdapter
    /**
     * The adapter holds this same list instance, so it is only cleared and appended, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private val currentCoursesBeanList = mutableListOf<CoursesBean>()
    /**
     * Page number for the next request: it starts at 1, a refresh resets it to 1, and load-more
     * increments it; showCoursesList reads it to decide between replacing and appending.
     */
    private var pageNo: Int = 1
    /**
     * Category and title stay empty here, so only the lecturer filter narrows the course request.
     */
    private var category: String = ""
    private var lecturer: String = ""
    private var title: String = ""
    private var lecturerBean: LecturerBean? = null


    override fun lazyLoad() {
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener { Navigation.findNavController(it).navigateUp()}

        // If requireArguments throws because no arguments were set, the exception is swallowed and
        // lecturerBean stays null; the safe calls below then pass null to the views.
        try {
            this.lecturerBean = null
            this.lecturerBean = requireArguments().getParcelable("lecturerBean")
            LogUtils.d("LecturerBean"+this.lecturerBean)
        }catch (e: Exception){

        }

        Glide.with(requireActivity()).load(lecturerBean?.portrait).into(requireView().findViewById<CircleImageView>(R.id.cv_lecturer_icon))
        requireView().findViewById<TextView>(R.id.tv_lecturer_name).text = lecturerBean?.name
        requireView().findViewById<TextView>(R.id.tv_lecturer_resume).text = lecturerBean?.resume
        requireView().findViewById<TextView>(R.id.tv_lecturer_introduction).text = lecturerBean?.introduction

        // The header is pushed down by the status bar height so it sits below the bar once the
        // image is made translucent behind it.
        val statusBarHeight1: Int = HeightUtil.getStatusBarHeight(requireActivity())
        val layout = requireView().findViewById<RelativeLayout>(R.id.rl_online_courses_head)
        //动态修改状态栏
        val params = layout.layoutParams as RelativeLayout.LayoutParams
        //头部下移一个状态栏的高度
        params.topMargin = statusBarHeight1
        layout.layoutParams = params
        StatusBarUtil.setTranslucentForImageView(activity, 0, requireView().findViewById<ImageView>(R.id.im_lecturer_default_head))
        //状态栏使用黑色图标文字
        StatusBarUtil.setDarkMode(activity)
        lecturerDetailsAdapter = LecturerDetailsAdapter(currentCoursesBeanList,requireActivity())
        val mLayoutManagerOutside = LinearLayoutManager(activity)
        mLayoutManagerOutside.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_lecturer_detail_list).layoutManager = mLayoutManagerOutside
        // Item animations are turned off for this list.
        requireView().findViewById<RecyclerView>(R.id.rv_lecturer_detail_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_lecturer_detail_list).adapter = lecturerDetailsAdapter
        // When lecturerBean or its id is null, toString on the nullable value yields the string
        // "null", and that string is sent as the lecturer filter.
        this.lecturer = lecturerBean?.id.toString()
        // The first page is loaded immediately, 10 items per page.
        mPresenter?.getCoursesList(pageNo,10,category,lecturer,title)

        // 配置下拉刷新和上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(ClassicsHeader(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(ClassicsFooter(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {

            // Resetting to 1 makes the next response replace the list rather than append to it.
            pageNo = 1
            LogUtils.d("initView---getNearbyRecommendation"+pageNo)
            mPresenter?.getCoursesList(pageNo,10,category,lecturer,title)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {

            // The page is incremented before the request, so a load-more after page 2 asks for
            // page 3, and the response is appended because pageNo is not 1.
            pageNo++
            LogUtils.d("initView---getNearbyRecommendation"+pageNo)
            mPresenter?.getCoursesList(pageNo,10,category,lecturer,title)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the dark status bar icons set in initView when leaving this screen.
        StatusBarUtil.setLightMode(activity)
    }

    override fun showCategoryList(categoryBean: List<CategoryBean>) {

    }

    override fun showLecturerList(lecturerBean: List<LecturerBean>) {

    }

    override fun showCoursesList(coursesBean: List<CoursesBean>) {
        // Both indicators are finished because the same callback answers refresh and load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // Only a first-page response clears the list. For example, page 1 returning 10 courses
        // replaces everything, while page 3 adds its courses after the existing ones.
        if (pageNo == 1) {
            currentCoursesBeanList.clear()
        }

        currentCoursesBeanList.addAll(coursesBean)

        lecturerDetailsAdapter.notifyDataSetChanged()

        // The placeholder depends on the accumulated list. An empty later page keeps the earlier
        // items and the image stays hidden, while an empty first page shows it.
        if (currentCoursesBeanList.size <= 0){
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility= View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility= View.GONE
        }
    }

    override fun showVideo(videoBean: VideoBean) {

    }
}

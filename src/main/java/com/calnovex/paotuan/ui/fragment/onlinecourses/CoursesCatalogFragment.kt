/*
 * Shows a course's catalog as a vertical list. initView reads a CoursesBean from the "coursesBean"
 * argument and copies its catalog into catalogList. It then moves the header below the status bar,
 * sets a light status bar and binds CoursesDetailCatalogAdapter to the RecyclerView. onDestroyView
 * switches the status bar back to dark mode. coursesBean and catalogList live in the companion
 * object, so every instance shares them and they keep their values between openings.
 */
package com.calnovex.paotuan.ui.fragment.onlinecourses

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.ui.adapter.onlinecourses.CoursesDetailCatalogAdapter
import com.calnovex.paotuan.utils.HeightUtil

class CoursesCatalogFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var coursesDetailCatalogAdapter: CoursesDetailCatalogAdapter

    companion object{
        private var coursesBean: CoursesBean? = null
        private var catalogList:MutableList<CoursesBean.CatalogBean> = mutableListOf()// 目录详情
    }


    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        this.view!!.findViewById<ImageView>(R.id.im_default_back).setOnClickListener { view ->
            Navigation.findNavController(view).navigateUp()
        }
        try {
            coursesBean = requireArguments().getParcelable<CoursesBean>("coursesBean")
            // Clearing first stops entries from an earlier instance from piling up in the shared
            // list.
            catalogList.clear()
            // Any exception here is caught. If the argument is null or has no catalog, catalogList
            // ends up empty. If requireArguments itself throws, both fields keep their earlier
            // values.
            catalogList.addAll(coursesBean?.catalog!!)
            LogUtils.d("catalogList"+catalogList)
        }catch (e:Exception){
        }
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val paramHead = this.view!!.findViewById<RelativeLayout>(R.id.rl_online_courses_catalog_head).layoutParams as RelativeLayout.LayoutParams
        paramHead.topMargin = statusBarHeight
        this.view!!.findViewById<RelativeLayout>(R.id.rl_online_courses_catalog_head).layoutParams = paramHead

        // Light mode set here is undone only in onDestroyView, so the status bar stays light for
        // as long as this view exists.
        StatusBarUtil.setLightMode(activity)
        // coursesBean!! sits outside the try, so the adapter can only be built if a CoursesBean
        // was read now or remains from an earlier instance.
        coursesDetailCatalogAdapter = CoursesDetailCatalogAdapter(catalogList,coursesBean!!,requireActivity())
        this.view!!.findViewById<RecyclerView>(R.id.rv_online_courses_catalog_main).layoutManager = LinearLayoutManager(activity).also { it.orientation = LinearLayoutManager.VERTICAL }
        // With no item animator, row changes redraw without animation.
        this.view!!.findViewById<RecyclerView>(R.id.rv_online_courses_catalog_main).itemAnimator = null
        this.view!!.findViewById<RecyclerView>(R.id.rv_online_courses_catalog_main).adapter = coursesDetailCatalogAdapter


    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        //状态栏切回深色模式
        StatusBarUtil.setDarkMode(activity)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_online_courses_catalog
    }
}

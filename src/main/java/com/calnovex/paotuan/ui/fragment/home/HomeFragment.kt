/*
 * Passes HomePresenter's responses into HomeAdapter, with each show method handing one kind of
 * data to its matching update method. lazyLoad shows the current school, then requests the IM
 * switch, banners, notices, courses and nearby shops once the list is laid out. A
 * SelectAddressEvent refreshes only the school label and the shops. The location label and the
 * search bar open their screens through the navigation graph.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.view.View
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BannerBean
import com.calnovex.paotuan.bean.BusinessCategory
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.bean.SchoolNoticeBean
import com.calnovex.paotuan.event.SelectAddressEvent
import com.calnovex.paotuan.mvp.contract.HomeContract
import com.calnovex.paotuan.mvp.presenter.HomePresenter
import com.calnovex.paotuan.ui.adapter.user.HomeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页 (tab 0 of MainFragment): banner, services, notices, hot words, course picks and the shops near the chosen school.
 */
class HomeFragment : BaseMvpFragment<HomeContract.View, HomeContract.Presenter>(), HomeContract.View {
    private lateinit var homeAdapter: HomeAdapter

    override fun createPresenter(): HomeContract.Presenter = HomePresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_home

    override fun useEventBus(): Boolean = true

    override fun initView(view: View) {
        super.initView(view)
        homeAdapter = HomeAdapter(requireContext())
        val rvHome = view.findViewById<RecyclerView>(R.id.rv_home)
        rvHome.layoutManager = LinearLayoutManager(context)
        rvHome.adapter = homeAdapter
        view.findViewById<TextView>(R.id.tv_home_location).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.selectLocationFragment)
        }
        view.findViewById<View>(R.id.ll_home_search).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.searchFragment)
        }
    }

    // The adapter hands data to its view holders, so it is asked for once they exist
    override fun lazyLoad() {
        // This runs before the layout wait, since the label does not use the adapter.
        showLocation()
        view?.findViewById<RecyclerView>(R.id.rv_home)?.doOnLayout {
            // All five requests go out together; their responses can arrive in any order, and each
            // fills its own section.
            mPresenter?.getImEnable()
            mPresenter?.getBannerList()
            mPresenter?.getSchoolNoticeList(1, 10)
            mPresenter?.getCoursesList(1, 10, "", "", "")
            mPresenter?.getNearbyRecommendation(App.latitude, App.longitude, 0, 20, "")
        }
    }

    private fun showLocation() {
        // An empty App.currentSchool shows the prompt 选择学校 in place of a school name.
        view?.findViewById<TextView>(R.id.tv_home_location)?.text =
            if (App.currentSchool.isEmpty()) "选择学校" else App.currentSchool
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectAddressEvent(event: SelectAddressEvent) {
        // App.latitude and App.longitude are read at this moment, so the new position must be
        // stored before the event is posted. The category filter is empty, as in lazyLoad.
        showLocation()
        mPresenter?.getNearbyRecommendation(App.latitude, App.longitude, 0, 20, "")
    }

    override fun showBannerList(bannerList: List<BannerBean>) {
        homeAdapter.updateBanner(bannerList)
    }

    override fun showNearbyRecommendation(bannerList: Recommendation) {
        homeAdapter.updateShopDataViewHolder(bannerList.records)
    }

    /**
     * lazyLoad does not request the category list, so this screen draws nothing from it.
     */
    override fun showCategoryList(businessCategoryList: List<BusinessCategory>) {
    }

    override fun showCoursesList(coursesBean: List<CoursesBean>) {
        homeAdapter.updateCourses(coursesBean)
    }

    override fun showSchoolNoticeList(jobBeanList: List<SchoolNoticeBean>) {
        homeAdapter.updateMarqueeView(jobBeanList)
    }

    override fun showImEnable(enable: Boolean) {
        // Stored app-wide in App.imEnable; this fragment shows nothing for it.
        App.imEnable = enable
    }
}

/*
 * Sets up the main screen as a three-tab bar driving a ViewPager2. initView reads the starting tab
 * index from the arguments and hands the pager to initMain. It then builds one tab entity per
 * title with its selected and unselected icons, and selects the same index on both the tab bar and
 * the pager. Tapping a tab jumps the pager to that index without animation, and reselecting a tab
 * does nothing.
 */
package com.calnovex.paotuan.ui.fragment

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.entity.TabEntity
import com.calnovex.paotuan.ext.initMain
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter

import java.util.ArrayList

class MainFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),TestContract.View {
    /**
     * Titles and both icon arrays are read by the same index, so all three must keep the same
     * length and order.
     */
    private val mTitles = arrayOf("首页", "订单", "我的")
    /**
     * Starting tab index, left at 0 when it cannot be read from the arguments.
     */
    private var currentPosition: Int = 0
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val unselectedIcons = intArrayOf(
        R.drawable.menu_main_unselect, R.drawable.menu_order_unselect,
        R.drawable.menu_me_unselect
    )
    private val selectedIcons = intArrayOf(
        R.drawable.menu_main_select, R.drawable.menu_order_select,
        R.drawable.menu_me_select
    )
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        try {
            // Bundle.getInt returns 0 for a missing key; null arguments make the !! throw, and the
            // catch prints the stack trace and leaves currentPosition at 0.
            currentPosition = arguments?.getInt("currentPosition")!!
            LogUtils.d("currentPosition"+currentPosition)
        }catch (e:Exception){
            e.printStackTrace()
        }
        val mainViewPager = requireView().findViewById<ViewPager2>(R.id.mainViewpager)
        mainViewPager.initMain(this)
        val size = mTitles.size
        // Emptied first so a repeated initView does not append a second set of three tabs.
        mTabEntities.clear()
        for (i in 0 until size) {
            mTabEntities.add(TabEntity(mTitles[i], selectedIcons[i], unselectedIcons[i]))
        }
        requireView().findViewById<CommonTabLayout>(R.id.ctb_main).setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.ctb_main).setOnTabSelectListener(
            object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Passing false moves straight to the page instead of scrolling through the
                    // pages in between.
                    requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(position, false)
                }

                override fun onTabReselect(position: Int) {

                }

            })
        // Tab bar and pager are set separately to the same index so both show the starting tab.
        requireView().findViewById<CommonTabLayout>(R.id.ctb_main).currentTab=currentPosition
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(currentPosition, false)
    }

    /**
     * Nothing is deferred; all setup happens in initView.
     */
    override fun lazyLoad() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_main
    }

}

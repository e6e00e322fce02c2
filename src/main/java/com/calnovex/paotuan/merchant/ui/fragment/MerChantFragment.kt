/*
 * Hosts the merchant's bottom-tab shell. initView only runs the base setup, and all view wiring
 * waits until lazyLoad. There the ViewPager2 is set up through the initMerChant extension, one tab
 * entry is built per title, and the entries are handed to the CommonTabLayout. Tapping a tab
 * switches the pager to the same position, and reselecting a tab does nothing.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.entity.TabEntity
import com.calnovex.paotuan.merchant.ext.initMerChant
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter

class MerChantFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    override fun createPresenter(): TestContract.Presenter? {
        return TestPresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_merchant
    }

    override fun initView(view: View) {
        super.initView(view)
    }

    override fun lazyLoad() {
        requireView().findViewById<ViewPager2>(R.id.merChantViewpager).initMerChant(this)
        // Clearing first keeps repeated lazyLoad calls from duplicating tabs. Each title index
        // takes the selected and unselected icon at the same index, so with two titles only the
        // first two icons of each array are used.
        mTabEntities.clear()
        mTitles.forEachIndexed { index, _ ->
            mTabEntities.add(TabEntity(mTitles[index], selectedIcons[index], unselectedIcons[index]))
        }

        requireView().findViewById<CommonTabLayout>(R.id.ctb_main).setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.ctb_main).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Passing false turns off the smooth scroll, so the pager jumps straight to the
                // tapped tab's position.
                requireView().findViewById<ViewPager2>(R.id.merChantViewpager).setCurrentItem(
                    position,
                    false
                )
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private val mTitles = arrayOf(
        "首页", "我的"
    )
    private val mTabEntities = ArrayList<CustomTabEntity>()

    //未被选中的图片
    private val unselectedIcons = intArrayOf(
        R.drawable.menu_main_unselect,
        R.drawable.m_menu_message_unselect,
        R.drawable.menu_me_unselect
    )

    //被选中的图片
    private val selectedIcons = intArrayOf(
        R.drawable.menu_main_select,
        R.drawable.m_menu_message_select,
        R.drawable.menu_me_select
    )

}

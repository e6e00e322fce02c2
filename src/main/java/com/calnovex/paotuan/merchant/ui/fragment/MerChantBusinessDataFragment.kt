/*
 * Sets up a business-statistics screen. It offsets the header by the status bar height and fills a
 * CommonTabLayout with three titles wrapped as TabEntity objects. It gives a SegmentTabLayout five
 * period labels and makes the back icon navigate up. No tab listeners are set and lazyLoad does
 * nothing, so the tabs only show labels.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.entity.TabEntity
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter

class MerChantBusinessDataFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View{
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_merchant_business_data
    }

    override fun initView(view: View) {
        super.initView(view)
        val height: Int = HeightUtil.getStatusBarHeight(requireActivity())
        val params: RelativeLayout.LayoutParams =
            (requireView().findViewById<RelativeLayout>(R.id.rl_merchant_business_data_head).getLayoutParams() as RelativeLayout.LayoutParams)
        params.topMargin = height
        requireView().findViewById<RelativeLayout>(R.id.rl_merchant_business_data_head).setLayoutParams(params)

        // The fragment instance and this list can outlive its view, so initView may run again on
        // the same list; clearing it stops the tabs from being added twice.
        mTabEntities.clear()
        for (i in mTitles.indices) {
            // Each TabEntity gets its title plus 0 for both remaining arguments.
            mTabEntities.add(TabEntity(mTitles[i], 0, 0))
        }
        requireView().findViewById<CommonTabLayout>(R.id.tab_merchant_business_data_title).setTabData(mTabEntities)
        // Tab 0 is selected, so the first title is highlighted on open.
        requireView().findViewById<CommonTabLayout>(R.id.tab_merchant_business_data_title).setCurrentTab(0)

        requireView().findViewById<SegmentTabLayout>(R.id.st_merchant_business_data).setTabData(mDataTitles)

        requireView().findViewById<ImageView>(R.id.image_business_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun lazyLoad() {
    }


    private val mTitles = arrayOf("营业统计", "订单分析", "客流分析")
    private val mDataTitles = arrayOf("今日","昨日", "最近7日","最近30日","自定义")

    /**
     * This list is filled from mTitles in initView, keeping one entry per title in the same order.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()




}

/*
 * Shows a user evaluation screen: it moves the header below the status bar, builds a three-tab
 * CommonTabLayout from fixed titles with the first tab selected, and navigates up when the back
 * icon is tapped.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.navigation.Navigation

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.entity.TabEntity
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantOrderAdapter

class MerChantUserEvaluationFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>() ,TestContract.View{
    override fun lazyLoad() {

    }

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_user_evaluation
    }


    lateinit var merChantOrderAdapter: MerChantOrderAdapter
    /**
     * The order of this array sets each tab's index, so index 0 is the tab selected in initView.
     */
    private val mOrderTitles = arrayOf("全部", "未回复", "未回复差评")
   private val mTabEntities = ArrayList<CustomTabEntity>()


    override fun initView(view: View) {
        super.initView(view)

        val statueBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        var titleView = requireView().findViewById<RelativeLayout>(R.id.rl_user_evaluation_head)
        var layoutParam = titleView.layoutParams as RelativeLayout.LayoutParams
        layoutParam.topMargin = statueBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_user_evaluation_head).layoutParams = layoutParam

        // Clearing first keeps tabs from being duplicated if initView runs again on the same
        // fragment instance.
        mTabEntities.clear()
        for (i in mOrderTitles.indices) {
            mTabEntities.add(TabEntity(mOrderTitles[i], 0, 0))
        }
        requireView().findViewById<CommonTabLayout>(R.id.tab_user_evaluation_title).setTabData(mTabEntities)
        // Selects tab 0 after the data is set, because the tab layout has no tabs until setTabData
        // has run.
        requireView().findViewById<CommonTabLayout>(R.id.tab_user_evaluation_title).currentTab = 0

        requireView().findViewById<ImageView>(R.id.image_user_evaluation_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }





}

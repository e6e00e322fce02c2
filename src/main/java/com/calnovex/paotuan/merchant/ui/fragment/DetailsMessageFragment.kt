/*
 * Builds a message-details screen from a fixed local list. initView first pushes the header below
 * the status bar and makes the back icon navigate up. lazyLoad then fills a vertical RecyclerView
 * with sixteen MessageDetailsResponse items through DetailsMessageAdapter. The TestPresenter is
 * created but no call to it is made here.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.MessageDetailsResponse
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.adapter.DetailsMessageAdapter

class DetailsMessageFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View{
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_message_details
    }

    override fun initView(view: View) {
        super.initView(view)
        // Using the status bar height as the header's top margin keeps the header from drawing
        // under the status bar.
        val height: Int = HeightUtil.getStatusBarHeight(requireActivity())
        // The cast only holds if the header's parent is a RelativeLayout; any other parent throws
        // ClassCastException.
        val params: RelativeLayout.LayoutParams =
            (requireView().findViewById<RelativeLayout>(R.id.rl_message_details_head).getLayoutParams() as RelativeLayout.LayoutParams)
        params.topMargin = height
        // The modified params are set back so the view lays itself out again with the new margin.
        requireView().findViewById<RelativeLayout>(R.id.rl_message_details_head).setLayoutParams(params)

        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            // The nav controller is found from the clicked view, and navigateUp pops this
            // destination off its back stack.
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun lazyLoad() {
        // The sixteen entries pass only the strings "0" and "1", in a fixed order; no data is
        // loaded from the presenter.
        val list = ArrayList<MessageDetailsResponse>()
        list.add(MessageDetailsResponse("0"))
        list.add(MessageDetailsResponse("1"))
        list.add(MessageDetailsResponse("1"))
        list.add(MessageDetailsResponse("0"))
        list.add(MessageDetailsResponse("1"))
        list.add(MessageDetailsResponse("0"))
        list.add(MessageDetailsResponse("1"))
        list.add(MessageDetailsResponse("0"))
        list.add(MessageDetailsResponse("1"))
        list.add(MessageDetailsResponse("0"))
        list.add(MessageDetailsResponse("1"))
        list.add(MessageDetailsResponse("0"))
        list.add(MessageDetailsResponse("1"))
        list.add(MessageDetailsResponse("0"))
        list.add(MessageDetailsResponse("0"))
        list.add(MessageDetailsResponse("1"))
        // This assignment initialises the lateinit adapter, so reading detailsMessageAdapter
        // before lazyLoad runs throws UninitializedPropertyAccessException.
        detailsMessageAdapter = DetailsMessageAdapter(list, requireActivity())
        val mLinearLayoutManager = LinearLayoutManager(activity as Context?)
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rv_message_details).setLayoutManager(mLinearLayoutManager)
        // Passing null removes the item animator, so changes to items are shown without animation.
        requireView().findViewById<RecyclerView>(R.id.rv_message_details).setItemAnimator(null)
        requireView().findViewById<RecyclerView>(R.id.rv_message_details).adapter = detailsMessageAdapter
    }

    private lateinit var detailsMessageAdapter: DetailsMessageAdapter
}

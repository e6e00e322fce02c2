/*
 * Shows a screen with a back button, a header placed below the status bar, and a vertical list of
 * collected items. The items are twelve OrderResponse objects built in initView and handed to
 * CollectAdapter. A presenter is created, but this code makes no calls to it, and lazyLoad does
 * nothing.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.OrderResponse
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.ui.adapter.collect.CollectAdapter
import com.calnovex.paotuan.utils.HeightUtil

class MeCollectFragment : BaseMvpFragment<TestContract.View?, TestContract.Presenter?>(),TestContract.View {

    override fun createPresenter(): TestContract.Presenter? {
        return  TestPresenter();
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_me_collect
    }

    /**
     * Assigned in initView. Because it is lateinit, reading it before then throws.
     */
    lateinit var collectAdapter: CollectAdapter;

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // The status bar height becomes the header's top margin so the header is not drawn under
        // the status bar.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val lp: RelativeLayout.LayoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_me_collect_head).layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_me_collect_head).layoutParams = lp

        // 示例数据
        val orderResponses: MutableList<OrderResponse> = ArrayList()
        // Four of the twelve entries get "2" and the other eight get "0", in the order listed.
        orderResponses.add(OrderResponse("0"))
        orderResponses.add(OrderResponse("2"))
        orderResponses.add(OrderResponse("0"))
        orderResponses.add(OrderResponse("0"))
        orderResponses.add(OrderResponse("2"))
        orderResponses.add(OrderResponse("0"))
        orderResponses.add(OrderResponse("0"))
        orderResponses.add(OrderResponse("2"))
        orderResponses.add(OrderResponse("0"))
        orderResponses.add(OrderResponse("0"))
        orderResponses.add(OrderResponse("2"))
        orderResponses.add(OrderResponse("0"))
        collectAdapter = CollectAdapter(orderResponses, requireActivity());
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_me_collect_list).layoutManager = layoutManager
        // Setting a null animator turns off RecyclerView's add, remove and change animations.
        requireView().findViewById<RecyclerView>(R.id.rv_me_collect_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_me_collect_list).adapter = collectAdapter
    }

    override fun lazyLoad() {
    }
}

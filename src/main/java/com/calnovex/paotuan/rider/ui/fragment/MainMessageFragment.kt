/*
 * Shows the top-level message list in a vertical RecyclerView and makes the back image return to
 * the previous navigation destination. The list is built in lazyLoad from sixteen fixed
 * MessageResponse entries. The presenter and layout are supplied to BaseMvpFragment through the
 * createPresenter and attachLayoutRes overrides.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.ImageView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.MessageResponse
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter
import com.calnovex.paotuan.rider.ui.adapter.MainMessageAdapter

class MainMessageFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_message_main
    }


    /**
     * Assigned only in lazyLoad; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainMessageAdapter: MainMessageAdapter


    override fun initView(view: View) {
        super.initView(view)
        this.view!!.findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            // The NavController is found from the clicked view, and navigateUp moves to the
            // previous destination in its graph.
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun lazyLoad() {
        // The first entry gets "0" and the remaining fifteen get "1", giving sixteen rows in this
        // order.
        val list = mutableListOf<MessageResponse>()
        list.add(MessageResponse("0"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        list.add(MessageResponse("1"))
        mainMessageAdapter = MainMessageAdapter(list, requireActivity())

        // The !! throws NullPointerException if lazyLoad runs while the fragment has no view.
        view!!.findViewById<RecyclerView>(R.id.rv_message_list).apply {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = RecyclerView.VERTICAL
            }
            // Without an animator, row changes appear at once instead of animating.
            itemAnimator = null
            adapter = mainMessageAdapter
        }
    }
}

/*
 * Shows a vertical list of message details in a RecyclerView, filled in lazyLoad from sixteen
 * fixed MessageDetailsResponse entries, and makes the back image pop the navigation stack. The
 * presenter and layout are supplied to BaseMvpFragment through the createPresenter and
 * attachLayoutRes overrides.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.ImageView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.MessageDetailsResponse
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter
import com.calnovex.paotuan.rider.ui.adapter.DetailsMessageAdapter

class DetailsMessageFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_message_details
    }


    /**
     * Assigned only in lazyLoad; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var detailsMessageAdapter: DetailsMessageAdapter


    override fun initView(view: View) {
        super.initView(view)
        // Uses the fragment's view property rather than the view parameter, so that property must
        // already be non-null here or the !! throws.
        this.view!!.findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun lazyLoad() {
        // There are eight "0" and eight "1" entries, and the adapter receives them in this order,
        // so list index equals row position.
        val list = mutableListOf<MessageDetailsResponse>()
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
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        detailsMessageAdapter = DetailsMessageAdapter(list, requireActivity())

        view!!.findViewById<RecyclerView>(R.id.rv_message_details).apply {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = RecyclerView.VERTICAL
            }
            // A null itemAnimator turns off RecyclerView's default add, remove and change
            // animations.
            itemAnimator = null
            adapter = detailsMessageAdapter
        }
    }
}

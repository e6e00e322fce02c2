/*
 * Loads the IM conversations from RongIMClient into conversationList, which MainMessageAdapter
 * shows from that same list object. It reloads from lazyLoad and whenever an UpdateImCountEvent
 * arrives on the main thread. Each load replaces the whole list and shows the empty-state image
 * only when no conversations came back.
 */
package com.calnovex.paotuan.ui.fragment.common

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.R
import com.calnovex.paotuan.event.UpdateImCountEvent
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.ui.adapter.common.MainMessageAdapter
import com.calnovex.paotuan.utils.HeightUtil
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息: IM 会话列表
 */
class MessageFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {
    private val conversationList = ArrayList<Conversation>()
    private lateinit var mainMessageAdapter: MainMessageAdapter

    override fun createPresenter(): TestContract.Presenter = TestPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_user_message

    override fun useEventBus(): Boolean = true

    override fun initView(view: View) {
        super.initView(view)
        val head = view.findViewById<RelativeLayout>(R.id.rl_user_message_head)
        val params = head.layoutParams as RelativeLayout.LayoutParams
        // Pushes the header down by the status bar's height so it sits clear of the status bar.
        params.topMargin = HeightUtil.getStatusBarHeight(requireActivity())
        head.layoutParams = params
        // The adapter holds this exact list, so each load clears and refills it rather than
        // replacing it.
        mainMessageAdapter = MainMessageAdapter(conversationList, requireActivity())
        view.findViewById<RecyclerView>(R.id.rv_user_message_list).apply {
            layoutManager = LinearLayoutManager(activity)
            // With no item animator, full refreshes redraw the rows without change animations.
            itemAnimator = null
            adapter = mainMessageAdapter
        }
    }

    override fun lazyLoad() {
        getConversationList()
    }

    // 会话未读数清零后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateImCountEvent(event: UpdateImCountEvent) {
        getConversationList()
    }

    private fun getConversationList() {
        RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(t: List<Conversation>?) {
                // A null result leaves the list empty, which brings up the empty-state image.
                conversationList.clear()
                t?.let { conversationList.addAll(it) }
                mainMessageAdapter.notifyDataSetChanged()
                // The callback can arrive after the view is gone; view is then null, and only the
                // adapter is notified.
                view?.findViewById<ImageView>(R.id.image_no_context)?.visibility =
                    if (conversationList.isEmpty()) View.VISIBLE else View.GONE
            }

            // On error the list keeps its last contents.
            override fun onError(errorCode: RongIMClient.ErrorCode?) {}
        })
    }
}

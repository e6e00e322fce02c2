/*
 * Shows a one-to-one text chat with the user in targetId through RongIMClient, keeping every
 * loaded or sent message in one shared list that DetailsMessageAdapter renders. initData reads the
 * arguments and asks for the newest 30 messages. Each older page is requested when the flipped
 * refresh layout signals load more, through a 500 ms delayed handler message. Results are inserted
 * at the front of the list, and lastMessageId and currentPage carry the paging state between
 * calls. Sent messages are appended to the list right away and then handed to RongIM, and an
 * UpdateImDetailsEvent clears the list and paging and reloads from the newest message.
 */
package com.calnovex.paotuan.ui.fragment.common

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ImVo
import com.calnovex.paotuan.bean.MessageDetailsResponse
import com.calnovex.paotuan.bean.UserContacts
import com.calnovex.paotuan.event.AddImDetailsEvent
import com.calnovex.paotuan.event.UpdateImDetailsEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.ui.adapter.ScrollBoundaryDeciderAdapter
import com.calnovex.paotuan.ui.adapter.common.DetailsMessageAdapter
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.HeightUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageDetailsFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {

    private var targetId: String? = null
    private var targetName: String? = null
    /**
     * Holds the rows in display order, oldest loaded first and newest last. The first constructor
     * argument is "1" for rows sent by the logged-in user and "0" for rows from anyone else.
     */
    val mMessageDetailsResponse = mutableListOf<MessageDetailsResponse>()
    lateinit var detailsMessageAdapter: DetailsMessageAdapter
    /**
     * The same what-code is used to post a history load and to cancel one that is still pending,
     * so only one load can be queued at a time.
     */
    private val MESSAGE_GET_HISTORY = 14422
    /**
     * 0 means no page has been shown since the last reset. It only picks the scroll target after a
     * load and goes up once.
     */
    private var currentPage: Int = 0
    /**
     * Each MESSAGE_GET_HISTORY message starts one history load. Returning false lets the Handler's
     * own handleMessage run as well.
     */
    val handler2 = Handler { msg ->
        if (msg.what == MESSAGE_GET_HISTORY) {
            try {
                showLoadingDialog()
                getHistoryMessages()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        } else {
            LogUtils.d("handler else")
        }
        false
    }
    /**
     * -1 asks RongIM for the newest messages. After each non-empty page it holds the messageId of
     * that page's last element, which the code treats as the oldest, so the next call continues
     * further back.
     */
    private var lastMessageId: Int = -1
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    /**
     * The outer layout and the RecyclerView are both flipped, so the list reads normally but the
     * load-more footer appears at the top. The footer arrow is flipped so it still points the
     * right way.
     */
    override fun lazyLoad() {
        // 取出 ClassicsFooter 的箭头
        val headView =
            requireView().findViewById<ClassicsFooter>(R.id.footer)
                .findViewById<View>(ClassicsFooter.ID_IMAGE_ARROW)
        // 将加载箭头上下翻转
        headView.scaleY = -1f
        //禁止刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        //开启自动加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        //禁止嵌套滚动
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableNestedScroll(false)
        //加载完成时滚动内容
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableScrollContentWhenLoaded(true)
        // 将 SmartRefreshLayout 视图上下翻转
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).getLayout().scaleY = -1f
        // 将 RecyclerView 视图上下翻转
        requireView().findViewById<RecyclerView>(R.id.rv_message_details).scaleY = -1f

        // In the flipped layout the top edge acts as the bottom, so the check that would normally
        // allow refresh decides when load more may start.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setScrollBoundaryDecider(object : ScrollBoundaryDeciderAdapter() {
                override fun canLoadMore(content: View): Boolean {
                    return super.canRefresh(content)
                }
            })

        // Repeated load-more triggers within 500 ms collapse into one history request, because any
        // pending message is removed first.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            //加载更多
            handler2.removeMessages(MESSAGE_GET_HISTORY)
            handler2.sendEmptyMessageDelayed(MESSAGE_GET_HISTORY, 500)
        }

        // The adapter wraps mMessageDetailsResponse itself, so later add and clear calls only need
        // a notify call to show.
        detailsMessageAdapter = DetailsMessageAdapter(mMessageDetailsResponse, requireActivity())
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_message_details).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_message_details).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_message_details).adapter =
            detailsMessageAdapter
    }

    /**
     * Ends both refresh and load-more states, which stops the footer spinner after any history
     * response. It does nothing if the view is gone.
     */
    private fun hideLoadingDialog() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    /**
     * Runs on the main thread. It resets the paging state so the reload starts from the newest
     * message and scrolls to the bottom again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateImDetailsEvent(event: UpdateImDetailsEvent) {
        LogUtils.d("-----onUpdateImDetailsEvent:----")
        //重新初始化数据
        currentPage = 0
        lastMessageId = -1
        mMessageDetailsResponse.clear()
        // The event can arrive before lazyLoad has created the adapter, so the check avoids
        // touching an uninitialized lateinit field.
        if (::detailsMessageAdapter.isInitialized) {
            detailsMessageAdapter.notifyDataSetChanged()
        }
        getHistoryMessages()
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // The header's top margin is set to the status bar height so the header sits just below
        // the status bar.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val rlMessageHead = requireView().findViewById<RelativeLayout>(R.id.rl_message_head)
        val layoutParams = rlMessageHead.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        rlMessageHead.layoutParams = layoutParams
        // Sending from the keyboard posts the current text and clears the field. It returns false
        // so the editor's default action handling still runs.
        requireView().findViewById<EditText>(R.id.message_details_editview)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage(
                        requireView().findViewById<EditText>(R.id.message_details_editview).text.toString()
                    )
                    requireView().findViewById<EditText>(R.id.message_details_editview).setText("")
                }
                false
            }
        requireView().findViewById<Button>(R.id.button_send_message).setOnClickListener {
            //发送消息
            val editTextContent =
                requireView().findViewById<EditText>(R.id.message_details_editview).text.toString()
            if (!TextUtils.isEmpty(editTextContent)) {

                sendMessage(editTextContent)
                //清空编辑框
                requireView().findViewById<EditText>(R.id.message_details_editview).setText("")
            } else {
                ToastUtils.showShort("内容为空!")
            }
        }
    }

    /**
     * The row is shown before RongIM confirms the send. The sender profile travels as JSON in the
     * TextMessage extra, and getHistoryMessages later reads it back as UserContacts.
     */
    private fun sendMessage(str: String) {
        val conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

        val content = TextMessage.obtain(str)
        val imVo = ImVo()
        imVo.userId = UserLoginManager.getInstance().uid
        // Falls back to the uid when the stored user name is empty, so the row and the extra
        // always carry a display name.
        imVo.username = if (TextUtils.isEmpty(UserLoginManager.getInstance().userName)) {
            UserLoginManager.getInstance().uid
        } else {
            UserLoginManager.getInstance().userName
        }
        imVo.portraitUri = UserLoginManager.getInstance().userHeadImage
        content.extra = Gson().toJson(imVo)
        val message = Message()
        message.targetId = targetId
        message.conversationType = conversationType
        message.content = content
        message.senderUserId = UserLoginManager.getInstance().uid
        // The size is read before the add, so it is the new row's index. With 5 rows, the new row
        // goes in at 5, notifyItemInserted(5) runs, and the list scrolls to 5.
        val currentPosition = mMessageDetailsResponse.size
        mMessageDetailsResponse.add(
            MessageDetailsResponse(
                "1",
                str,
                imVo.username,
                imVo.userId,
                imVo.portraitUri
            )
        )
        // This relies on lazyLoad having already created detailsMessageAdapter.
        detailsMessageAdapter.notifyItemInserted(currentPosition)

        requireView().findViewById<RecyclerView>(R.id.rv_message_details).scrollToPosition(
            mMessageDetailsResponse.size - 1
        )
        RongIMClient.getInstance()
            .sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
                override fun onAttached(p0: Message?) {
                    LogUtils.d("--onAttached--:${p0}")
                }

                override fun onSuccess(p0: Message?) {
                    LogUtils.d("--onSuccess--:${p0}")

                    // A successful send posts AddImDetailsEvent for other subscribers. On error
                    // the message is only logged, and the row added above stays in the list.
                    EventBus.getDefault().post(AddImDetailsEvent())
                }

                override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {
                    LogUtils.d("--onError--p1:${p0} ,p1:$p1")
                }

            })
    }

    override fun initData() {
        super.initData()
        try {
            targetId = arguments?.getString("targetId")
            targetName = arguments?.getString("targetName")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The title starts as targetId and is replaced by a non-empty targetName. It is then
        // replaced by the username of each stored contact with that id, so the last contact wins.
        requireView().findViewById<TextView>(R.id.tv_user_message_name).text = targetId
        if (!TextUtils.isEmpty(targetName)) {
            requireView().findViewById<TextView>(R.id.tv_user_message_name).text = targetName
        }

        // The contact DAO is set up before the lookup below. The lookup is skipped when targetId
        // is null or empty.
        DbUtils.get().initUserContactsDao(requireActivity())
        val userContactsList = if (!TextUtils.isEmpty(targetId)) {
            DbUtils.get().getUserContactById(targetId!!)
        } else {
            null
        }
        userContactsList?.forEach {
            LogUtils.d("userContactsList.forEach:$it")
            requireView().findViewById<TextView>(R.id.tv_user_message_name).text = it.username
        }
        getHistoryMessages()
    }

    /**
     * Fetches up to 30 messages older than lastMessageId from the private conversation with
     * targetId.
     */
    private fun getHistoryMessages() {
        RongIMClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.PRIVATE,
            targetId,
            lastMessageId,
            30,
            object : RongIMClient.ResultCallback<List<Message?>?>() {
                override fun onSuccess(p0: List<Message?>?) {
                    try {
                        // An empty page leaves the list, lastMessageId and the scroll position
                        // unchanged. Only the footer is finished.
                        if (p0?.size!! > 0) {
                            lastMessageId = p0?.get(p0.size - 1)?.messageId!!
                            val gson = Gson()
                            p0?.forEach { message ->
                                LogUtils.d("--onSuccess--p1:${message?.content}")
                                // Non-text messages are skipped, but they still count toward the
                                // page size and the lastMessageId update above.
                                val imVo = message?.content as? TextMessage ?: return@forEach
                                val messageStr = imVo.content
                                // The extra JSON written by sendMessage is parsed here. Its
                                // username and portraitUri keys must match the fields of
                                // UserContacts.
                                val userContacts =
                                    gson.fromJson(imVo.extra, UserContacts::class.java)
                                val senderUserId = message?.senderUserId
                                if (TextUtils.equals(
                                        senderUserId,
                                        UserLoginManager.getInstance().uid
                                    )
                                ) {
                                    // Each message is inserted at index 0 while walking the page
                                    // from newest to oldest, so the page ends up oldest first at
                                    // the front. With rows [c, d] and page [b, a], the list
                                    // becomes [b, c, d] and then [a, b, c, d].
                                    mMessageDetailsResponse.add(
                                        0, MessageDetailsResponse(
                                            "1",
                                            messageStr,
                                            userContacts?.username,
                                            senderUserId,
                                            userContacts?.portraitUri
                                        )
                                    )
                                } else {
                                    mMessageDetailsResponse.add(
                                        0, MessageDetailsResponse(
                                            "0",
                                            messageStr,
                                            userContacts?.username,
                                            senderUserId,
                                            userContacts?.portraitUri
                                        )
                                    )
                                }
                            }
                            detailsMessageAdapter.notifyDataSetChanged()
                            // After the first page, the list jumps to the last index, which is the
                            // newest message.
                            if (currentPage == 0) {
                                currentPage++
                                //主动加载一页移动位置到最底下
                                requireView().findViewById<RecyclerView>(R.id.rv_message_details)
                                    .scrollToPosition(mMessageDetailsResponse.size - 1)
                            } else {
                                // Later pages scroll to the page size plus 8. With a full page of
                                // 30, the list scrolls to position 38.
                                requireView().findViewById<RecyclerView>(R.id.rv_message_details)
                                    .scrollToPosition(p0.size + 8)
                            }
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    // Runs after an empty page, a filled page, or a caught exception, so the
                    // load-more state is always ended on success.
                    hideLoadingDialog()
                }

                // On error the paging state is left as it was, so the next load more retries from
                // the same lastMessageId.
                override fun onError(p0: RongIMClient.ErrorCode?) {
                    LogUtils.d("--getHistoryMessages onError--:$p0")
                    hideLoadingDialog()
                    ToastUtils.showShort("加载失败!")
                }
            })
    }


    /**
     * handler2 calls this before every delayed history load.
     */
    private fun showLoadingDialog() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_user_message_details
    }

    override fun useEventBus(): Boolean {
        return true
    }
}

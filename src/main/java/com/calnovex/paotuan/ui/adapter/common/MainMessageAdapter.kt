package com.calnovex.paotuan.ui.adapter.common

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ImVo
import com.calnovex.paotuan.bean.MessageCount
import com.calnovex.paotuan.event.UpdateImCountEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.Util

import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage

import org.greenrobot.eventbus.EventBus

class MainMessageAdapter(
    private val mNameList: List<Conversation>?,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val DEFAULT = 0x101
    private val SYSTEM = 0x102
    private var listener: HomeListener? = null
     var defaultViewHolder: DefaultViewHolder? = null
     var runningViewHolder: SystemViewHolder? = null

    init {
        setHasStableIds(true)
    }

    private var focusPosition = 0

    override fun getItemViewType(position: Int): Int {
        return DEFAULT
    }

    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder" + defaultViewHolder)
    }

    fun hideCount() {
        defaultViewHolder?.hideCount()
    }

      class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var tvMessageUserName: TextView
        private var tvMessageContext:TextView
        private var tvMessageSentTime: TextView
        private var tvUnreadMessageCount: TextView

        private var cvMessageHead : CircleImageView
        private var focusPosition = 0
        private val gson = Gson()

        private fun resetMessageCount(targetId: String) {
            var mc: MessageCount? = null
            for (messageCount in DbUtils.get().getMessageCountById(targetId)) {
                mc = messageCount
            }
            LogUtils.d("messageCount:" + mc)
            if (mc == null) {
                mc = MessageCount()
                mc.count = 0
                mc.userId = targetId
            } else {
                mc.count = 0
            }
            DbUtils.get().insertMessageCountDao(mc)
            EventBus.getDefault().post(UpdateImCountEvent())
        }

        fun hideCount() {
            tvUnreadMessageCount.text = String.format("%s", 0)
            tvUnreadMessageCount.visibility = View.INVISIBLE
        }

        override fun onClick(v: View) {}
        fun bind(conversation: Conversation?,mContext: Context) {
            var unreadMessageCount = 0
            for (messageCount in DbUtils.get().getMessageCountById(conversation?.targetId!!)) {
                unreadMessageCount = messageCount.count
            }

            if (unreadMessageCount != 0) {
                tvUnreadMessageCount.visibility= View.VISIBLE
                tvUnreadMessageCount.text = String.format("%s", unreadMessageCount)
            }
            DbUtils.get().initUserContactsDao(mContext)
            val content = conversation.latestMessage
            tvMessageUserName.text = conversation.targetId
            if (content is TextMessage) {
                val msg = content
                LogUtils.d("bind latestMessage:" + msg.content)
                LogUtils.d("bind latestMessage:" + msg.extra)

                val dealContent = msg.content
                tvMessageContext.text = dealContent
                val profile = gson.fromJson(msg.extra, ImVo::class.java)
                if (!TextUtils.equals(conversation.senderUserId, UserLoginManager.instance.uid)) {
                    tvMessageUserName.text = profile.username
                    val requestOptions1 = RequestOptions()
                        .placeholder(R.mipmap.icon_default_long)
                        .error(R.mipmap.icon_default_long)
                        .dontAnimate()
                    Glide.with(mContext).load(profile.portraitUri).apply(requestOptions1)
                        .into(cvMessageHead!!)
                }
                // Stored contacts override the name and avatar taken from the message
                for (contacts in DbUtils.get().getUserContactById(conversation.targetId) ?: emptyList()) {
                    LogUtils.d("userContactsList.forEach:" + contacts)
                    tvMessageUserName.text= contacts.username
                    val requestOptions1 = RequestOptions()
                        .placeholder(R.mipmap.icon_default_long)
                        .error(R.mipmap.icon_default_long)
                        .dontAnimate()
                    Glide.with(mContext).load(contacts.portraitUri).apply(requestOptions1)
                        .into(cvMessageHead!!)
                }
            }
            val timestamp = conversation.sentTime
            tvMessageSentTime.text = Util.timeStamp2Date(timestamp.toString(), null)
            itemView.setOnClickListener {
                focusPosition = adapterPosition
                resetMessageCount(conversation.targetId) //  发送清空未读消息事件
                tvUnreadMessageCount.text = String.format("%s", 0)
                tvUnreadMessageCount.visibility= View.INVISIBLE


                val args = Bundle()
                val targetId: String = conversation.targetId
                args.putString("targetId", targetId)
                args.putString("targetName", tvMessageUserName.getText().toString())
                Navigation.findNavController(it).navigate(R.id.main_to_message_details, args)
            }
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }

        init {
            tvMessageUserName = itemView.findViewById(R.id.tv_message_user_name)
            tvMessageContext = itemView.findViewById(R.id.tv_message_context)
            tvMessageSentTime = itemView.findViewById(R.id.tv_message_sentTime)
            tvUnreadMessageCount = itemView.findViewById(R.id.tv_unread_message_count)
            cvMessageHead= itemView.findViewById(R.id.cv_message_head)
        }
    }

    class SystemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var focusPosition = 0
        override fun onClick(v: View) {}
        fun bind() {
            itemView.setOnClickListener {
                focusPosition = adapterPosition
            }
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DEFAULT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_default, parent, false)
                val holder = DefaultViewHolder(itemView)
                defaultViewHolder = holder
                holder
            }
            SYSTEM -> {
                val systemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_system, parent, false)
                val holder = SystemViewHolder(systemView)
                runningViewHolder = holder
                holder
            }
            else -> {
                val systemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_system, parent, false)
                val holder = SystemViewHolder(systemView)
                runningViewHolder = holder
                holder
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultViewHolder -> {
                holder.bind(mNameList?.get(position), mContext)
            }
            is SystemViewHolder -> {
                holder.bind()
            }
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}

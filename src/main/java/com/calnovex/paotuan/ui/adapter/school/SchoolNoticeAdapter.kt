/*
 * Shows a list of school notices in a RecyclerView. Items whose status is 1 get a pinned layout
 * and every other item gets a plain text layout. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the bean to that
 * holder's bind. Each bound row opens HtmlActivity with the notice's sourceCode and title when
 * tapped, ignores repeat taps within one second, and records its position in focusPosition when
 * tapped or focused.
 */
package com.calnovex.paotuan.ui.adapter.school

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.HtmlActivity
import com.calnovex.baselibs.ext.getLastClickTime
import com.calnovex.baselibs.ext.setLastClickTime
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.SchoolNoticeBean

/**
 *适配器
 */
class SchoolNoticeAdapter(private val mNameList: List<SchoolNoticeBean>,var mContext: Context?) :

        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TOP = 0x0301
    private val ONE = 0x0302
    private val MULTIPLE = 0x0303
    private val NOT = 0x0304
    /**
     * Shared by both holder types; it starts at 0 and is overwritten with the row's adapter
     * position whenever a row is tapped or gains focus.
     */
    private var focusPosition = 0

    /**
     * 回调接口
     */
    private var listener: Listener? = null
    interface Listener {
        fun onTypeClick(position: Int)
        //项目获取焦点
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // Only status 1 maps to TOP; any other value, such as 0 or 2, gets the no-image layout.
        return if (mNameList[position].status == 1) TOP else NOT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // TOP rows get TopViewHolder with the set-top layout and every other type gets ViewHolder,
        // so onBindViewHolder has to check which holder class it received.
        return if (viewType == TOP) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_set_top, parent, false)
            TopViewHolder(view)
        } else if (viewType == ONE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_one_image, parent, false)
            ViewHolder(view)
        } else if (viewType == MULTIPLE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_multiple_image, parent, false)
            ViewHolder(view)
        } else if (viewType == NOT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_no_image, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_no_image, parent, false)
            ViewHolder(view)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both branches bind the same bean at this position; a holder of any other class would be
        // left unbound.
        if (holder is SchoolNoticeAdapter.ViewHolder) {
            val bean = mNameList[position]
            holder.bind(bean, position)
        }else if (holder is SchoolNoticeAdapter.TopViewHolder) {
            val bean = mNameList[position]
            holder.bind(bean, position)
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvInfoOnImageTitle: TextView = itemView.findViewById(R.id.tv_info_on_image_title)
        var tvEmploymentTime: TextView = itemView.findViewById(R.id.tv_employment_time)

        fun bind(bean: SchoolNoticeBean, position: Int) {
            tvInfoOnImageTitle.text = bean.title
            tvEmploymentTime.text = bean.createTime
            LogUtils.d("bean:$bean")
            itemView.setOnClickListener {
                //防止过快点击
                val currentClickTime = System.currentTimeMillis()
                // Taps closer than 1000 ms to the stored click time are dropped. With a stored
                // time of 10,000 ms, a tap at 10,800 gives 800 and is ignored, while a tap at
                // 11,200 gives 1,200 and proceeds. Views that implement Checkable skip this check.
                if (currentClickTime - itemView.getLastClickTime() > 1_000 || itemView is Checkable) {
                    itemView.setLastClickTime(currentClickTime)
                    // adapterPosition is read at tap time rather than taken from the bound
                    // position argument, so it reflects the row's current place after the list
                    // changes.
                    focusPosition = adapterPosition
                    //跳转h5详情
                    val intent = Intent(mContext, HtmlActivity::class.java)
                    // The extra keys are plain string literals, so the receiving activity must
                    // read exactly the same names.
                    intent.putExtra("sourceCode",bean.sourceCode)
                    intent.putExtra("title",bean.title)
                    mContext?.startActivity(intent)
                }
            }

            // Listeners are replaced on every bind, so a recycled row never keeps a closure over
            // the bean it showed before.
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }
    inner class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvSetTopTitle: TextView = itemView.findViewById(R.id.tv_set_top_title)
        fun bind(bean: SchoolNoticeBean, position: Int) {
            tvSetTopTitle.text = bean.title
            LogUtils.d("bean:$bean")
            itemView.setOnClickListener {
                //防止过快点击
                val currentClickTime = System.currentTimeMillis()
                // Same one-second debounce as the plain rows; the same two extras are sent below.
                if (currentClickTime - itemView.getLastClickTime() > 1_000 || itemView is Checkable) {
                    itemView.setLastClickTime(currentClickTime)
                    //跳转h5详情
                    focusPosition = adapterPosition
                    val intent = Intent(mContext, HtmlActivity::class.java)
                    intent.putExtra("sourceCode",bean.sourceCode)
                    intent.putExtra("title",bean.title)
                    mContext?.startActivity(intent)
                }
            }
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }
}

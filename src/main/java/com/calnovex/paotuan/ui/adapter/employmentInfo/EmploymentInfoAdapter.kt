/*
 * Shows a list of JobBean items in a RecyclerView, using a header-style row for items whose status
 * is 1 and a plain row for all others. getItemViewType picks the type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder hands the bean to whichever holder class was created.
 * Both holder classes open HtmlActivity with the bean's sourceCode and title when a row is
 * clicked, and they ignore repeated taps within one second. Both also write the clicked or focused
 * row into the shared focusPosition field.
 */
package com.calnovex.paotuan.ui.adapter.employmentInfo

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
import com.calnovex.paotuan.bean.JobBean

/**
 * mNameList is read directly on every call, so the row count and bound data follow its current
 * contents. If mContext is null, a click still updates the click time and focusPosition but starts
 * no activity.
 */
class EmploymentInfoAdapter(
    private val mNameList: MutableList<JobBean>,
    var mContext: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are view type ids and only need to be distinct from each other, because they are
     * compared only inside this adapter.
     */
    private val TOP = 0x301
    private val ONE = 0x302
    private val MULTIPLE = 0x303
    private val NOT = 0x304

    /**
     * Adapter position of the row most recently clicked or focused, starting at 0. It can become
     * RecyclerView.NO_POSITION (-1) if the event fires on a holder that is no longer attached.
     */
    private var focusPosition = 0

    private var listener: Listener? = null

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }


    /**
     * For example, status 1 maps to TOP, which gives item_info_set_top and a TopViewHolder. Any
     * other status maps to NOT, which gives the no-image layout.
     */
    override fun getItemViewType(position: Int): Int {
        //判断需要创建的布局
        return if (mNameList[position].status==1) TOP else NOT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //为每个item填充布局并返回对应的viewholder
        val holder: RecyclerView.ViewHolder = when (viewType) {
            TOP -> {
                val root: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_info_set_top, parent, false
                )
                TopViewHolder(root)
            }
            ONE -> {
                val root: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_info_one_image, parent, false
                )
                ViewHolder(root)
            }
            MULTIPLE -> {
                val root: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_info_multiple_image, parent, false
                )
                ViewHolder(root)
            }
            NOT -> {
                val root: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_info_no_image, parent, false
                )
                ViewHolder(root)
            }
            else -> {
                // An unknown view type falls back to the no-image layout, so a holder is always
                // returned.
                val root: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_info_no_image, parent, false
                )
                ViewHolder(root)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //填充数据
        if (holder is ViewHolder) {
            holder.bind(mNameList[position], position)
        }else if (holder is TopViewHolder){
            holder.bind(mNameList[position], position)
        }
    }

    override fun getItemCount(): Int =mNameList.size

    /**
     * 自定义接口，用于回调点击与焦点事件
     */
    interface Listener {
        /**
         * 类型单击回调
         * @param position
         */
        fun onTypeClick(position: Int)

        /**
         * 类型焦点回调
         * @param position
         * @param hasFocus
         */
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }


    inner class TopViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        var tvSetTopTitle: TextView = itemView.findViewById(R.id.tv_set_top_title)

        /**
         * position is used only in the log line. The click and focus handlers read adapterPosition
         * when the event happens, because the bound position can be stale after items move.
         */
        fun bind(bean: JobBean, position: Int) {
            tvSetTopTitle.text = bean.title
            LogUtils.d("bean:$bean ,position $position")
            itemView.setOnClickListener {
                // 防止 1 秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // For example, with a last click at 5000 ms, a click at 5800 gives 800, which is
                // not over 1000, so it is ignored; a click at 6100 is accepted. A Checkable
                // itemView bypasses the guard.
                if ((currentTimeMillis - itemView.getLastClickTime() > 1000) || itemView is Checkable) {
                    itemView.setLastClickTime(currentTimeMillis)
                    focusPosition = adapterPosition
                    mContext?.let { context ->
                        val intent = Intent(context, HtmlActivity::class.java)
                        intent.putExtra("sourceCode",bean.sourceCode)
                        intent.putExtra("title",bean.title)
                        context.startActivity(intent)
                    }
                }
            }
            // Only gaining focus is recorded; losing focus leaves focusPosition unchanged.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }


    /**
     * Used for the ONE, MULTIPLE and NOT layouts, so each of those layouts must contain both view
     * ids or construction fails.
     */
    inner class ViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        var tvInfoOnImageTitle: TextView = itemView.findViewById(R.id.tv_info_on_image_title)
        var tvEmploymentTime:TextView=itemView.findViewById(R.id.tv_employment_time)

        fun bind(bean: JobBean, position: Int) {
            tvInfoOnImageTitle.text = bean.title
            // createTime is shown as stored, without formatting.
            tvEmploymentTime.text=bean.createTime
            LogUtils.d("bean:$bean ,position $position")
            itemView.setOnClickListener {
                // 防止 1 秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Applies the same one-second guard as TopViewHolder.
                if ((currentTimeMillis - itemView.getLastClickTime() > 1000) || itemView is Checkable) {
                    itemView.setLastClickTime(currentTimeMillis)
                    focusPosition = adapterPosition
                    mContext?.let { context ->
                        val intent = Intent(context, HtmlActivity::class.java)
                        intent.putExtra("sourceCode",bean.sourceCode)
                        intent.putExtra("title",bean.title)
                        context.startActivity(intent)
                    }
                }
            }
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }

}

/*
 * Shows shop ratings in a RecyclerView, one row per entry, with the rater's user name and rating
 * time. Each row is inflated and then bound from the entry at its position. Binding also installs
 * a focus listener that writes the row's adapter position into the adapter-level focusPosition. A
 * Listener can be attached through setListener.
 */
package com.calnovex.paotuan.ui.adapter.business

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ShopRatings

/**
 * A null mNameList gives zero rows. A null entry sets both text views to null text, so the row
 * shows empty fields.
 */
class ShopRatingsAdapter(private val mNameList: List<ShopRatings?>?, var mContext: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: Listener? = null
    private var focusPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shop_ratings, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // The safe call on mNameList only runs once getItemCount has reported rows, which
            // needs a non-null list.
            holder.bind(mNameList?.get(position),position)
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    /**
     * It is inner so the focus handler can write the enclosing adapter's focusPosition.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvUserName: TextView =
            itemView.findViewById<TextView>(R.id.tv_user_name)
        private val tvRatingTime: TextView =
            itemView.findViewById<TextView>(R.id.tv_rating_time)

        fun bind(bean: ShopRatings?, position: Int) {
            LogUtils.d("bean:"+ bean+" position "+ position)
            tvUserName.text = bean?.username
            tvRatingTime.text = bean?.rated_at

            // Assigning the property replaces the previous handler, so a recycled holder does not
            // keep the listener from its earlier row.
            itemView.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // adapterPosition is read when focus arrives rather than captured at bind
                        // time, so it reflects the row's current place after inserts or removals.
                        focusPosition = adapterPosition
                    }
                }
            }
        }
    }

    fun setListener(listener: Listener?) {
        this@ShopRatingsAdapter.listener = listener
    }

    interface Listener {
        //获取响应焦点
        fun onTypeFocus(position: Int, hasFocus: Boolean)

        //获取点击事件
        fun onTypeClick(position: Int)
    }
}

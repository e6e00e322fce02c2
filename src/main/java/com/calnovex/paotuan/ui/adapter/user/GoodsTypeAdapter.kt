/*
 * Lists goods type names, painting the checked row white and the others light grey. A click
 * reports the row's current adapter position to an optional Listener, and gaining focus records
 * that row in focusPosition. setCheckedPosition moves the highlight and rebinds every row.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R

class GoodsTypeAdapter(private val mNameList: MutableList<String?>?, var mContext: Context) :
    RecyclerView.Adapter<GoodsTypeAdapter.ViewHolder>() {
    var listener: Listener? = null
    var focusPosition = 0
    /**
     * Starts at 0, so the first row is highlighted until setCheckedPosition is called.
     */
    private var checkedPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_business_goods_type, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // mNameList cannot be null here, because getItemCount returns 0 for a null list and
        // nothing is bound.
        holder.bind(mNameList!![position], position)
    }

    override fun getItemCount(): Int {
        return if (mNameList != null) mNameList.size else 0
    }

    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        // A full refresh repaints both the old and the new checked row.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imGoodsName: TextView

        init {
            imGoodsName = itemView.findViewById<TextView>(R.id.im_goods_name)
        }

        fun bind(bean: String?, position: Int) {
            // A null name leaves the TextView's earlier text in place, which on a recycled view
            // can be another row's name.
            if (bean != null) {
                imGoodsName.setText(bean)
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (listener != null) {
                        // adapterPosition is read when the click happens, so it follows any moves
                        // made after binding.
                        listener!!.onTypeClick(adapterPosition)
                    }
                }
            })
            itemView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }

            // Both branches set a colour, so a recycled view never keeps an old highlight.
            if (position == checkedPosition) {
                itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }else {
                itemView.setBackgroundColor(Color.parseColor("#f3f3f3"))
            }
        }
    }

    interface Listener {
        fun onTypeFocus(position: Int, HasFocus: Boolean)
        fun onTypeClick(position: Int)
    }
}

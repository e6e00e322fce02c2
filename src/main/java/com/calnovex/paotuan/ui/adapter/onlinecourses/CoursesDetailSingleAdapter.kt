/*
 * Shows catalog entries as single-text rows in a RecyclerView, each row holding the entry's title.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes the entry at that position to the
 * inner ViewHolder, which sets the text and attaches click and focus handlers. Every holder writes
 * into the adapter's shared focusPosition. A click also passes that position to the listener
 * supplied through setListener.
 */
package com.calnovex.paotuan.ui.adapter.onlinecourses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CoursesBean

class CoursesDetailSingleAdapter(private val mNameList: MutableList<CoursesBean.CatalogBean>, var mContext: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the row last clicked or focused, taken from the holder's adapterPosition at that
     * moment; it is 0 until the user interacts.
     */
    private var focusPosition = 0
    /**
     * Stays null until setListener is called, and in that case a click only updates focusPosition.
     */
    private var listener: CoursesDetailSingleAdapter.Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_online_courses_detail_single, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // The position indexes mNameList directly, so the list must not shrink without the
            // adapter being notified, or this lookup goes out of bounds.
            holder.bind(mNameList[position], position)
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    interface Listener {
        /**
         * Callback invoked when type is clicked
         *
         * @param position Int
         */
        fun onTypeClick(position: Int)

        /**
         * Callback invoked when type is focused
         *
         * @param position Int
         */
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    fun setListener(listener: CoursesDetailSingleAdapter.Listener?) {
        this.listener = listener
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDramaSeriesName: TextView =itemView.findViewById(R.id.tv_drama_series_name)


        fun bind(bean: CoursesBean.CatalogBean, position: Int) {
            LogUtils.d("bean:$bean ,position $position")
            tvDramaSeriesName.text=bean.title


            // adapterPosition is read when the click happens, not captured in bind, so a row bound
            // at 3 reports 2 if an item above it was removed. It can be RecyclerView.NO_POSITION
            // (-1) for a holder no longer in the adapter.
            itemView.setOnClickListener(View.OnClickListener { v ->
                focusPosition = adapterPosition
                listener?.onTypeClick(focusPosition)
            })

            // Losing focus leaves focusPosition unchanged, so it keeps the last row that held
            // focus.
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
        }
    }
}

/*
 * Shows a course's catalog entries as a list of titles, one row per CatalogBean, and turns a row
 * click into navigation to the course details screen. onBindViewHolder passes each item and its
 * position to the inner ViewHolder, which sets the title and attaches click and focus handlers.
 * Those handlers write the adapter's shared focusPosition. A click first reports that index to the
 * optional Listener, then navigates with the whole coursesBean and the clicked index in a Bundle.
 */
package com.calnovex.paotuan.ui.adapter.onlinecourses

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CoursesBean

/**
 * 描述：课程详情页-播放目录的adapter
 */
class CoursesDetailCatalogAdapter(private val mNameList: List<CoursesBean.CatalogBean>, val coursesBean:CoursesBean, var mContext:Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: Listener? = null
    /**
     * Index of the last clicked or focused row, starting at 0.
     */
    private var focusPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_online_courses_detail_catalog, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(mNameList.get(position),position)
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDramaSeriesName: TextView

        init {
            tvDramaSeriesName = itemView.findViewById(R.id.tv_drama_series_name)
        }

        fun bind(bean: CoursesBean.CatalogBean, position: Int) {
            LogUtils.d("bean:$bean ,position$position")
            tvDramaSeriesName.text = bean.title
            // adapterPosition is read when the click happens, not at bind time, so the index stays
            // current if rows move; it can be NO_POSITION (-1) while the row is being removed.
            itemView.setOnClickListener { view ->
                focusPosition = adapterPosition
                listener?.onTypeClick(focusPosition)
                val bundle = Bundle()
                bundle.putParcelable("coursesBean",coursesBean)
                bundle.putInt("position", focusPosition)
                // The clicked view must sit inside a NavHost whose graph defines the
                // catalog_to_courses_details action, or findNavController throws.
                Navigation.findNavController(view).navigate(R.id.catalog_to_courses_details, bundle)

            }

            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }

    interface Listener {
        fun onTypeFocus(position: Int, hasFocus: Boolean)

        fun onTypeClick(position: Int)
    }

}

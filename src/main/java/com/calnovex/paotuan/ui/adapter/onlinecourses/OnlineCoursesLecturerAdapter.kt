/*
 * Feeds a RecyclerView one lecturer row per LecturerBean from a single layout, showing the name
 * and loading the portrait into a circular image with Glide. Clicking a row records its position
 * in focusPosition and navigates to the lecturer details destination, passing the bean as a
 * Parcelable under "lecturerBean". Gaining focus also records the position.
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

import com.bumptech.glide.Glide
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.LecturerBean

class OnlineCoursesLecturerAdapter(
    private val mNameList: List<LecturerBean>,
    var mContext: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last clicked or focused row. It stays 0 until a row reacts and may be -1 (NO_POSITION) if
     * the holder has left the adapter.
     */
    internal var focusPosition = 0
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Only one view type exists, so this layout must provide tv_lecturer_name and cv_lecturer_img
     * for the ViewHolder lookups.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_online_courses_lecturer, parent, false)
        return ViewHolder(view)
    }


    /**
     * Holders of any other type are skipped silently. The position indexes straight into the same
     * list that getItemCount sizes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(mNameList[position], position)
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvLecturerName: TextView = itemView.findViewById(R.id.tv_lecturer_name)
        private val cvLecturerImg: CircleImageView = itemView.findViewById(R.id.cv_lecturer_img)


        /**
         * Called on each rebind, which replaces both listeners so a recycled view navigates with
         * its current bean. mContext must not be null here, because the !! throws otherwise.
         */
        fun bind(bean: LecturerBean, position: Int) {
            LogUtils.d("bean:$bean ,position $position")
            tvLecturerName.text = bean.name
            Glide.with(mContext!!).load(bean.portrait).into(cvLecturerImg)
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    focusPosition = adapterPosition
                    val bundle = Bundle()
                    bundle.putParcelable("lecturerBean", bean)
                    Navigation.findNavController(view)
                        .navigate(R.id.main_to_lecturer_details, bundle)
                }
            })
            itemView.onFocusChangeListener = object : View.OnFocusChangeListener{
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            }
        }
    }
    interface Listener {
        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}

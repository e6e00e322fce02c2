/*
 * Shows a course cover image for each CoursesBean in a RecyclerView. Clicking a row navigates to
 * the course detail destination with that row's bean packed in a Bundle. Focusing a row records
 * its adapter position in focusPosition. A RouteListListener can be stored through
 * setRouteListListener, but row clicks navigate directly rather than going through it.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CoursesBean

class CourseRecommendAdapter(private val mNameList: List<CoursesBean>, var mContext: Context) : RecyclerView.Adapter<CourseRecommendAdapter.ViewHolder>() {
    private var focusPosition: Int = 0
    private var listener: RouteListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_match_activity, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList[position], position)
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The image view is found once per holder and reused by every bind of that holder.
         */
        private var imCoursesPic: ImageView = itemView.findViewById(R.id.im_courses_pic)

        fun bind(bean: CoursesBean?, position: Int) {
            // The bean is nullable, so coverImage may be passed to Glide as null.
            Glide.with(mContext)
                    .load(bean?.coverImage)
                    .into(imCoursesPic)

            itemView.setOnClickListener {
                val bundle = Bundle()
                // The detail screen reads the bean under the key "coursesBean"; because
                // putParcelable is used, CoursesBean must be Parcelable.
                bundle.putParcelable("coursesBean", bean)
                // findNavController searches the clicked view's hierarchy, so the list must be
                // hosted inside a NavHost whose graph defines main_goto_courses_detail.
                Navigation.findNavController(it).navigate(R.id.main_goto_courses_detail, bundle)
            }
            itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // adapterPosition is read when focus arrives, so focusPosition matches the
                    // row's position at that moment.
                    focusPosition = adapterPosition
                }
            })
        }
    }

    interface RouteListListener {
        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    fun setRouteListListener(listener: RouteListListener?) {
        this.listener = listener
    }
}

/*
 * Lists courses in a RecyclerView: each row shows the title, a price and a cover image loaded by
 * Glide. The inner ViewHolder scales the bean's stored price down by 100 and formats it with a
 * currency sign. A click records the row's adapterPosition in focusPosition and navigates to the
 * course details destination, passing the whole bean in a Bundle. Focus gains also update
 * focusPosition. The listener kept by setListener is not called on the click path.
 */
package com.calnovex.paotuan.ui.adapter.onlinecourses

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CoursesBean

class LecturerDetailsAdapter(private val mNameList: MutableList<CoursesBean>, var mContext: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the adapterPosition of the last clicked or focused row; it starts at 0.
     */
    private var focusPosition = 0
    private var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_lecturer_courses, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Binds by list index, so mNameList and getItemCount must agree when RecyclerView asks
            // for a row.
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

    fun setListener(listener: LecturerDetailsAdapter.Listener?) {
        this.listener = listener
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCoursesPrice: TextView =itemView.findViewById(R.id.tv_courses_price)
        private val tvCoursesName: TextView =itemView.findViewById(R.id.tv_courses_name)
        private val imCoursesPic: ImageView =itemView.findViewById(R.id.im_courses_pic)


        fun bind(bean: CoursesBean, position: Int) {
            LogUtils.d("bean:$bean position:$position")
            tvCoursesName.text=bean.title
            // A null price throws a NullPointerException at the !!. The division by 100f yields a
            // Float, so a stored 1990 becomes 19.9 and a stored 1000 becomes 10.0.
            val price= bean.price!!.toInt()/100f // 单位转化成元

            // The Float's toString supplies the digits, so the text reads "¥ 19.9" or "¥ 10.0",
            // with no fixed count of decimal places.
            tvCoursesPrice.text=String.format("¥ %s",price.toString()) // 单位转化成元
            // mContext must be non-null for every bind, because the !! throws otherwise.
            Glide.with(mContext!!)
                .load(bean.coverImage)
                .into(imCoursesPic)

            // The bean travels under the key "coursesBean". The NavController is found by walking
            // up from the clicked view, so the list must live inside a navigation host.
            itemView.setOnClickListener(View.OnClickListener { v ->
                focusPosition = adapterPosition
                val bundle = Bundle()
                bundle.putParcelable("coursesBean", bean)
                Navigation.findNavController(v).navigate(R.id.lecture_to_courses_details,bundle)
            })

            // Losing focus does nothing, so focusPosition keeps the last row that gained focus.
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
        }
    }
}

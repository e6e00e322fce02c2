/*
 * Feeds a RecyclerView one row per CoursesBean, alternating two layouts by position parity, and
 * shows each course's title, lecturer and cover image loaded with Glide. Clicking a row records
 * its position in focusPosition and navigates to the course detail destination, passing the bean
 * as a Parcelable under "coursesBean". Gaining focus also records the position.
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

class OnlineCoursesAdapter(
    private val mNameList: List<CoursesBean>,
    var mContext: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the row last clicked or focused, written by every ViewHolder's listeners and
     * readable within the module. It stays 0 until a row reacts, and can be
     * RecyclerView.NO_POSITION (-1) if the event arrives after the row has left the adapter.
     */
    internal var focusPosition = 0

    private val DEFAULT = 0x301
    private val HEIGHT = 0x302


    /**
     * Picks the type by parity: position 4 gives DEFAULT and position 5 gives HEIGHT, so the two
     * row styles alternate.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position % 2 == 0) {
            // even
            DEFAULT
        } else {
            // odd
            HEIGHT

        }
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }


    /**
     * DEFAULT rows (even positions) get item_online_courses_height and every other type gets
     * item_online_courses. Both layouts must contain the three ids the ViewHolder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DEFAULT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_online_courses_height, parent, false)
            ViewHolder(view)
        }else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_online_courses, parent, false)
            ViewHolder(view)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(mNameList[position], position)
        }


    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCoursesName: TextView = itemView.findViewById(R.id.tv_courses_name)
        private val tvLecturerName: TextView = itemView.findViewById(R.id.tv_lecturer_name)
        private val imLecturerPic: ImageView = itemView.findViewById(R.id.im_lecturer_pic)

        /**
         * Runs on every bind, so both listeners are replaced each time and a recycled view
         * navigates with the bean it now shows. mContext must be non-null here, or the !! throws.
         */
        fun bind(bean: CoursesBean, position: Int) {
            LogUtils.d("bean:$bean position:$position")
            tvCoursesName.text = bean.title
            // A null lecturer still formats, and the text null is shown after the prefix.
            tvLecturerName.text = String.format("讲师：%s", bean.lecturer?.name)
            Glide.with(mContext!!).load(bean.coverImage).into(imLecturerPic)
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    focusPosition = adapterPosition
                    val bundle = Bundle()
                    bundle.putParcelable("coursesBean", bean)
                    Navigation.findNavController(view)
                        .navigate(R.id.main_to_courses_detail, bundle)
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

/*
 * Lists lecturers in a RecyclerView: each row shows the name, the resume text and a portrait that
 * Glide loads from the bean's portrait field. Binding follows the same path as the other adapters:
 * create the row, look up the bean by position and let the inner ViewHolder fill the views and
 * attach handlers. A click stores the row's adapterPosition in focusPosition, then puts the bean
 * into a Bundle and navigates to the lecturer details destination. The listener field is set
 * through setListener, but it plays no part in the click path here.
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

class LecturerAdapter(private val mNameList: MutableList<LecturerBean>, var mContext: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from adapterPosition on each click and each focus gain; it starts at 0.
     */
    private var focusPosition = 0
    private var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_lecturer, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // onCreateViewHolder only ever builds the inner ViewHolder, so this check passes for
            // every row.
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

    fun setListener(listener: LecturerAdapter.Listener?) {
        this.listener = listener
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvLecturerName: TextView =itemView.findViewById(R.id.tv_lecturer_name)
        private val tvLecturerResume: TextView =itemView.findViewById(R.id.tv_lecturer_resume)
        private val cvLecturerImg: CircleImageView =itemView.findViewById(R.id.cv_lecturer_img)


        fun bind(bean: LecturerBean, position: Int) {
            LogUtils.d("bean:$bean position:$position")
            tvLecturerName.text=bean.name
            tvLecturerResume.text=bean.resume
            // mContext must be non-null whenever a row is bound, because the !! throws a
            // NullPointerException otherwise. Glide ties the image request to this context, not to
            // the row's view.
            Glide.with(mContext!!)
                .load(bean.portrait)
                .into(cvLecturerImg)

            // The NavController is found from the clicked view and its parents, so the list must
            // sit inside a navigation host. The destination reads the bean under the key
            // "lecturerBean", which has to match whatever the receiving screen looks up.
            itemView.setOnClickListener(View.OnClickListener { v ->
                focusPosition = adapterPosition
                val bundle = Bundle()
                bundle.putParcelable("lecturerBean", bean)
                Navigation.findNavController(v).navigate(R.id.lecturer_to_details,bundle)
            })

            // Only gaining focus is recorded, so focusPosition remembers the last focused row
            // after focus moves off the list.
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
        }
    }
}

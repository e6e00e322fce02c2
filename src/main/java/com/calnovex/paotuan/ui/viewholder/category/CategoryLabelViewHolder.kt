/*
 * Manages a category-page row of sub-category labels in a horizontal nested list. Clicks on labels
 * are passed up to an outside ClickListener. initCategoryLabel builds the adapter and connects its
 * callbacks to this holder. setClickListener supplies the receiver of those callbacks. bind tracks
 * the holder's own adapter position on click or focus.
 */
package com.calnovex.paotuan.ui.viewholder.category

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BusinessCategory
import com.calnovex.paotuan.ui.adapter.user.CategoryLabelAdapter

class CategoryLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rvOneRecycler: RecyclerView = itemView.findViewById(R.id.rv_one_recycler)
    private var categoryLabelAdapter: CategoryLabelAdapter? = null
    private var focusPosition = 0
    /**
     * Read each time a label is clicked, so it can be set before or after initCategoryLabel.
     */
    private var listener: ClickListener? = null

    fun initCategoryLabel(list: List<BusinessCategory.SubCategoriesBean>, context: Context) {
        LogUtils.d("---init---HotWordAdapter")
        categoryLabelAdapter = CategoryLabelAdapter(list, context)
        val linear = LinearLayoutManager(context)
        linear.orientation = RecyclerView.HORIZONTAL
        rvOneRecycler.layoutManager = linear
        rvOneRecycler.adapter = categoryLabelAdapter
        // A click forwards the label's position within the inner list, not this holder's position.
        // If no listener is set, the click is dropped.
        categoryLabelAdapter?.setClickListener(object :CategoryLabelAdapter.ClickListener{
            override fun onTypeClick(pos: Int) {
                listener?.onTypeClick(pos)
            }

            // Label focus changes are received but not passed on.
            override fun onTypeFocus(pos: Int, hasFocus: Boolean) {
            }
        })
    }

    fun setClickListener(listener: ClickListener?) {
        this.listener = listener
    }

    fun bind() {
        itemView.setOnClickListener { view ->
            this.focusPosition = adapterPosition
        }
        itemView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                this.focusPosition = adapterPosition
            }
        }
    }

    /**
     * Implemented by whoever owns this row to react to a chosen sub-category by its index.
     */
    interface ClickListener {
        fun onTypeClick(position: Int)
    }
}

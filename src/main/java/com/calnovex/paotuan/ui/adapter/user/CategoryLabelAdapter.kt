/*
 * Shows each business subcategory as a row with its name and image, loaded with Glide from
 * image_url. Clicking a row and focusing a row both store the row's adapter position in
 * focusPosition. A click also forwards that position to the ClickListener, if one was set through
 * setClickListener. The list is not nullable, so its size is the row count directly.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BusinessCategory

class CategoryLabelAdapter(private val mNameList: List<BusinessCategory.SubCategoriesBean>, var mContext: Context) : RecyclerView.Adapter<CategoryLabelAdapter.ViewHolder>() {
    private var focusPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_category_label, parent, false)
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
         * The view lookups run once per holder, when RecyclerView creates it, so they are not
         * repeated on each bind.
         */
        var tvBusinessCategoryName = itemView.findViewById(R.id.tv_business_category_name) as TextView
        var imBusinessCategoryImage = itemView.findViewById(R.id.im_business_category_image) as ImageView

        fun bind(bean: BusinessCategory.SubCategoriesBean, position: Int) {
            tvBusinessCategoryName.text = bean.name

            // The same default image serves as placeholder and error drawable, so a row never
            // keeps a stale image from a recycled bind while loading or after a failed load;
            // dontAnimate stops a fade when the image is swapped.
            val options = RequestOptions().placeholder(R.mipmap.icon_default_long).error(R.mipmap.icon_default_long).dontAnimate()
            Glide.with(mContext)
                    .load(bean.image_url)
                    .apply(options)
                    .into(imBusinessCategoryImage)

            // The click listener is replaced on every bind, so a recycled row reports its new
            // position.
            itemView.setOnClickListener {
                focusPosition = adapterPosition
                // The listener is null until setClickListener is called; before that, a click only
                // updates focusPosition.
                listener?.onTypeClick(focusPosition)
            }

            itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            })
        }
    }

    interface ClickListener {
        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    /**
     * Declared after the ViewHolder, but any bound click reads it when the click happens, so a
     * listener set after binding still receives clicks.
     */
    private var listener: ClickListener? = null

    fun setClickListener(listener: ClickListener?) {
        this.listener = listener
    }
}

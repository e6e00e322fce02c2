/*
 * Shows the cart groups chosen for order confirmation as a RecyclerView list, with one row per
 * GroupsBean giving its name, price, quantity and image. The list is fixed when the adapter is
 * built. Each bind fills the row's views and installs click and focus listeners, and both
 * listeners write the row's adapter position into the adapter-wide focusPosition. Images load
 * through Glide with the adapter's context, so mContext must be non-null before any row binds.
 */
package com.calnovex.paotuan.ui.adapter.business

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CartsCheckBean
import com.calnovex.paotuan.utils.Util

class ConfirmOrderGoodAdapter(private val mNameList: List<CartsCheckBean.CartBean.GroupsBean>, var mContext: Context?) : RecyclerView.Adapter<ConfirmOrderGoodAdapter.ViewHolder>() {
    /**
     * Shared by all rows, so it holds whichever row was clicked or focused most recently; it
     * starts at 0.
     */
    internal var focusPosition = 0
    var listener: ConfirmOrderGoodAdapter.Listener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_confirm_good_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList[position], position)
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvGoodName: TextView = itemView.findViewById(R.id.tv_good_name)
        private val tvConfirmOrderPrice: TextView = itemView.findViewById(R.id.tv_confirm_order_price)
        private val tvGoodNum: TextView = itemView.findViewById(R.id.tv_good_num)
        private val imGoodImage: ImageView = itemView.findViewById(R.id.im_good_image)

        fun bind(bean: CartsCheckBean.CartBean.GroupsBean?, position: Int) {
            LogUtils.d("position:$position")
            tvGoodName.text = bean?.name
            // The price goes through Util.fenToYuan before formatting; a null bean or price leaves
            // a null argument, which String.format prints as "¥null".
            tvConfirmOrderPrice.text = String.format("¥%s", bean?.price?.let { Util.fenToYuan(it) })
            // A quantity of 3 renders as "X 3".
            tvGoodNum.text = String.format("X %s", bean?.quantity)
            val options = RequestOptions()
                    .placeholder(R.mipmap.icon_default_long)
                    .error(R.mipmap.icon_default_long)
                    .dontAnimate()
            // The same drawable serves as placeholder and error image, and dontAnimate turns off
            // Glide's transition when the image arrives.
            Glide.with(mContext!!).load(bean?.image_path).apply(options).into(imGoodImage)
            // adapterPosition is read when the event fires rather than at bind time, so it
            // reflects the row's current place in the list.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                  focusPosition = adapterPosition
                }
            })
            itemView.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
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

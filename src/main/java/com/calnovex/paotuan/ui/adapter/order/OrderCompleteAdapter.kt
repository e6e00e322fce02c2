/*
 * Shows a list of order group entries as rows of item_business_order_complete, each with an image,
 * name, quantity and price. onCreateViewHolder inflates a row, and the ViewHolder init looks up
 * its four views once. onBindViewHolder passes the entry at that position to ViewHolder.bind,
 * which fills the views. Click and focus handlers on every row write that row's current adapter
 * position into the adapter-wide focusPosition.
 */
package com.calnovex.paotuan.ui.adapter.order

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
import com.calnovex.paotuan.bean.OrderBean
import com.calnovex.paotuan.utils.Util

/**
 * The adapter reads mNameList on every getItemCount and bind, so row count and content follow that
 * list directly. mContext is nullable, but bind dereferences it with !!, so it must be set before
 * the first row binds or a NullPointerException is thrown.
 */
class OrderCompleteAdapter(  private val mNameList: List<OrderBean.RecordsBean.BasketBean.GroupBean>,var mContext: Context?) :
    RecyclerView.Adapter<OrderCompleteAdapter.ViewHolder>() {
    private var listener: Listener? = null// 点击类型的监听
    /**
     * One value shared by every row: the adapter position of the row last clicked or focused,
     * starting at 0.
     */
    private var focusPosition = 0

    interface Listener {
        /***
         * 点击某个类型
         *
         * @param position
         */
        fun onTypeClick(position: Int)

        /***
         * 某个Item可以获得焦点
         *
         * @param position
         */
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_business_order_complete, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList[position],position)
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        private var tvOrderCompleteName: TextView
        var tvOrderCompletePrice: TextView
        var tvOrderCompleteNum: TextView
        var imGoodPic: ImageView
        /**
         * Every field is read through ?., so a null bean does not throw here; it shows the
         * placeholder image and texts containing "null".
         */
        fun bind(bean: OrderBean.RecordsBean.BasketBean.GroupBean?,position: Int) {
            LogUtils.d("position:$position")
            // The same drawable serves as placeholder and error image, and dontAnimate stops Glide
            // from fading in the picture when a recycled row gets a new image.
            val options = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()

            Glide.with(mContext!!)
                .load(bean?.image_path)
                .apply(options)
                .into(imGoodPic)
            // %s prints the quantity as it is, so 3 shows "X 3" and a null quantity shows "X
            // null".
            tvOrderCompleteNum.text =  String.format("X %s", bean?.quantity)
            tvOrderCompleteName.text = bean?.name
            // Util.fenToYuan runs only for a non-null price; a null price leaves the let result
            // null and the text becomes "¥null".
            tvOrderCompletePrice.text = String.format("¥%s", bean?.price?.let { Util.fenToYuan(it) })
            // Listeners are set again on every bind and read adapterPosition when the event fires,
            // not the bound position, so they see the row's current place; that value is -1
            // (RecyclerView.NO_POSITION) if the row has left the adapter.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    focusPosition = adapterPosition
                }
            })
            //item获得焦点的回调
            itemView.onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(view: View, hasFocus: Boolean) {
                        if (hasFocus) {
                            focusPosition = adapterPosition
                        }
                    }
                }

        }

        /**
         * Runs once per holder, before any bind, so rebinding a recycled row does not search the
         * view tree again.
         */
        init {
            tvOrderCompleteName = itemView.findViewById(R.id.tv_order_complete_name)
            tvOrderCompletePrice = itemView.findViewById(R.id.tv_order_complete_price)
            tvOrderCompleteNum = itemView.findViewById(R.id.tv_order_complete_num)
            imGoodPic = itemView.findViewById(R.id.im_good_pic)
        }
    }
}

/*
 * Shows a list of FootPrintBean shops as RecyclerView rows and routes row taps and delete-button
 * taps. onCreateViewHolder inflates item_me_collect_list into a DefaultViewHolder, and
 * onBindViewHolder fills it from mNameList at that position. A row tap opens
 * businessNestedFragment with the shop's id and name. A delete tap reports the row position to the
 * HomeListener, if one was set through setHomeListener.
 */
package com.calnovex.paotuan.ui.adapter.footprint

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.ext.setSingleClickListener
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.FootPrintBean
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class FootPrintAdapter(
    var mNameList: List<FootPrintBean>,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setHomeListener is called, and then delete taps report nothing.
     */
    private var listener: HomeListener? = null
    var defaultViewHolder: DefaultViewHolder? = null

    private var focusPosition = 0

    init {
        setHasStableIds(true)
    }

    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder$defaultViewHolder")
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_me_collect_list, parent, false)
        // Overwritten on every creation, so it refers only to the most recently inflated holder,
        // not to any particular row.
        defaultViewHolder = DefaultViewHolder(view)
        return defaultViewHolder as DefaultViewHolder
    }

    /**
     * Rows are bound only when the holder is a DefaultViewHolder, which is the only type
     * onCreateViewHolder makes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            holder.bind(mNameList[position])
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    // Stable ids are simply the adapter positions
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {


        private val imCover: ImageView = itemView.findViewById(R.id.im_cover)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvScore: TextView = itemView.findViewById(R.id.tv_score)
        private val tvDistance: TextView = itemView.findViewById(R.id.tv_distance)
        private val tvMinimumInfo: TextView = itemView.findViewById(R.id.tvMinimumInfo)
        private val mrbScore: MaterialRatingBar = itemView.findViewById(com.calnovex.paotuan.merchant.R.id.mrb_score)


        private val buttonFootprintDelete: Button = itemView.findViewById(R.id.button_footprint_delete)
        /**
         * Shadows the adapter's focusPosition, so the click, focus and delete handlers update only
         * this holder's copy.
         */
        private var focusPosition = 0
        fun bind(bean: FootPrintBean) {
            var options = RequestOptions().placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()
            // TextUtils.isEmpty is true for both null and an empty string, so either case falls
            // back to shop_door_image. The same default image serves as placeholder and error
            // image.
            if (!TextUtils.isEmpty(bean.image_path)) {
                Glide.with(mContext).load(bean.image_path).apply(options).into(imCover)
            } else {
                Glide.with(mContext).load(bean.shop_door_image).apply(options).into(imCover)
            }
            tvName.text = bean.name
            // The same rating drives the star bar, as a Float, and the text.
            mrbScore.rating = (bean.rating).toFloat()
            tvScore.text = bean.rating.toString()
            tvDistance.text = bean.distance
            // The amount is inserted with %s, so it appears exactly as its string form, for
            // example 15.0 gives " 起送¥15.0".
            tvMinimumInfo.text = String.format(" 起送¥%s", bean.float_minimum_order_amount)
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it reflects
                // the row's current place in the list.
                focusPosition = adapterPosition

                val bundle = Bundle()
                bundle.putInt("shopId", bean.restaurantId)
                bundle.putString("shopName", bean.name)
                //把shopName传到商家界面
                Navigation.findNavController(it).navigate(R.id.businessNestedFragment, bundle)
            }
            itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }

            // The delete tap goes through setSingleClickListener with a 1000 ms interval. It
            // passes the position current at tap time to onTypeClick.
            buttonFootprintDelete.setSingleClickListener(1000L) {
                focusPosition = adapterPosition
                listener?.onTypeClick(focusPosition)
            }
        }

        override fun onClick(v: View?) {
        }
    }


    /**
     * Callbacks from the rows, and only onTypeClick is called here, with the position of the row
     * whose delete button was tapped.
     */
    interface HomeListener {
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun onTypeClick(position: Int)
    }

}

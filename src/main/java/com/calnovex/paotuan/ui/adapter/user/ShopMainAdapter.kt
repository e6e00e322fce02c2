/*
 * Renders shop recommendations as item_shop_main rows showing the name, a rating bar with its
 * numeric score, a minimum order line, a cover image, an activity label and a distance line.
 * Tapping a row navigates through the main_to_business action with the shop's id and name.
 * onCreateViewHolder inflates the row, and the holder looks up its views once in its constructor.
 * bind fills them from a RecordsBean, and a focus listener records the focused row in
 * focusPosition.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ActivitiesBean
import com.calnovex.paotuan.bean.Recommendation

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class ShopMainAdapter(private val mNameList: List<Recommendation.RecordsBean>?, var mContext: Context) :
    RecyclerView.Adapter<ShopMainAdapter.ViewHolder>() {
    private var listener: Listener? = null
    private var focusPosition = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvShopTitle: TextView = itemView.findViewById(R.id.tv_shop_title)
        private val imShopCover: ImageView = itemView.findViewById(R.id.im_shop_cover)
        private val mrbScore: MaterialRatingBar = itemView.findViewById(com.calnovex.paotuan.merchant.R.id.mrb_score)
        private val tvRating: TextView = itemView.findViewById(R.id.tv_rating)
        private val tvActivitiesIconName: TextView = itemView.findViewById(R.id.tv_activities_icon_name)
        private val tvActivitiesContext: TextView = itemView.findViewById(R.id.tv_activities_context)
        private val tvMinimumInfo: TextView = itemView.findViewById(R.id.tv_minimum_info)
        private val tvDistance: TextView = itemView.findViewById(R.id.tv_distance)
        fun bind(bean: Recommendation.RecordsBean, position: Int) {
            tvShopTitle.text=bean.name
            //mrb_score
            mrbScore.rating= bean.rating
            // The same rating value drives both the stars and the text; for example, 4.5 shows as
            // "4.5".
            tvRating.text= bean.rating.toString()

            // Fills the two %s slots with float_minimum_order_amount and then the tips of
            // piecewise_agent_fee; the rest of the text is fixed.
            var  s:String =
                String.format("起送¥%s | %s 人均¥39/人", bean.float_minimum_order_amount,bean.piecewise_agent_fee.tips)
            tvMinimumInfo.text= s

            //image_path 为空则取 shop_door_image地址
            val options1: RequestOptions = RequestOptions()
                .placeholder(R.mipmap.icon_default_long) // placeholder介绍：  预计图
                .error(R.mipmap.icon_default_long) // error介绍：  加载失败的图片
                .dontAnimate()
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to
            // shop_door_image.
            if (!TextUtils.isEmpty(bean.image_path)) {
                Glide.with(mContext)
                    .load(bean.image_path)
                    .apply(options1)
                    .into(imShopCover)
            } else {
                Glide.with(mContext)
                    .load(bean.shop_door_image)
                    .apply(options1)
                    .into(imShopCover)
            }

            val activities: List<ActivitiesBean> = bean.activities
            // Each activity writes to the same two views, so after the loop they show the last
            // activity's icon name and description.
            for (bean in activities) {
                tvActivitiesIconName.text=bean.icon_name
                tvActivitiesContext.text= bean.description
            }

            // At 1000 or more, the distance is divided by 1000 and shown with one decimal; for
            // example, 1500 gives "<order_lead_time> 1.5 Km ". Below that it is shown whole in
            // metres; for example, 850 gives "<order_lead_time> 850 m".
            if (bean.distance >= 1000) {
                s = String.format(
                    "%s %.1f Km ",
                    bean.order_lead_time,
                    (bean.distance / 1000)
                )
                tvDistance.text= s
            } else {
                s = String.format("%s %.0f m", bean.order_lead_time, bean.distance)
                tvDistance.text= s
            }

            itemView.setOnClickListener { v->
                LogUtils.d("---setOnClickListener--")
                val bundle = Bundle()
                bundle.putInt("shopId", bean.id)
                bundle.putString("shopName",  bean.name)
                // This uses the nav controller of the clicked row, so the list must be hosted
                // under a navigation graph that defines main_to_business.
                Navigation.findNavController(v).navigate(R.id.main_to_business, bundle)
            }
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    //一旦焦点获取就保存该位置
                    focusPosition = adapterPosition
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shop_main, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList!![position], position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}

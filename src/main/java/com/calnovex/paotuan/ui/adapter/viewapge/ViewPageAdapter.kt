/*
 * Supplies the full-size pages of a shop screen, one page per position, and builds each page's
 * holder and fills it with the constructor data inside onCreateViewHolder. Position 0 maps to the
 * dishes layout, 1 to the profile layout and 2 to the evaluation layout. The adapter keeps the
 * last holder of each kind in a field so the update methods can push new shop detail or scores
 * into a page that already exists. If no holder of that kind has been created yet, an update call
 * only stores currentShopDetailBean, where the method sets it.
 */
package com.calnovex.paotuan.ui.adapter.viewapge

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.bean.ShopRatings
import com.calnovex.paotuan.bean.ShopRatingsTags
import com.calnovex.paotuan.bean.ShopScores
import com.calnovex.paotuan.ui.viewholder.HeadViewHolder
import com.calnovex.paotuan.ui.viewholder.ShopViewHolder
import com.calnovex.paotuan.ui.viewholder.business.BusinessDishesViewHolder
import com.calnovex.paotuan.ui.viewholder.business.BusinessEvaluateViewHolder
import com.calnovex.paotuan.ui.viewholder.business.BusinessProfileViewHolder

import java.util.ArrayList

class ViewPageAdapter(
    var mContext: Context,
    var fragmentManager: FragmentManager,
    var currentShopMenuBean: ArrayList<ShopMenuBean>,
    var allShopRatingsTags: ArrayList<ShopRatingsTags>,
    var allShopRatings: ArrayList<ShopRatings>,
    var allShopScores: ShopScores?,
    var shopId: Int,
    var currentShopDetailBean: ShopDetailBean?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type keys returned by getItemViewType and matched in onCreateViewHolder; they only need
     * to differ from each other and from the default type 0 that super.getItemViewType returns.
     */
    private val DISHES = 0x101
    private val EVEALUATE = 0x102
    private val PROFILE = 0x103
    /**
     * Latest holder of each kind, null until onCreateViewHolder builds one; the update methods go
     * through these fields to refresh a page already on screen.
     */
    var businessDishesViewHolder: BusinessDishesViewHolder? = null
    var businessEvaluateViewHolder: BusinessEvaluateViewHolder? = null
    var businessProfileViewHolder: BusinessProfileViewHolder? = null
    private var listener: HomeListener? = null
    private var focusPosition = 0
    /**
     * Maps position directly to page kind (0 to DISHES, 1 to PROFILE, 2 to EVEALUATE); any other
     * position gets the default type, which onCreateViewHolder turns into an unfilled profile
     * page.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            DISHES
        } else if (position == 1) {
            PROFILE
        } else if (position == 2) {
            EVEALUATE
        } else {
            super.getItemViewType(position)
        }
    }

    init {
        // 设置适配器具有稳定的ID
        setHasStableIds(true)
    }
    /**
     * Re-runs initData on the existing evaluation holder with the new scores; the allShopScores
     * field is not changed, so a holder created later still gets the constructor value.
     */
    fun updateEvaluate(allShopScores: ShopScores?){
        businessEvaluateViewHolder?.initData(null, mContext, allShopScores)
    }
    /**
     * Stores the detail first so a profile page created later is built with it, then refreshes the
     * current profile holder if there is one.
     */
    fun setShopDetailBean(shopDetailBean: ShopDetailBean?){
        currentShopDetailBean = shopDetailBean
        businessProfileViewHolder?.initData(mContext,shopDetailBean)
    }
    /**
     * Same order for the dishes page: the detail is stored, then initGoodsType re-runs with it,
     * while the holder keeps the menu list it got in its constructor.
     */
    fun updateDishesViewHolder(shopDetailBean: ShopDetailBean?){
        currentShopDetailBean =  shopDetailBean
        businessDishesViewHolder?.initGoodsType(null, mContext, shopDetailBean)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LogUtils.d("viewType:" + viewType)
        return if (viewType ==DISHES){
            // 使用布局文件填充视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_business_order_dishes, parent, false)
            // Replaces the inflated params with -1 (MATCH_PARENT) in both directions so the page
            // fills the parent.
            view.layoutParams = ViewGroup.LayoutParams(-1, -1)
            // The holder is saved in the field before returning so the update methods reach this
            // instance; initGoodsType runs once here with whatever detail was set so far, possibly
            // null.
            businessDishesViewHolder = BusinessDishesViewHolder(view,fragmentManager,mContext,currentShopMenuBean,shopId)
            businessDishesViewHolder?.initGoodsType(null, mContext, currentShopDetailBean)
            businessDishesViewHolder!!
        }else if (viewType ==EVEALUATE){
            // 使用布局文件填充视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_business_evaluate, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -1)
            // Built from the constructor's tag, rating and score data, then initData fills it with
            // the current scores.
            businessEvaluateViewHolder = BusinessEvaluateViewHolder(view,allShopRatingsTags, allShopRatings, allShopScores)
            businessEvaluateViewHolder?.initData(null, mContext, allShopScores)
            businessEvaluateViewHolder!!
        }else if (viewType ==PROFILE){
            // 使用布局文件填充视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_business_profile, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -1)
            businessProfileViewHolder = BusinessProfileViewHolder(view)
            businessProfileViewHolder?.initData(mContext, currentShopDetailBean)
            businessProfileViewHolder!!
        } else{
            // 使用布局文件填充视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_business_profile, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -1)
            // Fallback for unknown types uses the profile layout without calling initData, and it
            // overwrites businessProfileViewHolder.
            businessProfileViewHolder = BusinessProfileViewHolder(view)
            businessProfileViewHolder!!
        }
    }

    /**
     * Only HeadViewHolder and ShopViewHolder are bound here; the page holders this adapter creates
     * get their data in onCreateViewHolder and the update methods instead.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeadViewHolder -> {
                holder.bind()
            }

            is ShopViewHolder -> {
                holder.bind()
            }
            else -> {

            }
        }
    }
    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    // 接口，定义选项卡点击和焦点变化的回调方法
    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
    /**
     * Page count is fixed at two, whatever the sizes of the data lists.
     */
    override fun getItemCount(): Int = 2
    /**
     * The id equals the position, as setHasStableIds(true) relies on: position 1 gets id 1.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

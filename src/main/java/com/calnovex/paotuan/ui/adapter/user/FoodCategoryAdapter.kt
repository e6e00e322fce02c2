/*
 * Drives a fixed three-row list: a search head whose hot words come from the local database, a row
 * of category labels, and a content row of recommendation records. Each holder is kept in a field
 * when RecyclerView creates it, so the public init and update methods can push data straight into
 * it. Content records that arrive before their holder exists are stored in pendingContentList,
 * applied when onCreateViewHolder builds the content holder, and then cleared. Label clicks go to
 * whatever HomeListener is set at click time; with none set they are dropped.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BusinessCategory
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.bean.SearchFoodBean
import com.calnovex.paotuan.ui.viewholder.HeadViewHolder
import com.calnovex.paotuan.ui.viewholder.ShopViewHolder
import com.calnovex.paotuan.ui.viewholder.category.CategoryContentViewHolder
import com.calnovex.paotuan.ui.viewholder.category.CategoryHeadViewHolder
import com.calnovex.paotuan.ui.viewholder.category.CategoryLabelViewHolder
import com.calnovex.paotuan.ui.viewholder.category.CategoryRecommendViewHolder
import com.calnovex.paotuan.utils.DbUtils

class FoodCategoryAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder matches; they only need
     * to differ from each other.
     */
    private val HEAD = 513
    private val RECOMMEND = 514
    private val CATEGORY = 771
    private val CONTENT = 1028

    /**
     * Each field holds the most recently created holder of its kind and stays null until
     * RecyclerView creates that row, so the methods below must handle null.
     */
    var categoryHeadViewHolder: CategoryHeadViewHolder? = null
    var categoryContentViewHolder: CategoryContentViewHolder? = null
    var categoryRecommendViewHolder: CategoryRecommendViewHolder? = null
    var categoryLabelViewHolder: CategoryLabelViewHolder? = null
    private var focusPosition = 0
    /**
     * Holds records given to updateCategoryContentViewHolder before the content holder exists;
     * onCreateViewHolder consumes them and resets the field to null.
     */
    private var pendingContentList: List<Recommendation.RecordsBean>? = null

    init {
        // getItemId returns the position, so each of the three fixed rows keeps one stable id.
        setHasStableIds(true)
    }

    /**
     * Positions 0, 1 and 2 map to HEAD, CATEGORY and CONTENT; because getItemCount is 3, the
     * adapter never asks for the else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> HEAD //头部输入框
            position == 1 -> CATEGORY //分类
            position == 2 -> CONTENT //内容
            else -> super.getItemViewType(position)
        }
    }

    /**
     * If the head holder has not been created yet, the list is dropped; the head loads its hot
     * words from the database when it is created instead.
     */
    fun initHotWordViewHolder(list: List<SearchFoodBean>) {
        LogUtils.d("---specialViewHolder$categoryHeadViewHolder")
        if (categoryHeadViewHolder != null) {
            categoryHeadViewHolder?.initHotWord(list, mContext)
        }
    }

    /**
     * Passes the labels to the label holder and makes a label's position reach
     * HomeListener.onCategoryClick; while the holder is null, both steps are skipped and the
     * labels are not kept.
     */
    fun initCategoryLabelViewHolder(list: List<BusinessCategory.SubCategoriesBean>) {
        if (categoryLabelViewHolder != null) {
            categoryLabelViewHolder?.initCategoryLabel(list, mContext)
        }
        categoryLabelViewHolder?.setClickListener(object :
            CategoryLabelViewHolder.ClickListener {
            override fun onTypeClick(position: Int) {
                if (listener != null) {
                    listener!!.onCategoryClick(position)
                }
            }
        })
    }

    /**
     * Example: records that arrive before row 2 is laid out are stored; the new content holder
     * first gets an empty list from initShopMain and then these records through updateData.
     */
    fun updateCategoryContentViewHolder(list: List<Recommendation.RecordsBean>) {
        LogUtils.d("---specialViewHolder$categoryContentViewHolder")
        if (categoryContentViewHolder != null) {
            categoryContentViewHolder?.updateData(list)
        } else {
            pendingContentList = list
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (viewType == HEAD) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_rv_category_head, parent, false)
            categoryHeadViewHolder = CategoryHeadViewHolder(view)
            // The DAO is initialised before searchFoodList is read, each time a head holder is
            // created.
            DbUtils.get().initSearchFoodBeanDao(mContext)
            val searchFoodList = DbUtils.get().searchFoodList
            categoryHeadViewHolder?.initHotWord(searchFoodList, mContext)
            return categoryHeadViewHolder as CategoryHeadViewHolder
        } else if(viewType == RECOMMEND){
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_rv_category_recommend, parent, false)
            categoryRecommendViewHolder = CategoryRecommendViewHolder(view)
            var recommendList = mutableListOf<String>()
            recommendList.add("必胜客")
            recommendList.add("茶百匠")
            recommendList.add("黄焖鸡")
            recommendList.add("炸鸡")
            recommendList.add("啤酒")
            categoryRecommendViewHolder?.initRecommend(recommendList, mContext)
            return categoryRecommendViewHolder as CategoryRecommendViewHolder
        } else if (viewType == CATEGORY) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_one_recyclerview, parent, false)
            val viewHolder = CategoryLabelViewHolder(view)
            // A newly created label holder has no labels until initCategoryLabelViewHolder is
            // called.
            categoryLabelViewHolder = viewHolder;
            return viewHolder
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_category_content, parent, false)
            categoryContentViewHolder = CategoryContentViewHolder(view)
            var shopMainList = mutableListOf<Recommendation.RecordsBean>()
            // The order matters: the holder starts with an empty list, then receives the pending
            // records, and clearing them stops a later content holder from replaying old data.
            categoryContentViewHolder?.initShopMain(shopMainList, mContext)
            pendingContentList?.let { categoryContentViewHolder?.updateData(it) }
            pendingContentList = null
            return categoryContentViewHolder as CategoryContentViewHolder
        }
    }

    /**
     * Holders that are neither HeadViewHolder nor ShopViewHolder are not bound here and get data
     * only through the init and update methods.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeadViewHolder -> {
                (holder as HeadViewHolder).bind()
            }

            is ShopViewHolder -> {
                (holder as ShopViewHolder).bind()
            }
        }
    }

    private var listener: HomeListener? = null


    /**
     * This adapter calls only onCategoryClick, and only from label clicks.
     */
    interface HomeListener {
        fun onTypeFocus(position: Int, HasFocus: Boolean)
        fun onTypeClick(position: Int)
        fun onCategoryClick(position: Int)
    }

    fun setHomeListener(listener: HomeListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return 3
    }

    /**
     * Using the position as the id works with the fixed row count.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

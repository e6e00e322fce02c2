/*
 * Drives a two-row home list: a head row with hot words from the local database, a banner, a
 * notice marquee and course recommendations, and a shop row of recommendation records. Each update
 * method saves its list in a field and pushes it into the live holder if one exists.
 * onCreateViewHolder replays the saved lists into a new holder, so data can arrive before or after
 * RecyclerView creates the rows.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BannerBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.bean.SchoolNoticeBean
import com.calnovex.paotuan.ui.viewholder.HeadViewHolder
import com.calnovex.paotuan.ui.viewholder.ShopViewHolder
import com.calnovex.paotuan.utils.DbUtils

/***
 * 主页
 */
class HomeAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var coursesBeanList: List<CoursesBean> = mutableListOf<CoursesBean>()
    /**
     * View type codes for positions 0 and 1.
     */
    private val HEAD = 257
    private val SHOP = 258
    /**
     * Each field holds the most recently created holder and stays null until its row is created,
     * which the update methods allow for.
     */
    var headViewHolder: HeadViewHolder? = null
    var shopViewHolder: ShopViewHolder? = null
    private var focusPosition = 0

    init {
        setHasStableIds(true)
    }

    /**
     * Because getItemCount is 2, only positions 0 and 1 are ever asked for.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            HEAD //头部输入框
        } else if (position == 1) {
            SHOP
        } else {
            super.getItemViewType(position)
        }
    }

    private var shops: List<Recommendation.RecordsBean> = emptyList() // for a shop holder made later
    /**
     * Example: if records arrive first, shops keeps them and the shop holder later starts with a
     * copy; if the holder already exists, updateData gets the list at once.
     */
    fun updateShopDataViewHolder(list: List<Recommendation.RecordsBean>) {
        shops = list
        LogUtils.d("---specialViewHolder" + shopViewHolder)
        if (shopViewHolder != null) {
            shopViewHolder?.updateData(list)
        }
    }

    private var notices: List<SchoolNoticeBean>? = null // for a head holder made later
    /**
     * Null means no data has arrived, so nothing is replayed for that part; an empty list that has
     * arrived is still replayed.
     */
    private var courses: List<CoursesBean>? = null
    private var banners: List<BannerBean>? = null

    /**
     * The ?. call skips a holder that does not exist yet, and the list waits in notices until the
     * head is created.
     */
    fun updateMarqueeView(schoolNoticeBeanList: List<SchoolNoticeBean>) {
        notices = schoolNoticeBeanList
        headViewHolder?.initMarqueeView(schoolNoticeBeanList, mContext)
    }

    fun updateCourses(coursesBeanList: List<CoursesBean>) {
        courses = coursesBeanList
        headViewHolder?.initCourseRecommend(coursesBeanList, mContext)
    }

    fun updateBanner(homeBanners: List<BannerBean>) {
        banners = homeBanners
        headViewHolder?.initBanner(homeBanners, mContext)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (viewType == HEAD) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_rv_home_head, parent, false)
            headViewHolder = HeadViewHolder(view)
            // The DAO is initialised before searchFoodList is read.
            DbUtils.get().initSearchFoodBeanDao(mContext)
            val searchFoodList = DbUtils.get().searchFoodList
            headViewHolder?.initHotWord(searchFoodList, mContext)
            // initBannerView is called before the saved lists are replayed, so it comes before any
            // initBanner call on this holder.
            headViewHolder?.initBannerView(mContext)
            notices?.let { headViewHolder?.initMarqueeView(it, mContext) }
            courses?.let { headViewHolder?.initCourseRecommend(it, mContext) }
            banners?.let { headViewHolder?.initBanner(it, mContext) }
            return headViewHolder as HeadViewHolder
        } else if (viewType == SHOP) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_rv_home_shop, parent, false)
            shopViewHolder = ShopViewHolder(view)
            // toMutableList makes a new list, so the holder does not share the stored shops list.
            var shopMainList = shops.toMutableList()
            shopViewHolder?.initShopMain(shopMainList, mContext)
            return shopViewHolder as ShopViewHolder
        } else {
            // Any other view type gets a shop-layout holder with no data, and it also replaces
            // shopViewHolder.
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_rv_home_shop, parent, false)
            shopViewHolder = ShopViewHolder(view)
            return shopViewHolder as ShopViewHolder
        }
    }

    /**
     * bind() runs on every bind, after the holder has already received data at creation or through
     * the update methods.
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


    interface HomeListener {
        fun onTypeFocus(position: Int, HasFocus: Boolean)
        fun onTypeClick(position: Int)
    }

    fun setHomeListener(listener: HomeListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Using the position as the stable id keeps one fixed id for each of the two rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

/*
 * Header row of the home list. The owning adapter fills it through the init methods: the shop
 * banner, the second banner, the hot-word and course rows, and the notice marquee. bind attaches
 * the click and focus listeners. onClick is shared by six entry views and turns each view id into
 * a navigation call with its own arguments. The marquee click listener reads
 * currentSchoolNoticeBeanList when a tap happens, so that list must match the order of the titles
 * the marquee was started with.
 */
package com.calnovex.paotuan.ui.viewholder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.HtmlActivity
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BannerBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.SchoolNoticeBean
import com.calnovex.paotuan.bean.SearchFoodBean
import com.calnovex.paotuan.ui.adapter.HomeBannerAdapter
import com.calnovex.paotuan.ui.adapter.user.CourseRecommendAdapter
import com.calnovex.paotuan.ui.adapter.user.HotWordAdapter
import com.calnovex.paotuan.ui.adapter.user.MultiViewTypesAdapter
import com.calnovex.paotuan.ui.viewholder.banner.OtherBannerViewHolder
import com.sunfusheng.marqueeview.MarqueeView
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView

class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Set from adapterPosition by the listeners in bind, either when the row is clicked or when it
     * gains focus.
     */
    private var focusPosition: Int = 0
    private val rvHotWord: RecyclerView = itemView.findViewById(R.id.rv_hot_word)
    private val rvMatchActivity: RecyclerView = itemView.findViewById(R.id.rv_match_activity)
    private val rlOnlineCoursesMain: RelativeLayout = itemView.findViewById(R.id.rl_online_courses_main)
    private val llHomeFood: LinearLayout = itemView.findViewById(R.id.ll_home_food)
    private val llHomeDrinks: LinearLayout = itemView.findViewById(R.id.ll_home_drinks)
    private val llHomeFruits: LinearLayout = itemView.findViewById(R.id.ll_home_fruits)
    private val llHomeFacilitate: LinearLayout = itemView.findViewById(R.id.ll_home_facilitate)
    private val llHomeRunningErrands: LinearLayout = itemView.findViewById(R.id.ll_home_running_errands)
    private val bannerViewType: BannerViewPager<String, OtherBannerViewHolder> = itemView.findViewById(R.id.banner_view_type)
    private val indicatorView: IndicatorView = itemView.findViewById(R.id.indicator_view)
    private val tvToOnlineCourses: TextView = itemView.findViewById(R.id.tv_to_online_courses)
    /**
     * Holds the notices in the same order as the marquee titles, so a marquee position can be used
     * directly as an index here.
     */
    private var currentSchoolNoticeBeanList: MutableList<SchoolNoticeBean> = mutableListOf()
    private val marqueeView: MarqueeView<String> = itemView.findViewById(R.id.marqueeView)

    private val bannerView: BannerViewPager<BannerBean, BannerViewHolder> = itemView.findViewById(R.id.banner_view)


    private var hotWordAdapter: HotWordAdapter? = null
    private var courseRecommendAdapter: CourseRecommendAdapter? = null


    /**
     * All settings are made before create, which builds the pages from homeBanners with the
     * HomeBannerAdapter set just above.
     */
    fun initBanner(homeBanners: List<BannerBean>, context: Context) {
        bannerView.apply {
            // Page changes animate over 600 ms. With auto play turned off, the 3000 ms interval
            // set below does not move the pages on its own.
            setScrollDuration(600)
            setOffScreenPageLimit(2)
            // indicator style, slide mode and gravity as raw library values
            setIndicatorStyle(4)
            setIndicatorSlideMode(3)
            setInterval(3000)
            setAutoPlay(false)
            setIndicatorGravity(0)
            // Indicator size comes from dimension resources: the slider radius from mm_3, the gap
            // from dp_4, and the widths from dp_4 for ordinary slides and dp_10 for the checked
            // one. The red colour pair likewise gives the ordinary colour first and the checked
            // colour second.
            setIndicatorSliderRadius(context.resources.getDimensionPixelSize(R.dimen.mm_3))
            disallowInterceptTouchEvent(true)
            setIndicatorSliderGap(bannerView.resources.getDimensionPixelOffset(R.dimen.dp_4))
            setIndicatorSliderWidth(
                bannerView.resources.getDimensionPixelOffset(R.dimen.dp_4),
                bannerView.resources.getDimensionPixelOffset(R.dimen.dp_10)
            )
            setIndicatorSliderColor(context.resources.getColor(R.color.red_normal_color), context.resources.getColor(R.color.red_checked_color))
            adapter = HomeBannerAdapter(context)
            create(homeBanners)
        }
    }

    fun initHotWord(list: List<SearchFoodBean>, context: Context) {
        LogUtils.d("---init---HotWordAdapter")
        // Each call makes a new HotWordAdapter and replaces the row's adapter, so calling it again
        // swaps in the new list instead of merging it with the old one.
        hotWordAdapter = HotWordAdapter(list, context)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvHotWord.layoutManager = manager
        rvHotWord.adapter = hotWordAdapter
    }

    fun initCourseRecommend(list: List<CoursesBean>, context: Context) {
        LogUtils.d("---init---CourseRecommendAdapter")
        courseRecommendAdapter = CourseRecommendAdapter(list, context)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvMatchActivity.layoutManager = manager
        rvMatchActivity.adapter = courseRecommendAdapter

        // The course list is attached in every case. App.imEnable only decides whether the
        // online-courses block is shown; when it is false the block is GONE and takes no space.
        if (App.imEnable) {
            rlOnlineCoursesMain?.visibility = View.VISIBLE
        } else {
            rlOnlineCoursesMain?.visibility = View.GONE
        }
    }


    /**
     * The two strings only give this banner two pages. What each page shows depends on
     * MultiViewTypesAdapter.
     */
    fun initBannerView(context: Context) {
        val list = mutableListOf<String>()
        list.add("1")
        list.add("2")
        bannerViewType.apply {
            setScrollDuration(600)
            setOffScreenPageLimit(2)
            // indicator style, slide mode and gravity as raw library values
            setIndicatorStyle(4)
            setIndicatorSlideMode(3)
            setInterval(3000)
            setAutoPlay(false)
            setIndicatorGravity(0)
            setIndicatorSliderRadius(context.resources.getDimensionPixelSize(R.dimen.mm_3))
            disallowInterceptTouchEvent(true)
            // Unlike initBanner, this banner draws its dots in the separate indicatorView from the
            // layout.
            setIndicatorView(indicatorView)
            setIndicatorSliderGap(bannerViewType.resources.getDimensionPixelOffset(R.dimen.dp_4))
            setIndicatorSliderWidth(
                bannerViewType.resources.getDimensionPixelOffset(R.dimen.dp_4),
                bannerViewType.resources.getDimensionPixelOffset(R.dimen.dp_10)
            )
            setIndicatorSliderColor(context.resources.getColor(R.color.red_normal_color), context.resources.getColor(R.color.red_checked_color))
            adapter = MultiViewTypesAdapter()
            create(list)
        }
    }

    fun initMarqueeView(schoolNoticeBeanList: List<SchoolNoticeBean>, context:Context) {
        // The new notices are copied into the field, and no reference to the caller's list is
        // kept. Every notice needs a non-null title, because the !! below throws a
        // NullPointerException on a null one.
        currentSchoolNoticeBeanList.clear()
        currentSchoolNoticeBeanList.addAll(schoolNoticeBeanList)
        val list = mutableListOf<String>()
        currentSchoolNoticeBeanList.forEach {
            list.add(it.title!!)
        }
        marqueeView.startWithList(list)

        // A new listener replaces the previous one on each call. For example, a tap on the second
        // title gives position 1, which opens HtmlActivity with notice 1's sourceCode and title.
        marqueeView.setOnItemClickListener(object : MarqueeView.OnItemClickListener {
            override fun onItemClick(position: Int, textView: TextView) {
                LogUtils.d("position:$position")
                LogUtils.d("textView:${textView.text}")
                val intent = Intent(context, HtmlActivity::class.java).apply {
                    putExtra("sourceCode", currentSchoolNoticeBeanList[position].sourceCode)
                    putExtra("title", currentSchoolNoticeBeanList[position].title)
                }
                context.startActivity(intent)
            }
        })
    }


    /**
     * Clicks on the entry views only work after bind has run, because this holder is registered as
     * the click listener for all six of them.
     */
    fun bind() {
        itemView.setOnClickListener {
            focusPosition = adapterPosition
        }
        itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) focusPosition = adapterPosition
        }
        llHomeFood.setOnClickListener(this)
        tvToOnlineCourses.setOnClickListener(this)
        llHomeDrinks.setOnClickListener(this)
        llHomeFruits.setOnClickListener(this)
        llHomeFacilitate.setOnClickListener(this)
        llHomeRunningErrands.setOnClickListener(this)
    }

    /**
     * Each of the four category tiles opens the same foodcategory destination and differs only in
     * its fixed id and display name. For example, ll_home_drinks passes mDefaultCategoryId 239.
     * Views with other ids fall through to the empty else branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_home_food -> {
                val bundle = Bundle()
                bundle.putInt("mDefaultCategoryId", 207)
                bundle.putString("mDefaultCategoryName", "美食")
                Navigation.findNavController(v).navigate(R.id.main_to_foodcategory, bundle)
            }
            R.id.ll_home_drinks -> {
                val bundle = Bundle()
                bundle.putInt("mDefaultCategoryId", 239)
                bundle.putString("mDefaultCategoryName", "饮料甜点")
                Navigation.findNavController(v).navigate(R.id.main_to_foodcategory, bundle)
            }
            R.id.ll_home_fruits -> {
                val bundle = Bundle()
                bundle.putInt("mDefaultCategoryId", 244)
                bundle.putString("mDefaultCategoryName", "水果")
                Navigation.findNavController(v).navigate(R.id.main_to_foodcategory, bundle)
            }
            R.id.ll_home_facilitate -> {
                val bundle = Bundle()
                bundle.putInt("mDefaultCategoryId", 252)
                bundle.putString("mDefaultCategoryName", "超市便利")
                Navigation.findNavController(v).navigate(R.id.main_to_foodcategory, bundle)
            }
            // The errands entry uses different keys, Name and a string type "1", and a different
            // destination. The online-courses link below passes no arguments.
            R.id.ll_home_running_errands -> {
                val bundle = Bundle()
                bundle.putString("Name", "跑腿代购")
                bundle.putString("type", "1")
                Navigation.findNavController(v).navigate(R.id.main_to_almighty_brother, bundle)
            }
            R.id.tv_to_online_courses -> {
                Navigation.findNavController(v).navigate(R.id.main_to_online_courses)
            }
            else -> {
            }
        }
    }
}

/*
 * Drives a two-row RecyclerView for the online courses screen. Position 0 is a header row with a
 * horizontal lecturer list and a course banner. Position 1 is a content row with category tabs
 * over a ViewPager and a two-column course grid. The adapter keeps the most recently created
 * holder of each type, and the update methods pass data to those holders. Each holder's bind
 * builds its inner list adapter, so bind must run before that holder's update, or the lateinit
 * adapter access throws. Tab selections go out through the listener stored in the companion object
 * by setHomeListener.
 */
package com.calnovex.paotuan.ui.adapter.onlinecourses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CategoryBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.LecturerBean
import com.calnovex.paotuan.ui.adapter.SimpleAdapter
import com.calnovex.paotuan.ui.fragment.secondmarket.SecondMarketViewPageFragment
import com.calnovex.paotuan.ui.viewholder.banner.ImageBannerViewHolder
import com.zhpan.bannerview.BannerViewPager

class OnlineCoursesMainAdapter(
    var mContext: Context?,
    private var mFragmentManager: FragmentManager
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType maps position 0 to TITLE and every other position to CONTENT.
     */
    private val TITLE = 0x101
    private val CONTENT = 0x102

    //焦点位置
    private var focusPosition = 0
    /**
     * These are set in onCreateViewHolder and replaced whenever a new holder of that type is
     * created. While one is null, the matching update call does nothing.
     */
    private var contentViewHolder: ContentViewHolder? = null
    private var titleViewHolder: TitleViewHolder? = null

    init {
        // getItemId returns the position, so the two rows keep ids 0 and 1.
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TITLE else CONTENT
    }

    /**
     * Sends the course list to the current content holder.
     */
    fun updateContentViewHolder(
        coursesBeanList: MutableList<CoursesBean>
    ) {
        contentViewHolder?.update(
            coursesBeanList
        )
    }

    /**
     * Sends the categories to the content holder, which rebuilds its tabs and pages.
     */
    fun updateContentCategory(
        categoryBeanList: MutableList<CategoryBean>
    ) {
        contentViewHolder?.updateCategory(
            categoryBeanList
        )
    }

    /**
     * Sends lecturers to the header holder. That holder must already be bound.
     */
    fun updateTitleLecturer(
        lecturerBeanList: MutableList<LecturerBean>
    ) {
        titleViewHolder?.update(
            lecturerBeanList
        )
    }

    /**
     * Sends the course list to the header banner, despite the parameter name.
     */
    fun updateTitle(
        categoryBeanList: MutableList<CoursesBean>
    ) {
        titleViewHolder?.updateBanner(
            categoryBeanList
        )
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Each branch stores its new holder in the matching field before returning it, so later
        // update calls reach that holder.
        when (viewType) {
            TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_online_courses_head, parent, false)
                titleViewHolder = TitleViewHolder(view, mContext)
                return titleViewHolder!!
            }
            CONTENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_online_courses_content, parent, false)
                contentViewHolder = ContentViewHolder(view, mContext, mFragmentManager)
                return contentViewHolder!!
            }
        }
        // Any other view type falls back to a content row and replaces contentViewHolder in the
        // same way.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_online_courses_content, parent, false)
        contentViewHolder = ContentViewHolder(view, mContext, mFragmentManager)
        return contentViewHolder!!
    }

    /**
     * A holder's bind rebuilds its inner adapter on every rebind. The adapter wraps the holder's
     * own backing list, so previously loaded data is still shown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                holder.bind()
            }
            is ContentViewHolder -> {
                holder.bind()
            }
            else -> {
            }
        }
    }

    /**
     * The listener is stored in the companion object, so every instance of this adapter shares it,
     * and the last call wins.
     */
    fun setHomeListener(listener: HomeListener?) {
        currentListener = listener
    }

    override fun getItemCount(): Int {
        // The count is fixed at two: the header and the content row.
        return 2
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        var currentListener: HomeListener? = null
    }

    class TitleViewHolder(itemView: View, var mContext: Context?) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        //焦点位置
        private var focusPosition = 0
        private val rvLecturer: RecyclerView = itemView.findViewById(R.id.rv_lecturer)
        private val bannerView: BannerViewPager<CoursesBean, ImageBannerViewHolder> =
            itemView.findViewById(R.id.banner_view)
        /**
         * This is assigned in bind. update reads it, so it must not be called earlier.
         */
        lateinit var onlineCoursesLecturerAdapter: OnlineCoursesLecturerAdapter
        /**
         * This is the backing list handed to the lecturer adapter. update replaces its contents in
         * place, so the adapter keeps seeing the same list instance.
         */
        private val allCoursesBeanList: MutableList<LecturerBean> = mutableListOf()
        private val tvGoLecturerMore: TextView = itemView.findViewById(R.id.tv_go_lecturer_more)
        fun update(
            coursesBeanList: MutableList<LecturerBean>
        ) {
            allCoursesBeanList.clear()
            allCoursesBeanList.addAll(coursesBeanList)
            onlineCoursesLecturerAdapter.notifyDataSetChanged()
        }

        fun updateBanner(
            coursesBeanList: MutableList<CoursesBean>
        ) {
            // The banner is reconfigured on every call and then created with the given courses.
            // The scroll duration is 600 and auto play is off.
            bannerView.apply {
                setScrollDuration(600)
                setOffScreenPageLimit(2)
                setIndicatorStyle(4)
                setIndicatorSlideMode(3)
                setInterval(3000)
                setAutoPlay(false)
                setIndicatorGravity(0)
                setIndicatorSliderRadius(context.resources.getDimensionPixelSize(R.dimen.mm_3))
                disallowInterceptTouchEvent(true)
                setIndicatorSliderGap(
                    resources.getDimensionPixelOffset(R.dimen.dp_4)
                )
                setIndicatorSliderWidth(
                    resources.getDimensionPixelOffset(R.dimen.dp_4),
                    resources.getDimensionPixelOffset(R.dimen.dp_10)
                )
                setIndicatorSliderColor(
                    context.resources.getColor(R.color.red_normal_color),
                    context.resources.getColor(R.color.red_checked_color)
                )
                // mContext!! throws if the holder was created with a null context.
                setAdapter(SimpleAdapter(mContext!!))
            }.create(coursesBeanList)
        }

        fun bind() {
            onlineCoursesLecturerAdapter = OnlineCoursesLecturerAdapter(
                allCoursesBeanList,
                mContext
            )
            rvLecturer.apply {
                // Lecturers scroll horizontally in one line.
                layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                // With no item animator, notifyDataSetChanged redraws the rows without change
                // animations.
                itemAnimator = null
                adapter = onlineCoursesLecturerAdapter
            }
            tvGoLecturerMore.setOnClickListener {
                // The NavController is looked up from the tapped view, so this row must sit inside
                // a navigation host.
                Navigation.findNavController(it).navigate(R.id.main_to_lecturer)
            }
            // focusPosition records the row's adapter position on click or when focus is gained.
            // These listeners are the only places that write it.
            itemView.setOnClickListener {
                focusPosition = adapterPosition
            }
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }

        override fun onClick(v: View?) {

        }


    }

    class ContentViewHolder(itemView: View, var mContext: Context?, var fragment: FragmentManager) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val rvOnlineCourses: RecyclerView = itemView.findViewById(R.id.rv_online_courses)
        /**
         * This is assigned in bind and read by update.
         */
        lateinit var onlineCoursesAdapter: OnlineCoursesAdapter
        private val imageNoContext: ImageView = itemView.findViewById(R.id.image_no_context)
        private val vp: ViewPager = itemView.findViewById(R.id.vp)
        private val tabOnlineCoursesTitle: SlidingTabLayout =
            itemView.findViewById(R.id.tab_online_courses_title)
        /**
         * titles and mFragments are parallel lists: tab i shows titles[i], and page i is
         * mFragments[i].
         */
        private val titles: MutableList<String> = mutableListOf()
        private val categoryList: MutableList<CategoryBean> = mutableListOf()
        /**
         * MyPagerAdapter reads this list directly, so its page count follows the current contents.
         */
        private val mFragments: MutableList<Fragment> = ArrayList()
        private var mAdapter: MyPagerAdapter? = null

        private val allCoursesBeanList: MutableList<CoursesBean> = mutableListOf()

        //焦点位置
        private var focusPosition = 0
        /**
         * Replaces the grid data in place. When the list is empty, the placeholder image is shown
         * and the grid is hidden. With one or more courses, the reverse happens.
         */
        fun update(
            coursesBeanList: MutableList<CoursesBean>
        ) {
            allCoursesBeanList.clear()
            allCoursesBeanList.addAll(coursesBeanList)
            onlineCoursesAdapter.notifyDataSetChanged()
            if (allCoursesBeanList.size <= 0) {
                imageNoContext.visibility = View.VISIBLE
                rvOnlineCourses.visibility = View.GONE
            } else {
                imageNoContext.visibility = View.GONE
                rvOnlineCourses.visibility = View.VISIBLE
            }
        }

        fun updateCategory(
            coursesBeanList: MutableList<CategoryBean>
        ) {
            // Categories, titles and fragments are all rebuilt from scratch. For example, three
            // categories produce three titles and three fragments, one per title.
            categoryList.clear()
            categoryList.addAll(coursesBeanList)
            titles.clear()
            mFragments.clear()

            for (bean in categoryList) {
                titles.add(bean.title)
            }
            for (s in titles) {
                // The !! throws if getInstance returns null for a title.
                mFragments.add(SecondMarketViewPageFragment.getInstance(s)!!)
            }

            // A new pager adapter is made on each call with the FragmentManager this holder
            // received. The tab strip is then bound to the pager using the same titles, so the tab
            // count matches the page count.
            mAdapter = MyPagerAdapter(fragment)
            vp.adapter = mAdapter
            tabOnlineCoursesTitle.setViewPager(
                vp,
                titles.toTypedArray()
            )
            // Each category update resets the selection to the first tab.
            tabOnlineCoursesTitle.currentTab = 0
            tabOnlineCoursesTitle.setOnTabSelectListener(object :
                OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Passes the selected tab index to the shared listener. Nothing happens if no
                    // listener is set.
                    currentListener?.selectCategory(position)
                }

                // Reselecting the current tab is ignored.
                override fun onTabReselect(position: Int) {

                }
            })
        }

        fun bind() {
            onlineCoursesAdapter = OnlineCoursesAdapter(
                allCoursesBeanList,
                mContext
            )
            rvOnlineCourses.apply {
                // Courses are laid out in a vertical staggered grid with two columns.
                layoutManager = StaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.VERTICAL
                )
                itemAnimator = null
                adapter = onlineCoursesAdapter
            }
            itemView.setOnClickListener {
                focusPosition = adapterPosition
            }
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }

        override fun onClick(v: View?) {

        }

        /**
         * This is an inner class so it can read the enclosing holder's mFragments. getItem returns
         * the prebuilt fragment at that index rather than creating a new one.
         */
        inner class MyPagerAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {
            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }
        }

    }


    /**
     * 首页的点击事件
     */
    interface HomeListener {
        //获取焦点
        fun onTypeFocus(position: Int, hasFocus: Boolean)

        //点击事件
        fun onTypeClick(position: Int)

        //添加到购物车
        fun addCart(view: View, position: Int)

        /**
         * The content holder calls this with the index of the tab the user selects.
         */
        fun selectCategory(position: Int)
    }
}

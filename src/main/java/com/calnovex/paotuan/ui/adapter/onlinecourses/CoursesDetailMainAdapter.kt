/*
 * Shows a course detail screen as a fixed two-row RecyclerView whose rows are both filled from the
 * single coursesBean passed in. Row 0 is a header with a horizontal list of the course catalog,
 * and row 1 holds the lecturer details and description under a tab bar. The holders send user
 * actions back through the static currentListener in the companion object, so the whole class
 * shares one listener set by setHomeListener. Every call goes through a safe call, so events that
 * arrive before a listener is set are dropped.
 */
package com.calnovex.paotuan.ui.adapter.onlinecourses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.entity.TabEntity

import java.util.ArrayList

/**
 * Builds the two rows from coursesBean and keeps the fragment manager for the content holder. Row
 * count and contents do not depend on beanList.
 */
class CoursesDetailMainAdapter(
    var mContext: Context?,
    var mFragmentManager: FragmentManager,
    var beanList: List<CoursesBean.CatalogBean>,
    var coursesBean:CoursesBean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var focusPosition = 0
    /**
     * Arbitrary distinct view-type ids. They only need to differ from each other so
     * onCreateViewHolder can tell the rows apart.
     */
    private val TITLE = 0x00000101
    private val CONTENT = 0x00000102
    /**
     * Refer to the most recently created holder of each kind and are overwritten whenever
     * onCreateViewHolder runs again.
     */
    var titleViewHolder: TitleViewHolder? = null
    var contentViewHolder: ContentViewHolder? = null

    init {
        // Stable ids pair with getItemId returning the position. Because the count is fixed at
        // two, ids 0 and 1 always name the header and content rows.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        // Always two rows, header and content, however many catalog entries the course has.
        return 2
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Position 0 maps to TITLE, and any other position (here only 1) maps to CONTENT.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TITLE
        }
        return CONTENT
    }

    /**
     * Layouts are inflated with attachToRoot false because RecyclerView attaches the item view
     * itself. An unknown type falls back to the content layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        when (viewType) {
            TITLE -> {
                view =
                    LayoutInflater.from(parent.context).inflate(R.layout.fragment_online_courses_detail_head, parent, false)
                titleViewHolder = TitleViewHolder(view, mContext)
                return titleViewHolder as TitleViewHolder
            }
            CONTENT -> {
                view =
                    LayoutInflater.from(parent.context).inflate(R.layout.fragment_online_courses_detail_content, parent, false)
                contentViewHolder = ContentViewHolder(view, mContext, mFragmentManager)
                return contentViewHolder as ContentViewHolder
            }
            else -> {
                view =
                    LayoutInflater.from(parent.context).inflate(R.layout.fragment_online_courses_detail_content, parent, false)
                contentViewHolder = ContentViewHolder(view, mContext, mFragmentManager)
                return contentViewHolder as ContentViewHolder
            }
        }
    }

    /**
     * The row is chosen by holder class rather than position, and each row binds the whole
     * coursesBean.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is TitleViewHolder -> {
                holder.bind(coursesBean)
            }
            holder is ContentViewHolder -> {
                holder.bind(coursesBean)
            }
        }
    }


    /**
     * Stores the listener in the companion object, so a later call from any adapter instance
     * replaces it for all of them.
     */
    fun setHomeListener(listener: CoursesDetailMainAdapter.HomeListener){
        currentListener = listener
    }

    // 自定义回调接口
    interface HomeListener {
        fun addCart(view: View?, position: Int)
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun toPause()
    }

    companion object {
        /**
         * Static, so it outlives this adapter and is read directly by both nested holder classes.
         */
        var currentListener: CoursesDetailMainAdapter.HomeListener? = null
    }


    /**
     * Header row: a horizontal strip of catalog entries plus an arrow that opens the full catalog.
     */
    class TitleViewHolder(itemView: View, var mContext: Context?) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var focusPosition = 0
        private val rvLecturerDetail: RecyclerView = itemView.findViewById(R.id.rv_lecturer_detail)
        private var llLecturerDetailArrow:LinearLayout = itemView.findViewById(R.id.ll_lecturer_detail_arrow)
        var catalogBeanList: MutableList<CoursesBean.CatalogBean> = arrayListOf()
        lateinit var coursesDetailSingleAdapter: CoursesDetailSingleAdapter
        fun bind(coursesBean: CoursesBean) {
            // Clearing first keeps a rebind from appending the catalog twice to the same list.
            catalogBeanList.clear()
            catalogBeanList.addAll(ArrayList(coursesBean.catalog))
            LogUtils.d("catalogBeanList:${catalogBeanList.size}")
            // Each bind creates a new child adapter over the refreshed list rather than notifying
            // the old one.
            coursesDetailSingleAdapter = CoursesDetailSingleAdapter(catalogBeanList,mContext)
            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            rvLecturerDetail.layoutManager = manager
            // Turns off item animations on the child list.
            rvLecturerDetail.itemAnimator = null
            rvLecturerDetail.adapter = coursesDetailSingleAdapter
            // Only clicks on catalog entries are forwarded to currentListener, while their focus
            // changes are ignored.
            coursesDetailSingleAdapter.setListener(object:CoursesDetailSingleAdapter.Listener{
                override fun onTypeClick(position: Int) {
                    currentListener?.onTypeClick(position)
                }
                override fun onTypeFocus(position: Int, hasFocus: Boolean) {
                }
            })
            // Pauses through the listener before navigating, and passes coursesBean under the key
            // "coursesBean". bundleOf throws IllegalArgumentException if the bean's type cannot be
            // stored in a Bundle.
            llLecturerDetailArrow.setOnClickListener {
                currentListener?.toPause()
                val bundle = bundleOf("coursesBean" to coursesBean)
                Navigation.findNavController(it).navigate(R.id.main_to_courses_catalog, bundle)
            }
            /**
             * 单个子Item被点击时监听
             */
            itemView.setOnClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) if the holder is not bound to
                // an adapter position when this runs.
                focusPosition = adapterPosition
            }
            /**
             * 单个子Item被选择时监听
             */
            itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }

        override fun onClick(p0: View?) {
        }

    }

    /**
     * Content row: lecturer portrait, name, resume and introduction, the course description, and a
     * tab bar switching between the introduce and evaluate panels.
     */
    class ContentViewHolder(itemView: View, var mContext: Context?, var fragment: FragmentManager) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener  {
        /**
         * Holds a single title, so the tab bar gets exactly one tab and position 0 is the only one
         * a user can select.
         */
        private val mOrderTitles = arrayOf("介绍")
        private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
        private var focusPosition = 0
        private var tabOnlineCoursesDetailTitle:CommonTabLayout = itemView.findViewById(R.id.tab_online_courses_detail_title)
        private var llCoursesIntroduce:LinearLayout = itemView.findViewById(R.id.ll_courses_introduce)
        private var llCoursesEvaluate:LinearLayout = itemView.findViewById(R.id.ll_courses_evaluate)
        private var rlGoToLecturer:RelativeLayout= itemView.findViewById(R.id.rl_go_to_lecturer)
        private var cvSpeakerIcon: CircleImageView = itemView.findViewById(R.id.cv_speaker_icon)
        private var tvSpeakerName: TextView = itemView.findViewById(R.id.tv_speaker_name)
        private var tvSpeakerResume:TextView = itemView.findViewById(R.id.tv_speaker_resume)
        private var tvCoursesDescribe:TextView = itemView.findViewById(R.id.tv_courses_describe)
        private var tvLecturerIntroduction:TextView = itemView.findViewById(R.id.tv_lecturer_introduction)
        fun bind(coursesBean: CoursesBean) {
            // The lecturer fields use safe calls, so a missing lecturer leaves these TextViews set
            // to null text.
            tvSpeakerName.text= coursesBean.lecturer?.name
            tvCoursesDescribe.text = coursesBean.describe
            tvSpeakerResume.text = coursesBean.lecturer?.resume
            tvLecturerIntroduction.text = coursesBean.lecturer?.introduction
            // Requires a non-null mContext. A null portrait URL is handed to Glide as is.
            Glide.with(mContext!!).load(coursesBean.lecturer?.portrait).into(cvSpeakerIcon)

            // Cleared before rebuilding so repeated binds do not stack duplicate tabs.
            mTabEntities.clear()
            for (i in mOrderTitles.indices) {
                mTabEntities.add(TabEntity(mOrderTitles[i], 0, 0))
            }
            rlGoToLecturer.setOnClickListener {
                val bundle = bundleOf("lecturerBean" to coursesBean.lecturer)
                Navigation.findNavController(it).navigate(R.id.details_to_lecturer_details, bundle)
            }
            // Tab data is set before currentTab, so index 0 refers to an existing tab.
            tabOnlineCoursesDetailTitle.setTabData(mTabEntities)
            tabOnlineCoursesDetailTitle.currentTab = 0
            tabOnlineCoursesDetailTitle.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Tab 0 shows the introduce panel and hides evaluate, and any other index does
                    // the reverse.
                    if (position ==0){
                        llCoursesIntroduce.visibility = View.VISIBLE
                        llCoursesEvaluate.visibility = View.GONE
                    }else {
                        llCoursesIntroduce.visibility = View.GONE
                        llCoursesEvaluate.visibility = View.VISIBLE
                    }
                }
                override fun onTabReselect(position: Int) {
                }
            })
            // Opens the lecturer detail screen with the lecturer bean (possibly null) under
            // "lecturerBean", then asks the listener to pause. This order is the opposite of the
            // header arrow.
            rlGoToLecturer.setOnClickListener {
                val bundle = bundleOf("lecturerBean" to coursesBean.lecturer)
                Navigation.findNavController(it).navigate(R.id.details_to_lecturer_details, bundle)
                currentListener?.toPause()
            }

            /**
             * 单个子Item被点击时监听
             */
            itemView.setOnClickListener {
                // Records the row's adapter position.
                focusPosition = adapterPosition
            }
            /**
             * 单个子Item被选择时监听
             */
            itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }

        override fun onClick(p0: View?) {
        }


    }

}

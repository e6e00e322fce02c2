/*
 * Reads the parent category's id and name from its arguments. Once the list is laid out, it asks
 * HomePresenter for all categories and for the shops in that category. showCategoryList keeps only
 * the sub-categories of the matching category and gives them to FoodCategoryAdapter as labels. A
 * label click reloads the shops for that sub-category, and each shop response replaces the
 * adapter's shop rows with its records.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BannerBean
import com.calnovex.paotuan.bean.BusinessCategory
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.bean.SchoolNoticeBean
import com.calnovex.paotuan.mvp.contract.HomeContract
import com.calnovex.paotuan.mvp.presenter.HomePresenter
import com.calnovex.paotuan.ui.adapter.user.FoodCategoryAdapter

/**
 * 美食分类 (main_to_foodcategory): the sub-categories of the chosen category and the shops near the chosen school
 * in it, or in the sub-category clicked.
 */
class FoodCategoryFragment : BaseMvpFragment<HomeContract.View, HomeContract.Presenter>(), HomeContract.View {
    private lateinit var foodCategoryAdapter: FoodCategoryAdapter
    private var mDefaultCategoryId = 0
    private var subCategories: List<BusinessCategory.SubCategoriesBean> = listOf()

    override fun createPresenter(): HomeContract.Presenter = HomePresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_food_category

    override fun initView(view: View) {
        super.initView(view)
        // Without arguments the id is 0 and the title is blank. 0 is then both the shop filter and
        // the id matched in showCategoryList.
        mDefaultCategoryId = arguments?.getInt("mDefaultCategoryId") ?: 0
        view.findViewById<TextView>(R.id.tv_food_category_title).text = arguments?.getString("mDefaultCategoryName")
        view.findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        foodCategoryAdapter = FoodCategoryAdapter(requireContext())
        foodCategoryAdapter.setHomeListener(object : FoodCategoryAdapter.HomeListener {
            override fun onTypeFocus(position: Int, HasFocus: Boolean) {}

            override fun onTypeClick(position: Int) {}

            override fun onCategoryClick(position: Int) {
                // position indexes subCategories, the same list given to the adapter as labels, so
                // it maps to the label that was clicked.
                loadShops(subCategories[position].id)
            }
        })
        val rvFoodCategory = view.findViewById<RecyclerView>(R.id.rv_food_category)
        rvFoodCategory.layoutManager = LinearLayoutManager(context)
        rvFoodCategory.adapter = foodCategoryAdapter
    }

    // The adapter hands data to its view holders, so it is asked for once they exist
    override fun lazyLoad() {
        // doOnLayout runs its block once: immediately if the list is already laid out, otherwise
        // after its next layout.
        view?.findViewById<RecyclerView>(R.id.rv_food_category)?.doOnLayout {
            mPresenter?.getCategoryList()
            loadShops(mDefaultCategoryId)
        }
    }

    private fun loadShops(categoryId: Int) {
        // This always asks for the first page, offset 0 and limit 20, with the id sent as text;
        // for example, id 12 is sent as "12".
        mPresenter?.getNearbyRecommendation(App.latitude, App.longitude, 0, 20, categoryId.toString())
    }

    override fun showCategoryList(businessCategoryList: List<BusinessCategory>) {
        // A missing category or one without sub-categories gives an empty list, which is still
        // handed to the adapter.
        subCategories = businessCategoryList.firstOrNull { it.id == mDefaultCategoryId }?.sub_categories ?: listOf()
        foodCategoryAdapter.initCategoryLabelViewHolder(subCategories)
    }

    override fun showNearbyRecommendation(bannerList: Recommendation) {
        // Only records is shown; the rest of Recommendation is not used here.
        foodCategoryAdapter.updateCategoryContentViewHolder(bannerList.records)
    }

    override fun showBannerList(bannerList: List<BannerBean>) {}

    override fun showCoursesList(coursesBean: List<CoursesBean>) {}

    override fun showSchoolNoticeList(jobBeanList: List<SchoolNoticeBean>) {}

    override fun showImEnable(enable: Boolean) {}
}

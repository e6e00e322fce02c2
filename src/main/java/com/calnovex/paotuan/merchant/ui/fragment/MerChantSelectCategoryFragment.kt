/*
 * Runs a two-level category picker. The presenter's category list fills a main-name list and, from
 * the first category, a sub-name list, and these back two vertical RecyclerViews. Tapping a main
 * entry refills the sub list from the stored beans and records that main name. Tapping a sub entry
 * appends "/sub" to the recorded name. The adapters are given the same list objects the fragment
 * edits in place, so each edit shows only after notifyDataSetChanged.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.BusinessCategory
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.mvp.contract.MerchantContract
import com.calnovex.paotuan.merchant.mvp.presenter.MerchantPresenter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantCategoryOneAdapter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantCategoryTwoAdapter

class MerChantSelectCategoryFragment : BaseMvpFragment<MerchantContract.View, MerchantContract.Presenter>(), MerchantContract.View{
    override fun createPresenter(): MerchantContract.Presenter = MerchantPresenter()
    override fun attachLayoutRes() = R.layout.m_fragment_select_category
    /**
     * Both string lists are handed to the adapters in initView, so they are cleared and refilled,
     * never reassigned; a new list object would not reach the adapters.
     */
    var mainCategoryList :MutableList<String> = ArrayList()
    var subCategoryList :MutableList<String> = ArrayList()
    /**
     * Holds the full beans so a main-list position can be mapped back to its sub-categories in
     * onTypeClick.
     */
    var mBusinessCategoryList :MutableList<BusinessCategory> = ArrayList()
    /**
     * Set to the main name on a main tap and extended on each sub tap, so main "A" then sub taps
     * "x" and "y" give "A/x/y".
     */
    var mCateGoryName :String= ""
    lateinit var merChantCateGoryAdapter: MerChantCategoryOneAdapter
    lateinit var merChantCateGoryTwoAdapter: MerChantCategoryTwoAdapter
    /**
     * Reads index 0 to seed the sub list, so the incoming list must hold at least one category.
     */
    override fun showCategoryList(businessCategoryList: List<BusinessCategory>) {
        LogUtils.d("showCategoryList:$businessCategoryList")
        mBusinessCategoryList.clear()
        mBusinessCategoryList.addAll(businessCategoryList)
        for(bean in businessCategoryList){
            mainCategoryList.add(bean.name)
        }
        for (bean in businessCategoryList[0].sub_categories){
            subCategoryList.add(bean.name)
        }


        // Both adapters are lateinit and assigned in initView after the request at the top of
        // initView, so this works only when the result arrives after initView has finished.
        merChantCateGoryAdapter.notifyDataSetChanged()
        merChantCateGoryTwoAdapter.notifyDataSetChanged()
    }

    override fun showOss(ossBean: OssBean) {

    }

    override fun showAddShop() {

    }

    override fun lazyLoad() {
    }


    override fun initView(view: View) {
        super.initView(view)
        // The categories come back through showCategoryList, not as a return value.
        mPresenter?.getCategoryList()

        var categoryList= listOf("美食","饮品","甜点")

        merChantCateGoryAdapter = MerChantCategoryOneAdapter(mainCategoryList, requireActivity())

        var linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = (RecyclerView.VERTICAL)
        this.view!!.findViewById<RecyclerView>(R.id.rv_one_category).layoutManager = linearLayoutManager
        this.view!!.findViewById<RecyclerView>(R.id.rv_one_category).itemAnimator =  null
        this.view!!.findViewById<RecyclerView>(R.id.rv_one_category).adapter = merChantCateGoryAdapter

        merChantCateGoryAdapter.setHomeListener(object: MerChantCategoryOneAdapter.HomeListener {
            override fun onTypeFocus(
                position: Int,
                hasFocus: Boolean
            ) {

            }

            override fun onTypeClick(position: Int) {
                subCategoryList.clear()
                for (bean in mBusinessCategoryList[position].sub_categories){
                    subCategoryList.add(bean.name)
                }
                // This replaces any earlier path, so choosing a new main category discards the sub
                // names appended before.
                mCateGoryName = mainCategoryList[position]
                merChantCateGoryTwoAdapter.notifyDataSetChanged()
            }
        })


        // Assigned after the first list's listener is set; that listener reads this field only
        // when tapped, by which time it is initialized.
        merChantCateGoryTwoAdapter = MerChantCategoryTwoAdapter(subCategoryList, requireActivity())

        var linearLayoutManager2 = LinearLayoutManager(activity)
        linearLayoutManager2.orientation = (RecyclerView.VERTICAL)
        this.view!!.findViewById<RecyclerView>(R.id.rv_two_category).layoutManager = linearLayoutManager2
        this.view!!.findViewById<RecyclerView>(R.id.rv_two_category).itemAnimator =  null
        this.view!!.findViewById<RecyclerView>(R.id.rv_two_category).adapter = merChantCateGoryTwoAdapter

        merChantCateGoryTwoAdapter.setHomeListener(object: MerChantCategoryTwoAdapter.HomeListener {
            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }

            override fun onTypeClick(position: Int) {

                // This appends rather than replaces, so repeated sub taps without a main tap keep
                // lengthening the path.
                mCateGoryName = "$mCateGoryName/${subCategoryList[position]}"
                LogUtils.d("name:$mCateGoryName")
            }

        })

        this.view!!.findViewById<ImageView>(R.id.image_select_category_back).setOnClickListener {
            //返回上一页
            Navigation.findNavController(it).navigateUp()
        }

        this.view!!.findViewById<Button>(R.id.button_select_enter).setOnClickListener {
        }

    }
}

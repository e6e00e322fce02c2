/*
 * Two-level category picker. The presenter loads categories with getCategoryList, and
 * showCategoryList fills the main list and the first category's sub list. Clicking a main category
 * replaces the sub list, and clicking a sub category builds a "main/sub" name. The confirm button
 * returns that name as the mCateGoryName extra with RESULT_OK. Both adapters hold mainCategoryList
 * and subCategoryList directly, so the lists are always changed in place and followed by
 * notifyDataSetChanged, never reassigned. showCategoryList uses both lateinit adapters, so it must
 * not run before initView has created them.
 */
package com.calnovex.paotuan.merchant.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.BusinessCategory
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.mvp.contract.MerchantContract
import com.calnovex.paotuan.merchant.mvp.presenter.MerchantPresenter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantCategoryOneAdapter
import com.calnovex.paotuan.merchant.ui.adapter.MerChantCategoryTwoAdapter

class MerchantSelectCategoryActivity : BaseMvpActivity<MerchantContract.View, MerchantContract.Presenter>(),
    MerchantContract.View {


    lateinit var merChantCateGoryAdapter: MerChantCategoryOneAdapter
    lateinit var merChantCateGoryTwoAdapter: MerChantCategoryTwoAdapter
    /**
     * Shared with merChantCateGoryAdapter, and kept index-aligned with mBusinessCategoryList. A
     * left-list position therefore indexes both lists.
     */
    var mainCategoryList: MutableList<String> = ArrayList()
    /**
     * Shared with merChantCateGoryTwoAdapter, and holds the names of the selected main category's
     * sub_categories.
     */
    var subCategoryList: MutableList<String> = ArrayList()
    var mBusinessCategoryList: MutableList<BusinessCategory> = ArrayList()
    /**
     * The result sent back on confirm. It stays "" until the user taps a category, so confirming
     * without a selection returns an empty string.
     */
    var mCateGoryName: String = ""
    /**
     * Prefix used when a sub category is chosen.
     */
    private var mMainCateGoryName: String = ""
    override fun createPresenter(): MerchantContract.Presenter = MerchantPresenter()
    override fun attachLayoutRes(): Int = R.layout.m_fragment_select_category
    override fun showAddShop() {}
    override fun showOss(ossBean: OssBean) {}
    override fun showCategoryList(businessCategoryList: List<BusinessCategory>) {
        LogUtils.d("showCategoryList:" + businessCategoryList)
        mBusinessCategoryList.clear()
        mBusinessCategoryList.addAll(businessCategoryList)
        businessCategoryList.forEach {
            mainCategoryList.add(it.name)
        }
        // With an empty response the prefix becomes "" and the sub list gets nothing added.
        mMainCateGoryName = businessCategoryList.firstOrNull()?.name ?: ""
        businessCategoryList.firstOrNull()?.sub_categories?.forEach {
            subCategoryList.add(it.name)
        }
        merChantCateGoryAdapter.notifyDataSetChanged()
        merChantCateGoryTwoAdapter.notifyDataSetChanged()
    }

    override fun start() {
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.im_default_head));
        StatusBarUtil.setLightMode(this);
        mPresenter?.getCategoryList()
        var list = mutableListOf<String>("美食", "饮品", "甜点")
        merChantCateGoryAdapter = MerChantCategoryOneAdapter(mainCategoryList, this)
        var manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rv_one_category).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.rv_one_category)
            .setItemAnimator(null)
        findViewById<RecyclerView>(R.id.rv_one_category).adapter = merChantCateGoryAdapter
        merChantCateGoryAdapter.setHomeListener(object : MerChantCategoryOneAdapter.HomeListener {
            override fun onTypeClick(position: Int) {
                // Cleared and refilled rather than replaced, so the adapter keeps seeing the same
                // list object.
                subCategoryList.clear()
                mBusinessCategoryList[position].sub_categories.forEach {
                    subCategoryList.add(it.name)
                }
                mMainCateGoryName = mainCategoryList.get(position)
                // Choosing only a main category already sets the result. Choosing a new main
                // category after a sub category resets the result to the main name alone.
                mCateGoryName = mMainCateGoryName
                // Clears the second adapter's selection before redrawing, because positions from
                // the previous sub list no longer apply.
                merChantCateGoryTwoAdapter.clearSelection()
                merChantCateGoryTwoAdapter.notifyDataSetChanged()
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {}
        })
        merChantCateGoryTwoAdapter = MerChantCategoryTwoAdapter(subCategoryList, this)
        var twoManager = LinearLayoutManager(this)
        twoManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rv_two_category).setLayoutManager(twoManager)
        findViewById<RecyclerView>(R.id.rv_two_category)
            .setItemAnimator(null)
        findViewById<RecyclerView>(R.id.rv_two_category).adapter = merChantCateGoryTwoAdapter
        merChantCateGoryTwoAdapter.setHomeListener(object : MerChantCategoryTwoAdapter.HomeListener {
            override fun onTypeClick(position: Int) {
                // Example: main "A" and sub at position 1 named "B" give "A/B". Tapping another
                // sub replaces the suffix, not appends to it.
                mCateGoryName = mMainCateGoryName + "/" + subCategoryList?.get(position)
                LogUtils.d("name:" + mCateGoryName)
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {}
        })
        findViewById<ImageView>(R.id.image_select_category_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<Button>(R.id.button_select_enter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The caller reads the chosen path under the key "mCateGoryName".
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("mCateGoryName", mCateGoryName)
                })
                finish()
            }
        })
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The status bar is made translucent in initView, so the header is pushed down by the
            // status bar height. This runs on every focus gain, but it sets the same margin each
            // time.
            val statueHeight: Int = HeightUtil.getStatusBarHeight(this)
            val top = findViewById<RelativeLayout>(R.id.rl_select_category_head)
            val layoutparams: RelativeLayout.LayoutParams =
                top.layoutParams as RelativeLayout.LayoutParams
            layoutparams.topMargin = statueHeight
            val top1 = findViewById<RelativeLayout>(R.id.rl_select_category_head)
            // Reassigning layoutParams makes the view take the new top margin on its next layout.
            top1.layoutParams = layoutparams
        }

    }
}

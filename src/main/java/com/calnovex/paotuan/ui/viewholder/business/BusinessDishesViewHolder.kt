/*
 * Holder for the shop dishes row, with a left category list beside a BusinessGoodsFragment that
 * shows the goods. Construction collects the category names from the menu and adds the fragment
 * into the row's container. initGoodsType must run next, because it loads the shop image and
 * creates the adapter and layout manager that setChecked and moveToCenter use. A category click
 * and the fragment's header callback both go through setChecked, which keeps the checked category,
 * the fragment's scroll position and the decoration's current tag in step.
 */
package com.calnovex.paotuan.ui.viewholder.business

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.ui.adapter.ItemHeaderDecoration
import com.calnovex.paotuan.ui.adapter.user.GoodsTypeAdapter
import com.calnovex.paotuan.ui.fragment.home.BusinessGoodsFragment

class BusinessDishesViewHolder(
    itemView: View,
    fragmentManager: FragmentManager,
    context: Context,
    currentShopMenuBean: ArrayList<ShopMenuBean>,
    shopId: Int,
) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private var mBusinessGoodsFragment: BusinessGoodsFragment? = null

    /**
     * Category the user clicked last; when the left-list branch runs, setChecked sends it to the
     * decoration as the current tag.
     */
    private var targetPosition = 0
    /**
     * Raised by a left click so that the next non-left callback from the fragment clears it
     * instead of moving the checked category away from the click.
     */
    private var isMoved = false
    private var focusPosition = 0


    var fragmentManager: FragmentManager = fragmentManager
    var context: Context = context
    var currentShopMenuBean: ArrayList<ShopMenuBean> = currentShopMenuBean
    var shopId: Int = shopId
    private val imDishesImage: ImageView =
        itemView.findViewById(R.id.im_dishes_image)
    /**
     * Category names in menu order; index i matches currentShopMenuBean[i], and the offset sum in
     * setChecked relies on that.
     */
    var leftList: MutableList<String?> = ArrayList()
    private val rv_business_goods_type: RecyclerView =
        itemView.findViewById(R.id.rv_business_goods_type)


    private var mLinearLayoutManager: LinearLayoutManager? = null

    private var goodsTypeAdapter: GoodsTypeAdapter? = null


    /**
     * Runs once per holder, so each holder commits its own fragment; the commit is asynchronous,
     * so the fragment's view appears only after the manager runs the transaction.
     */
    init {
        val mSize: Int = currentShopMenuBean.size
        for (i in 0 until mSize) {
            leftList.add(currentShopMenuBean[i].name)
        }

        val transaction: FragmentTransaction =
            fragmentManager.beginTransaction()
        mBusinessGoodsFragment = BusinessGoodsFragment()
        val bundle = Bundle()
        bundle.putParcelableArrayList("right", currentShopMenuBean)
        bundle.putInt("shopId", shopId)
        mBusinessGoodsFragment!!.arguments = bundle

        // Forwards the position and flag straight to setChecked, where a true flag takes the
        // left-list branch.
        mBusinessGoodsFragment!!.setListener(object : ItemHeaderDecoration.CheckListener {
            override fun check(position: Int, isScroll: Boolean) {
                setChecked(position, isScroll)
            }
        })

        val container: View = itemView.findViewById(R.id.lin_fragment)
        container.id = View.generateViewId() // 每页自己的容器: 菜单到达后重建的页面会与旧页面并存片刻, 按同一id查找可能落进旧页面
        transaction.add(container.id, mBusinessGoodsFragment!!)
        transaction.commit()
    }


    fun bind() {
        itemView.setOnClickListener { focusPosition = adapterPosition }
        itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                focusPosition = adapterPosition
            }
        })
    }


    fun initGoodsType(
        list: MutableList<String?>?,
        context: Context,
        shopDetailBean: ShopDetailBean?,
    ) {
        LogUtils.d("---init---GoodsTypeAdapter")
        // image_path takes precedence over shop_door_image; if both are empty or the bean is null,
        // the image view keeps what it showed before.
        if (!TextUtils.isEmpty(shopDetailBean?.image_path)) {
            Glide.with(context)
                .load(shopDetailBean?.image_path)
                .into(imDishesImage)
        } else if (!TextUtils.isEmpty(shopDetailBean?.shop_door_image)) {
            Glide.with(context)
                .load(shopDetailBean?.shop_door_image)
                .into(imDishesImage)
        }
        goodsTypeAdapter = GoodsTypeAdapter(leftList, context)
        mLinearLayoutManager = LinearLayoutManager(context)
        mLinearLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        rv_business_goods_type.layoutManager = mLinearLayoutManager
        rv_business_goods_type.adapter = goodsTypeAdapter

        goodsTypeAdapter?.listener = (object : GoodsTypeAdapter.Listener {

            override fun onTypeClick(position: Int) {
                if (mBusinessGoodsFragment != null) {
                    LogUtils.d("--onTypeClick---")

                    // isMoved is raised before setChecked, so the fragment's scroll callback that
                    // follows clears the flag and leaves the clicked category checked.
                    isMoved = true
                    targetPosition = position
                    setChecked(position, true)
                }
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {
                LogUtils.d("--onTypeFocus---")
            }
        })
    }

    private fun setChecked(position: Int, isLeft: Boolean) {
        LogUtils.d("p-------->", position.toString())

        if (isLeft) {
            goodsTypeAdapter?.setCheckedPosition(position)
            var i = 0
            var index = 0
            // The flat index in the right list counts every food of the earlier categories plus
            // one extra item per earlier category; for example, food counts 3 and 5 before
            // position 2 give 8 + 2 = 10.
            while (i < position) {
                index += currentShopMenuBean[i].foods.size
                i++
            }
            mBusinessGoodsFragment?.setData(index + position)
            // Uses targetPosition, not position, so the tag names the category that was clicked
            // last.
            ItemHeaderDecoration.setCurrentTag(targetPosition.toString())
        } else {
            if (isMoved) {
                isMoved = false
            } else {
                goodsTypeAdapter?.setCheckedPosition(position)
            }
            ItemHeaderDecoration.setCurrentTag(position.toString())
        }
        moveToCenter(position)
    }

    /**
     * Scrolls the category list so the given row moves toward the vertical middle. The child index
     * is position minus the first visible position, and the distance is the child's top minus half
     * the list height; for example, top 400 in a 600-high list scrolls by 100. A row that is not
     * laid out yields no child, and before initGoodsType the layout manager is null and the
     * exception is caught, so no scroll happens in either case.
     */
    private fun moveToCenter(position: Int) {
        var childAt: View? = null
        try {
            childAt = rv_business_goods_type.getChildAt(position - mLinearLayoutManager!!.findFirstVisibleItemPosition())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (childAt != null) {
            val y: Int = childAt.top - rv_business_goods_type.height / 2
            rv_business_goods_type.smoothScrollBy(0, y)
        }
    }

    override fun onClick(v: View?) {
    }

}

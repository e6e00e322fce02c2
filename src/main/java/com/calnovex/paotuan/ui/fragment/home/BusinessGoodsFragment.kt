/*
 * Shows a shop's goods as one flat scrolling list, with each menu category's header row followed
 * by its food rows, and can jump that list to a given row. Categories arrive in the "right"
 * argument list and are flattened by initData into mData, which the adapter and the header
 * decoration both read. Jumps go through setData and smoothMoveToPosition; when the target lies
 * below the screen, the move flag hands the final alignment to the scroll listener added in
 * initView. Cart counts are read from DbUtils for the shopId argument and reloaded on cart update
 * or clear events.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BusinessGoodRightResponse
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.event.ClearCartEvent
import com.calnovex.paotuan.event.UpdateCartEvent
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.ui.adapter.ItemHeaderDecoration
import com.calnovex.paotuan.ui.adapter.business.BusinessGoodAdapter
import com.calnovex.paotuan.utils.DbUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("DEPRECATION")
class BusinessGoodsFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {
    private var mDecoration: ItemHeaderDecoration? = null
    private var checkListener: ItemHeaderDecoration.CheckListener? = null
    /**
     * Flat rows built by initData: a header entry for each category followed by its foods, shared
     * with the adapter and the decoration.
     */
    private val mData: MutableList<BusinessGoodRightResponse> = ArrayList()
    private var businessGoodAdapter: BusinessGoodAdapter? = null
    /**
     * Row last requested through setData, read again by the scroll listener to finish an
     * off-screen jump.
     */
    internal var mIndex = 0
    internal var mManager: GridLayoutManager? = null
    /**
     * Set when a jump needed scrollToPosition to an off-screen row, so the next scroll callback
     * still has to align that row to the top; cleared as soon as a callback handles it.
     */
    private var move = false
    private var rightList: ArrayList<ShopMenuBean>? = null
    private var currentCartList: MutableList<CartBean>? = null
    private var shopId: Int? = 0

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_business_goods
    }

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun lazyLoad() {
        LogUtils.d("--BusinessGoodsFragment--")
    }

    /**
     * The listener is handed to the decoration only in initView, so it has to be set before the
     * view is created to take effect.
     */
    fun setListener(listener: ItemHeaderDecoration.CheckListener) {
        this.checkListener = listener
    }

    /**
     * 滚动RecyclerView到指定位置
     *
     * @param currentPosition 目标位置
     */
    fun setData(currentPosition: Int) {
        mIndex = currentPosition
        // Stopping any fling first keeps the visible positions steady while the target is
        // measured.
        requireView().findViewById<RecyclerView>(R.id.rv_business_goods).stopScroll()
        smoothMoveToPosition(currentPosition)
    }

    /**
     * Brings row n to the top of the list in one of three ways, chosen by where it sits now.
     * Example with rows 3 to 8 visible: n = 2 jumps straight there, n = 5 scrolls by the top of
     * child 2, and n = 12 is first scrolled into view with move set so the listener aligns it
     * afterwards.
     */
    private fun smoothMoveToPosition(n: Int) {
        val firstItem = mManager!!.findFirstVisibleItemPosition() //获取第一个可见view的位置
        val lastItem = mManager!!.findLastVisibleItemPosition() //获取最后一个可见view的位置
        LogUtils.d("first--->", firstItem.toString())
        LogUtils.d("last--->", lastItem.toString())
        if (n <= firstItem) {//如果跳转位置firstItem 之前(滑出屏幕的情况)，就scrollToPosition可以直接跳转，
            requireView().findViewById<RecyclerView>(R.id.rv_business_goods).scrollToPosition(n);
        } else if (n <= lastItem) {//跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），scrollBy来滑动到指定位置
            LogUtils.d("pos---->", n.toString() + "VS" + firstItem.toString())
            // Child views are indexed from the first visible row, so n minus firstItem picks the
            // view for row n.
            val childAt: View = requireView().findViewById<RecyclerView>(R.id.rv_business_goods).getChildAt(n - firstItem)
            val top = childAt.top
            LogUtils.d("top---->", top.toString())
            requireView().findViewById<RecyclerView>(R.id.rv_business_goods).scrollBy(0, top)
        } else {//如果要跳转的位置在lastItem 之后，则先调用scrollToPosition 将要跳转的位置滚动到可见位置
            //再通过滚动监听滑动到目标位置
            requireView().findViewById<RecyclerView>(R.id.rv_business_goods).scrollToPosition(n)
            move = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCartSkuEvent(updateCartEvent: UpdateCartEvent) {
        //更新pos的购物车数目
        currentCartList?.clear()
        // Refills the same list in place instead of assigning a new one, keeping the object passed
        // to the adapter in initView, then redraws every row.
        currentCartList?.addAll(DbUtils.get().getAllCartList(shopId!!))
        businessGoodAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearCartSkuEvent(clearCartEvent: ClearCartEvent) {
        //更新pos的购物车数目
        currentCartList?.clear()
        // Same reload as for an update, so a cleared cart shows the counts now stored in the
        // database.
        currentCartList?.addAll(DbUtils.get().getAllCartList(shopId!!))
        businessGoodAdapter?.notifyDataSetChanged()
    }

    override fun initView(view: View) {
    super.initView(view)
        // One span per row, so every item, header or food, fills the full width.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(context, 1).also { gridLayoutManager: GridLayoutManager ->
            mManager = gridLayoutManager
        }
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A negative position is read as 0 before mData is indexed.
                val pos = if (position < 0) 0 else position
                return if (mData[pos].isTitle) {
                    1
                } else {
                    1
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_business_goods).layoutManager = gridLayoutManager
        // Bundle.getInt gives 0 when the key is absent, so shopId is null only when the fragment
        // has no arguments at all; the shopId!! reads that follow need a bundle.
        shopId = this.arguments?.getInt("shopId")
        // The cart DAO is initialized before the first read of the cart list.
        DbUtils.get().initCartBeanDao(requireActivity())
        currentCartList = DbUtils.get().getAllCartList(shopId!!)
        businessGoodAdapter = BusinessGoodAdapter(mData, requireContext(), requireActivity(), currentCartList)
        requireView().findViewById<RecyclerView>(R.id.rv_business_goods).adapter = businessGoodAdapter
        // The decoration gets the same mData list; initData passes it again through setData once
        // it is filled.
        mDecoration = ItemHeaderDecoration(context, mData)
        requireView().findViewById<RecyclerView>(R.id.rv_business_goods).addItemDecoration(mDecoration!!)
        mDecoration?.setCheckListener(checkListener)
        requireView().findViewById<RecyclerView>(R.id.rv_business_goods).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (move) {
                    move = false
                    //滑动到目标位置
                    val n = mIndex - mManager!!.findFirstVisibleItemPosition()
                    if (0 <= n && n < requireView().findViewById<RecyclerView>(R.id.rv_business_goods).childCount) {
                        val top: Int = requireView().findViewById<RecyclerView>(R.id.rv_business_goods).getChildAt(n).top
                        // Scrolling by the child's top moves that row flush with the top of the
                        // list.
                        requireView().findViewById<RecyclerView>(R.id.rv_business_goods).scrollBy(0, top)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (move) {
                    // This path waits for the scroll to settle and then aligns with an animated
                    // smoothScrollBy; whichever callback sees move first clears it, so the
                    // alignment runs once per jump.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        move = false
                        val n = mIndex - mManager!!.findFirstVisibleItemPosition()
                        LogUtils.d("n---->", n.toString())
                        if (0 <= n && n < requireView().findViewById<RecyclerView>(R.id.rv_business_goods).childCount) {
                            val top: Int = requireView().findViewById<RecyclerView>(R.id.rv_business_goods).getChildAt(n).top
                            LogUtils.d("top--->", top.toString())
                            requireView().findViewById<RecyclerView>(R.id.rv_business_goods).smoothScrollBy(0, top)
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // Clearing first lets initData run again without duplicate rows.
        mData.clear()
        // The arguments must hold a "right" list.
        rightList = this.arguments?.getParcelableArrayList("right")
        // Example: categories A with two foods and B with one give five rows: A header, two A
        // foods, B header, one B food; every row carries its category's name and its category
        // index as text, "0" for A and "1" for B.
        rightList!!.indices.forEach {
            mData.add(
                BusinessGoodRightResponse(
                    rightList!![it].name,
                    rightList!![it].name,
                    it.toString(),
                    true,
                    null,
                    ""
                )
            )
            rightList!![it].foods.indices.forEach { j ->
                LogUtils.d("---categoryTwoArray[j]:${rightList!![it].foods[j]}")
                mData.add(
                    BusinessGoodRightResponse(
                        rightList!![it].foods[j].name,
                        rightList!![it].name,
                        it.toString(),
                        false,
                        rightList!![it].foods[j],
                        rightList!![it].foods[j].image_path
                    )
                )
            }
        }
        LogUtils.d("mDatas:${mData.size}")
        // The adapter and decoration are refreshed only after the whole list is built; while they
        // are still null these calls do nothing.
        businessGoodAdapter?.notifyDataSetChanged()
        mDecoration?.setData(mData)
    }

    override fun useEventBus(): Boolean {
        return true
    }
}

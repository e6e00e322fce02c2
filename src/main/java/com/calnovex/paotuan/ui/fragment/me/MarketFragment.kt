/*
 * Shows the shopping cart. Cart rows from DbUtils are grouped by restaurant_id into MarketBean
 * entries and listed by GoodMarketAdapter. The screen shares state with the adapter through App:
 * pushCart holds the checkout selection, marketType is 1 while the manage controls are shown and 0
 * otherwise, and deleteCartData and deleteCartSkuData hold keys chosen for removal. Settlement
 * sends pushCart to the presenter, whose result comes back through showCheckOutCart. Deletion
 * removes the chosen rows from the database, rebuilds the lists, refreshes the adapter and posts
 * UpdateAllCartEvent.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.bean.CartsCheckBean
import com.calnovex.paotuan.bean.MarketBean
import com.calnovex.paotuan.bean.PushCart
import com.calnovex.paotuan.event.UpdateAllCartEvent
import com.calnovex.paotuan.mvp.contract.CheckOutContract
import com.calnovex.paotuan.mvp.presenter.CheckOutPresenter
import com.calnovex.paotuan.ui.adapter.market.GoodMarketAdapter
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.HeightUtil
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 简述  购物车Fragment
 */
class MarketFragment :
    BaseMvpFragment<CheckOutContract.View, CheckOutContract.Presenter>(),
    CheckOutContract.View {
    override fun createPresenter(): CheckOutContract.Presenter {
        return CheckOutPresenter()
    }

    /**
     * Receives the presenter's result for checkOutCart. It passes the result as a Parcelable under
     * "cartsCheckBean" and follows the market_to_business_confirm_order action. The back icon is
     * used only as a view from which to find the NavController, so the fragment's view must still
     * exist.
     */
    override fun showCheckOutCart(cartsCheckBean: CartsCheckBean) {
        LogUtils.d("cartsCheckBean:$cartsCheckBean")
        val bundle = Bundle()
        bundle.putParcelable("cartsCheckBean", cartsCheckBean)
        Navigation.findNavController(view!!.findViewById(R.id.im_default_back))
            .navigate(R.id.market_to_business_confirm_order, bundle)
    }

    /**
     * Maps restaurant_id to that restaurant's cart rows. It is only appended to, so it must be
     * cleared before initCartData runs again, or rows are grouped twice.
     */
    private var cartMap: MutableMap<Int, MutableList<CartBean>> = mutableMapOf()
    private var allCartList: List<CartBean> = ArrayList()
    /**
     * The adapter is built with this same list object. Reloads therefore clear and refill it in
     * place instead of reassigning it.
     */
    private var allMarketList: MutableList<MarketBean> = ArrayList()
    lateinit var goodMarketAdapter: GoodMarketAdapter
    override fun attachLayoutRes(): Int = R.layout.fragment_market

    /**
     * Groups the database cart rows by restaurant. For example, rows with restaurant_id 5, 7 and 5
     * give {5: [first, third], 7: [second]} and two MarketBeans. mutableMapOf keeps insertion
     * order, so groups appear in order of each restaurant's first row. It appends to allMarketList
     * without clearing it.
     */
    private fun initCartData() {
        // The DAO is initialised with the activity before allCart is read.
        DbUtils.get().initCartBeanDao(requireActivity())
        allCartList = DbUtils.get().allCart
        LogUtils.d("allCartList.size" + (allCartList.size))
        for (mutableList in allCartList) {
            var list = cartMap[mutableList.restaurant_id]
            if (list == null) {
                list = mutableListOf()
            }
            list.add(mutableList)
            // Storing the list back is what adds a new restaurant's list to the map; for an
            // existing key it is the same list.
            cartMap[mutableList.restaurant_id] = list
        }
        for (list in cartMap.values) {
            val marketBean = MarketBean()
            // list[0] always exists, because a list enters the map only after one row is added to
            // it.
            marketBean.restaurant_id = list[0].restaurant_id
            marketBean.restaurant_name = list[0].restaurant_name
            marketBean.type = "0"
            marketBean.cartBean = list
            allMarketList.add(marketBean)
        }
    }

    /**
     * Shows the empty-state image instead of the list when there are no groups. It is called after
     * each initCartData.
     */
    private fun showImageNoContext() {
        if (allMarketList.size <= 0) {
            view!!.findViewById<ImageView>(R.id.image_no_context).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_market_list).visibility = View.GONE
        } else {
            view!!.findViewById<ImageView>(R.id.image_no_context).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_market_list).visibility = View.VISIBLE
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        StatusBarUtil.setLightMode(activity)
        //实现沉浸式状态栏
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // The top margin equals the status bar height, so the header sits below the status bar.
        val params =
            view.findViewById<RelativeLayout>(R.id.rl_me_market_head).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        view.findViewById<RelativeLayout>(R.id.rl_me_market_head).layoutParams = params

        // Data is loaded before the adapter is created, so the adapter starts with the grouped
        // list.
        initCartData()
        LogUtils.d("allMarketList.size" + (allMarketList.size))
        showImageNoContext()
        goodMarketAdapter = GoodMarketAdapter(allMarketList, requireActivity())
        val layoutManager =
            LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        view.findViewById<RecyclerView>(R.id.rv_market_list).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.rv_market_list).itemAnimator = null
        view.findViewById<RecyclerView>(R.id.rv_market_list).adapter = goodMarketAdapter
        goodMarketAdapter.setHomeListener(object : GoodMarketAdapter.HomeListener {
            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }

            override fun onTypeClick(position: Int) {

            }

            //结算
            override fun onSettlement() {
                // A restaurant_id of 0 in App.pushCart is treated as nothing picked for checkout.
                if (App.pushCart.restaurant_id == 0) {
                    ToastUtils.showShort("没有选择结算的商品!")
                } else {
                    mPresenter?.checkOutCart(App.pushCart)
                }
            }
        })
        // Enters manage mode: settlement controls are swapped for the cancel and delete controls,
        // marketType becomes 1 before the adapter refresh, and any pending checkout selection is
        // reset.
        view.findViewById<TextView>(R.id.tv_market_manager).setOnClickListener {
            view.findViewById<TextView>(R.id.tv_market_manager).visibility = View.INVISIBLE
            view.findViewById<RelativeLayout>(R.id.rl_main_settlement_bar).visibility =
                View.INVISIBLE
            App.marketType = 1
            view.findViewById<TextView>(R.id.tv_market_manager_cancel).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.rl_main_settlement_bar_delete).visibility =
                View.VISIBLE
            goodMarketAdapter.notifyDataSetChanged()
            App.pushCart = PushCart()
        }
        // Leaves manage mode. Both delete maps are cleared so that selections do not carry into
        // the next manage session.
        view.findViewById<TextView>(R.id.tv_market_manager_cancel).setOnClickListener {
            view.findViewById<TextView>(R.id.tv_market_manager).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.rl_main_settlement_bar).visibility =
                View.VISIBLE
            App.marketType = 0
            view.findViewById<TextView>(R.id.tv_market_manager_cancel).visibility = View.INVISIBLE
            view.findViewById<RelativeLayout>(R.id.rl_main_settlement_bar_delete).visibility =
                View.INVISIBLE
            goodMarketAdapter.notifyDataSetChanged()

            App.deleteCartData.clear()
            App.deleteCartSkuData.clear()
        }
        (view.findViewById(R.id.button_goods_delete) as TextView).setOnClickListener {
            // There is no early return here, but when both maps are empty both blocks below are
            // skipped anyway.
            if (App.deleteCartSkuData.size <= 0 && App.deleteCartData.size <= 0) {
                ToastUtils.showShort("没有选择！")
            }
            // Removes each whole-cart key. allMarketList and cartMap are cleared first because
            // initCartData only appends.
            if (App.deleteCartData.isNotEmpty()) {
                for (id in App.deleteCartData.keys) {
                    DbUtils.get().removeCart(id)
                }
                allMarketList.clear()
                cartMap.clear()

                initCartData()
                LogUtils.d("allMarketList.size" + (allMarketList.size))

                showImageNoContext()
                goodMarketAdapter.notifyDataSetChanged()

                App.deleteCartData.clear()

                //通知购物车更新
                EventBus.getDefault().post(UpdateAllCartEvent())
            }
            // Same as above for SKU keys via removeCartSkuId. If both maps hold keys, the reload
            // and event happen twice.
            if (App.deleteCartSkuData.isNotEmpty()) {
                for (id in App.deleteCartSkuData.keys) {
                    DbUtils.get().removeCartSkuId(id)
                }
                allMarketList.clear()
                cartMap.clear()

                initCartData()
                LogUtils.d("allMarketList.size" + (allMarketList.size))
                showImageNoContext()
                goodMarketAdapter.notifyDataSetChanged()

                App.deleteCartSkuData.clear()

                //通知购物车更新
                EventBus.getDefault().post(UpdateAllCartEvent())
            }
        }
    }

    override fun lazyLoad() {
    }

    /**
     * Resets the shared checkout selection so it does not outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        App.pushCart = PushCart()
        LogUtils.d("---onDestroyView:pushCart:" + App.pushCart)
    }
}

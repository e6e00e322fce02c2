/*
 * Runs one shop's screen. initView reads shopId and shopName from the arguments, rebuilds the cart
 * badge, price and packing-fee totals from the cart database, sets up a two-tab ViewPager2 and
 * asks the presenter for the shop detail, menu and scores. The presenter answers through the show*
 * callbacks, which fill lists shared with ViewPageAdapter and then tell the adapter to refresh;
 * scores, rating tags and ratings arrive one after another, each callback requesting the next.
 * Cart changes arrive as EventBus events, whose handlers write the database, adjust the three
 * running totals held in fields and refresh the settlement bar. Adding a dish also plays a ball
 * animation from the tapped view to the cart icon.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.androidkun.xtablayout.XTabLayout
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ActivitiesBean
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.bean.FootPrintBean
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.bean.ShopRatings
import com.calnovex.paotuan.bean.ShopRatingsTags
import com.calnovex.paotuan.bean.ShopScores
import com.calnovex.paotuan.event.AddCartEvent
import com.calnovex.paotuan.event.AddCartSkuEvent
import com.calnovex.paotuan.event.ClearCartEvent
import com.calnovex.paotuan.event.DeleteCartEvent
import com.calnovex.paotuan.event.DeleteCartSkuEvent
import com.calnovex.paotuan.event.UpdateAllCartEvent
import com.calnovex.paotuan.event.UpdateCartEvent
import com.calnovex.paotuan.mvp.contract.BusinessNestedContract
import com.calnovex.paotuan.mvp.presenter.BusinessNestedPresenter
import com.calnovex.paotuan.ui.adapter.viewapge.ViewPageAdapter
import com.calnovex.paotuan.utils.BezierTypeEvaluator
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.widgets.ElemeNestedScrollLayout
import com.calnovex.paotuan.widgets.PopupCart

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.calnovex.paotuan.utils.Util

/**
 * 商家Fragment
 */
class BusinessNestedFragment : BaseMvpFragment<BusinessNestedContract.View, BusinessNestedContract.Presenter>(),
    BusinessNestedContract.View {

    /**
     * cartPage is static, so it outlives any one instance. initView points it at the newest page,
     * and onDestroy clears it only if it still points at that page, so destroying an older page
     * leaves the newer one in charge.
     */
    companion object {
        // 购物车事件只由最后打开的商家页处理, 返回栈里的商家页不再重复写入购物车
        private var cartPage: BusinessNestedFragment? = null
    }

    /**
     * Restaurant id read from the "shopId" argument in initView; every presenter request and cart
     * query on this page uses it.
     */
    private var shopId: Int = 0

    /**
     * Read from the "shopName" argument and stored with each cart row inserted by onAddCartEvent.
     */
    private var shopName: String = ""

    /**
     * Set by showShopScores and handed to the adapter only once the ratings chain ends in
     * showShopRatings.
     */
    private var allShopScores: ShopScores? = null

    /**
     * Latest shop detail, null until showShopDetail runs; the adapter receives it through
     * setShopDetailBean and updateDishesViewHolder.
     */
    private var mShopDetailBean: ShopDetailBean? = null

    /**
     * Number of items in this shop's cart, the sum of cart_nun over its rows; the badge shows it
     * while it is above zero.
     */
    private var currentAddCartNum = 0

    /**
     * Description of the shop's first activity, or empty when there is none; passed to insertCart
     * with each added dish.
     */
    private var activitiesInfo: String = ""

    private var viewPageAdapter: ViewPageAdapter? = null

    /**
     * Snapshot of this shop's cart rows read from the database; reloaded in initView, on
     * UpdateAllCartEvent and on every tap on the cart, never edited in place.
     */
    private var currentCartList: MutableList<CartBean> = ArrayList()

    /**
     * This list and the two rating lists below are handed to ViewPageAdapter in initView and are
     * only cleared and refilled, never reassigned, so the adapter keeps the same list objects.
     */
    private val currentShopMenuBean: ArrayList<ShopMenuBean> = ArrayList()

    private val addCartFoodsBean: ArrayList<ShopMenuBean.FoodsBean> = ArrayList()

    private val allShopRatingsTags: ArrayList<ShopRatingsTags> = ArrayList()

    private val allShopRatings: ArrayList<ShopRatings> = ArrayList()

    /**
     * Running cart total, passed through Util.fenToYuan before display; each add or delete event
     * adjusts it by one item's price instead of re-reading the database.
     */
    private var currentAddCartPrice = 0

    /**
     * Running packing-fee total, written unconverted after the 另需打包费 label and adjusted together
     * with the price total.
     */
    private var currentPackingPrice = 0

    override fun createPresenter(): BusinessNestedContract.Presenter {
        return BusinessNestedPresenter()
    }

    // 懒加载
    override fun lazyLoad() {
        // Only logs; all loading starts from initView.
        LogUtils.d("---lazyLoad---")
    }

    // 是否使用EventBus
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Recomputes the count and price from the database instead of adjusting them, then posts
     * UpdateCartEvent. It has no cartPage check, so every live shop page reloads its own shopId.
     * Example: rows (cart_nun 2, price 1500) and (cart_nun 1, price 800) give a count of 3 and a
     * price of 3800. The badge is only made visible here, never hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAllCartEvent(updateAllCartEvent: UpdateAllCartEvent) {
        currentAddCartPrice = 0
        currentCartList = DbUtils.get().getAllCartList(shopId)
        currentAddCartNum = 0
        for (cartBean: CartBean in currentCartList) {
            LogUtils.d("Cart:" + cartBean)
            currentAddCartNum += cartBean.cart_nun
            currentAddCartPrice += cartBean.price * cartBean.cart_nun
        }
        LogUtils.d("----tv_cart_add_num:" + currentAddCartNum)
        if (currentAddCartNum > 0) {
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).text = currentAddCartNum.toString()
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", Util.fenToYuan(currentAddCartPrice))
        EventBus.getDefault().post(UpdateCartEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCartEvent(deleteCartEvent: DeleteCartEvent) {
        if (cartPage !== this) return
        // 从数据库中删除
        DbUtils.get().deleteCart(deleteCartEvent.currentFood!!)
        // Two or more items means one remains after this delete, so the totals drop by one unit;
        // otherwise the cart is now empty, every total is reset to zero and the badge hidden.
        // Example: count 3, price 4500 and a first-spec price of 1200 give count 2 and price 3300.
        if (currentAddCartNum >= 2) {
            currentAddCartNum--
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).text = currentAddCartNum.toString()
            // The price and packing fee subtracted are those of the first entry in the food's
            // specfoods.
            currentAddCartPrice -= deleteCartEvent.currentFood!!.specfoods?.get(0)?.price!!
            requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", Util.fenToYuan(currentAddCartPrice))
            currentPackingPrice -= deleteCartEvent.currentFood!!.specfoods?.get(0)?.packing_fee!!
            requireView().findViewById<TextView>(R.id.tv_distribution_fee).text =
                String.format("另需打包费¥%s", currentPackingPrice)
        } else {
            currentAddCartNum = 0
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.INVISIBLE
            currentAddCartPrice = 0
            requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", 0)
            currentPackingPrice = 0
            requireView().findViewById<TextView>(R.id.tv_distribution_fee).text =
                String.format("另需打包费¥%s", currentPackingPrice)
        }
        // UpdateCartEvent is posted only when the sender set isUpdate.
        if (deleteCartEvent.isUpdate) {
            EventBus.getDefault().post(UpdateCartEvent())
        }
    }

    /**
     * Handles ClearCartEvent on every live page, without the cartPage check: zeroes the three
     * totals and hides the badge, leaving the database alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCartSkuEvent(clearCartEvent: ClearCartEvent) {
        currentAddCartNum = 0
        currentAddCartPrice = 0
        currentPackingPrice = 0
        requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", currentAddCartPrice)
        requireView().findViewById<TextView>(R.id.tv_distribution_fee).text =
            String.format("另需打包费¥%s", currentPackingPrice)
        requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.INVISIBLE
    }

    /**
     * Removes one unit of the spec identified by skuId and restaurant_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCartSkuEvent(deleteCartSkuEvent: DeleteCartSkuEvent) {
        if (cartPage !== this) return
        // The spec's price and packing fee are read before the delete so the totals can be reduced
        // by them; if several rows match, the loop keeps the last row's values, and if none match
        // both stay 0.
        var cartListBySkuId: List<CartBean> =
            DbUtils.get().getAllCartListBySkuId(deleteCartSkuEvent.restaurant_id, deleteCartSkuEvent.skuId)
        var skuPrice = 0
        var skuPackingFee = 0
        for (cartBean: CartBean in cartListBySkuId) {
            skuPrice = cartBean.price
            skuPackingFee = cartBean.packing_fee
        }
        currentAddCartPrice -= skuPrice
        currentPackingPrice -= skuPackingFee
        DbUtils.get().deleteSkuCart(deleteCartSkuEvent.skuId, deleteCartSkuEvent.restaurant_id)
        // Same rule as onDeleteCartEvent: a count of 2 becomes 1 and keeps the reduced totals,
        // while a count of 1 clears everything to zero.
        if (currentAddCartNum >= 2) {
            currentAddCartNum--
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).text = currentAddCartNum.toString()
            requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", Util.fenToYuan(currentAddCartPrice))
            requireView().findViewById<TextView>(R.id.tv_distribution_fee).text =
                String.format("另需打包费¥%s", currentPackingPrice)
        } else {
            currentAddCartNum = 0
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.INVISIBLE
            currentAddCartPrice = 0
            requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", currentAddCartPrice)
            currentPackingPrice = 0
            requireView().findViewById<TextView>(R.id.tv_distribution_fee).text =
                String.format("另需打包费¥%s", currentPackingPrice)
        }
        // Unlike onDeleteCartEvent, this always posts UpdateCartEvent.
        EventBus.getDefault().post(UpdateCartEvent())
    }


    /**
     * Adds one unit of a spec already in the cart: reads its row to learn price and packing fee,
     * adds them to the totals, asks DbUtils to insert the spec, then increments the count.
     * Example: price 2400 and packing fee 100 on a count of 1 give a count of 2, price +2400 and
     * packing +100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSkuEvent(addCartSkuEvent: AddCartSkuEvent) {
        if (cartPage !== this) return
        var cartListBySkuId: List<CartBean> =
            DbUtils.get().getAllCartListBySkuId(addCartSkuEvent.restaurant_id, addCartSkuEvent.skuId)
        var skuPrice = 0
        var skuPackingFee = 0
        for (cartBean: CartBean in cartListBySkuId) {
            skuPrice = cartBean.price
            skuPackingFee = cartBean.packing_fee
        }
        currentAddCartPrice += skuPrice
        currentPackingPrice += skuPackingFee
        DbUtils.get().insertSkuCart(addCartSkuEvent.skuId, addCartSkuEvent.restaurant_id)
        currentAddCartNum++
        if (currentAddCartNum > 0) {
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).text = currentAddCartNum.toString()
            requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", Util.fenToYuan(currentAddCartPrice))
            requireView().findViewById<TextView>(R.id.tv_distribution_fee).text =
                String.format("另需打包费¥%s", currentPackingPrice)
        } else {
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.INVISIBLE
        }
        EventBus.getDefault().post(UpdateCartEvent())
    }


    /**
     * Adds a dish with its chosen spec: inserts it with the shop name and activity text, raises
     * count, price and packing fee by one unit of the spec, posts UpdateCartEvent when isUpdate is
     * set, then animates a ball toward the cart icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCartEvent(addCartEvent: AddCartEvent) {
        if (cartPage !== this) return
        LogUtils.d("--onAddCartEvent view--" + addCartEvent.view)
        LogUtils.d("--onUpdateDetailEvent currentFood--" + addCartEvent.currentFood)
        // 加入到数据库中
        DbUtils.get().insertCart(shopName, activitiesInfo, addCartEvent.currentFood!!, addCartEvent.spec!!)
        // 增加点餐数量
        currentAddCartNum++
        if (currentAddCartNum > 0) {
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).text = currentAddCartNum.toString()
        } else {
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.INVISIBLE
        }
        currentAddCartPrice += addCartEvent.spec!!.price
        requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", Util.fenToYuan(currentAddCartPrice))
        currentPackingPrice += addCartEvent.spec!!.packing_fee
        requireView().findViewById<TextView>(R.id.tv_distribution_fee).text =
            String.format("另需打包费¥%s", currentPackingPrice)
        if (addCartEvent.isUpdate) {
            EventBus.getDefault().post(UpdateCartEvent())
        }

        // 加入购物车的动画效果
        val start = addCartEvent.view
        // Window coordinates of the tapped view, the cart icon and the content area; if the event
        // carries no view, the start stays at 0,0.
        val startPosition = IntArray(2)
        val endPosition = IntArray(2)
        val recyclerPosition = IntArray(2)

        start?.getLocationInWindow(startPosition)
        requireView().findViewById<ImageView>(R.id.im_shopcat).getLocationInWindow(endPosition)
        requireView().findViewById<ConstraintLayout>(R.id.cl_content).getLocationInWindow(recyclerPosition)
        LogUtils.d("startPosition:" + startPosition[0] + " , " + startPosition[1])
        LogUtils.d("endPosition:" + endPosition[0] + " , " + endPosition[1])
        LogUtils.d("recyclerPosition:" + recyclerPosition[0] + " , " + recyclerPosition[1])

        val startPoint = PointF()
        val endPoint = PointF()
        val controlPoint = PointF()

        startPoint.x = startPosition[0].toFloat()
        startPoint.y = startPosition[1].toFloat()

        endPoint.x = endPosition[0].toFloat()
        endPoint.y = endPosition[1].toFloat()

        // The control point takes the cart's x and the start's y, so the path given to
        // BezierTypeEvaluator bends toward the corner level with the start and in line with the
        // cart.
        controlPoint.x = endPoint.x
        controlPoint.y = startPoint.y

        LogUtils.d("recyclerPosition:" + startPoint)
        LogUtils.d("recyclerPosition:" + endPoint)

        // 用于实现小球动画效果的View
        val cartImage = ImageView(activity)
        // The ImageView is added to the root layout before its size is set, because a view built
        // in code has no layoutParams until a parent assigns them.
        requireView().findViewById<RelativeLayout>(R.id.business_nested_main).addView(cartImage)
        cartImage.setImageResource(R.drawable.icon_number_add)
        cartImage.layoutParams.width = resources.getDimensionPixelSize(R.dimen.mm_25)
        cartImage.layoutParams.height = resources.getDimensionPixelSize(R.dimen.mm_25)
        cartImage.visibility = View.VISIBLE
        // The ball starts at the start view's window coordinates, used as its x and y inside the
        // root layout.
        cartImage.x = startPoint.x
        cartImage.y = startPoint.y

        // 计算小球位移的动画效果
        val valueAnimator: ValueAnimator = ValueAnimator.ofObject(BezierTypeEvaluator(controlPoint), startPoint,
            endPoint)
        // The evaluator yields PointF values between startPoint and endPoint; the listener
        // receives them together with the ball and the tapped view.
        valueAnimator.addUpdateListener(BusinessNestedFragmentCartAnimationListener(cartImage, start))

        // 消失时候的动画效果
        val anim1: ObjectAnimator = ObjectAnimator.ofFloat(cartImage, "alpha", 1.0f, 0.0f)
        // 购物车弹出的动画效果
        val animScaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.im_shopcat), "scaleX", 0.6f, 1.0f)
        // The cart icon grows from 0.6 to full size on both axes as the item lands.
        val animScaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.im_shopcat), "scaleY", 0.6f, 1.0f)
        animScaleX.interpolator = AccelerateInterpolator()
        animScaleY.interpolator = AccelerateInterpolator()


        // 组合执行
        val set = AnimatorSet()
        // The builder makes both scale animations wait until valueAnimator and the fade have
        // ended; those two have no order between them, so the ball moves and fades at the same
        // time. The 500 ms duration applies to every child, so the whole run lasts about one
        // second.
        set.play(animScaleX).with(animScaleY).after(valueAnimator).after(anim1)
        set.duration = 500
        set.start()
    }

    /**
     * Null details are ignored. Otherwise the header images, name, score, activity and
     * monthly-sales texts are filled, a footprint record is built from the same fields and saved,
     * and the adapter receives the details.
     */
    override fun showShopDetail(shopDetailBean: ShopDetailBean?) {
        if (shopDetailBean != null) {
            mShopDetailBean = shopDetailBean
            // The first activity's description, or empty when the list is empty; later used for
            // cart inserts.
            activitiesInfo = shopDetailBean.activities.getOrNull(0)?.description ?: ""
            LogUtils.d("ShopDetailBean:" + shopDetailBean)
            // Both header images use image_path, falling back to shop_door_image when image_path
            // is null or empty.
            if (!TextUtils.isEmpty(shopDetailBean.image_path)) {
                Glide.with(this).load(shopDetailBean.image_path)
                    .into(requireView().findViewById<ImageView>(R.id.im_shop_head_cover))
                Glide.with(this).load(shopDetailBean.image_path)
                    .into(requireView().findViewById<ImageView>(R.id.im_business_pic))
            } else {
                Glide.with(this).load(shopDetailBean.shop_door_image)
                    .into(requireView().findViewById<ImageView>(R.id.im_shop_head_cover))
                Glide.with(this).load(shopDetailBean.shop_door_image)
                    .into(requireView().findViewById<ImageView>(R.id.im_business_pic))
            }

            //商铺名称
            requireView().findViewById<TextView>(R.id.tv_shop_name).text = shopDetailBean.name;

            // 商铺分数
            requireView().findViewById<MaterialRatingBar>(R.id.mrb_score).rating = shopDetailBean.rating
            // 评分数值
            requireView().findViewById<TextView>(R.id.tv_rating).text = shopDetailBean.rating.toString()
            // 当前所有的活动信息
            for (activitiesBean: ActivitiesBean in shopDetailBean.activities) {
                // Each pass overwrites the same two TextViews, so the last activity in the list is
                // the one left on screen.
                requireView().findViewById<TextView>(R.id.tv_activities_icon_name).text = activitiesBean.icon_name
                requireView().findViewById<TextView>(R.id.tv_activities_context).text = activitiesBean.description
            }
            // 近期订单
            requireView().findViewById<TextView>(R.id.tv_recent_order_num).text =
                String.format("月售%s   配送约28分钟", shopDetailBean.recent_order_num)
            // 插入数据库类
            val footPrintBean: FootPrintBean = FootPrintBean()
            // The detail is copied into a FootPrintBean one field at a time and then saved through
            // the footprint DAO that initView set up with initFootPrintBeanDao.
            footPrintBean.setRestaurantId(shopDetailBean.id)
            footPrintBean.setName(shopDetailBean.name)
            footPrintBean.setAddress(shopDetailBean.address)
            footPrintBean.setCategory(shopDetailBean.address)
            footPrintBean.setLatitude(shopDetailBean.latitude)
            footPrintBean.setLongitude(shopDetailBean.longitude)
            footPrintBean.setPhone(shopDetailBean.phone)
            footPrintBean.setStatus(shopDetailBean.status)
            footPrintBean.setRecent_order_num(shopDetailBean.recent_order_num)
            footPrintBean.setRating_count(shopDetailBean.rating_count)
            footPrintBean.setRating(shopDetailBean.rating)
            footPrintBean.setPromotion_info(shopDetailBean.promotion_info)
            footPrintBean.setIsIs_new(shopDetailBean.isIs_new)
            footPrintBean.setIsIs_premium(shopDetailBean.isIs_premium)
            footPrintBean.setImage_path(shopDetailBean.image_path)
            footPrintBean.setShop_door_image(shopDetailBean.shop_door_image)
            footPrintBean.setFloat_minimum_order_amount(shopDetailBean.float_minimum_order_amount)
            footPrintBean.setFloat_delivery_fee(shopDetailBean.float_delivery_fee)
            footPrintBean.setDistance(shopDetailBean.distance)
            footPrintBean.setOrder_lead_time(shopDetailBean.order_lead_time)
            footPrintBean.setDescription(shopDetailBean.description)

            // 插入数据库
            DbUtils.get().insertFootPrintBeanDao(footPrintBean)

            viewPageAdapter?.setShopDetailBean(mShopDetailBean)
        }

    }

    /**
     * The menu list is refilled in place, then the adapter refreshes the dishes page at position
     * 0, the 点菜 tab.
     */
    override fun showShopMenu(shopMenuBean: List<ShopMenuBean>) {
        currentShopMenuBean.clear()
        currentShopMenuBean.addAll(shopMenuBean)
        LogUtils.d("showShopMenu:" + currentShopMenuBean)

        viewPageAdapter?.updateDishesViewHolder(mShopDetailBean)
        viewPageAdapter?.notifyItemChanged(0)
    }

    /**
     * First step of the ratings chain: the scores are stored and rating tags requested;
     * showShopRatingsTags then requests the ratings, and showShopRatings finally passes the stored
     * scores to the adapter.
     */
    override fun showShopScores(shopScores: ShopScores) {
        LogUtils.d("showShopScores:" + shopScores)
        allShopScores = shopScores
        // 获取全部评价
        mPresenter?.getShopRatingsTags(shopId = shopId)
    }

    override fun showShopRatingsTags(shopRatingsTags: List<ShopRatingsTags>) {
        LogUtils.d("shopRatingsTags:" + shopRatingsTags)
        allShopRatingsTags.clear()
        allShopRatingsTags.addAll(shopRatingsTags)
        LogUtils.d("allShopRatingsTags" + allShopRatingsTags)
        mPresenter?.getShopRatings(shopId = shopId)
    }

    override fun showShopRatings(shopRatings: List<ShopRatings>) {
        LogUtils.d("showShopRatings" + shopRatings)
        allShopRatings.clear()
        allShopRatings.addAll(shopRatings)
        LogUtils.d("allShopRatings" + allShopRatings)

        // Tags and ratings reach the adapter through the shared lists; only the scores are passed
        // here.
        viewPageAdapter?.updateEvaluate(allShopScores)
    }

    override fun initView(view: View) {
        super.initView(view)
        // 点击事件
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(BusinessNestedFragmentBackClickListener)

        //初始化浏览数据库
        DbUtils.get().initFootPrintBeanDao(requireActivity())

        // The page claims the cart events before any of its UI exists.
        cartPage = this
        shopId = requireArguments().getInt("shopId")
        // The !! throws if the "shopName" argument is missing.
        shopName = requireArguments().getString("shopName")!!

        //初始化购物车数据库
        DbUtils.get().initCartBeanDao(requireActivity())
        // 1、界面刷新时查询已加入购物车的数量以及价格

        currentCartList = DbUtils.get().getAllCartList(shopId)
        // The totals are rebuilt from scratch: for each row, the count adds cart_nun and the price
        // and packing fee add their unit value times cart_nun. Example: cart_nun 2, price 1500 and
        // packing_fee 100 give 2, 3000 and 200.
        currentAddCartNum = 0
        currentAddCartPrice = 0
        currentPackingPrice = 0
        for (cartBean: CartBean in currentCartList) {
            LogUtils.d("Cart:" + cartBean)
            currentAddCartNum += cartBean.cart_nun
            currentAddCartPrice += cartBean.price * cartBean.cart_nun
            currentPackingPrice += cartBean.packing_fee * cartBean.cart_nun
        }
        // 2、 查询购物车数量是否自动显示购物车数量icon
        LogUtils.d("----tv_cart_add_num:" + currentAddCartNum)
        if (currentAddCartNum > 0) {
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).text = currentAddCartNum.toString()
            requireView().findViewById<TextView>(R.id.tv_cart_add_num).visibility = View.VISIBLE
        }
        // Both price lines are always written, even at zero; the badge changes only when the count
        // is positive.
        requireView().findViewById<TextView>(R.id.tv_price).text = String.format("¥%s", Util.fenToYuan(currentAddCartPrice))
        requireView().findViewById<TextView>(R.id.tv_distribution_fee).text =
            String.format("另需打包费¥%s", currentPackingPrice)



        // 沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(requireActivity(), 0, null);
        StatusBarUtil.setDarkMode(activity);
        // The top bar is pushed down by the status bar height because the status bar was made
        // translucent over the header image.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val layoutParams =
            requireView().findViewById<RelativeLayout>(R.id.rl_top_bar).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_top_bar).layoutParams = layoutParams

        // ViewPager设置
        requireView().findViewById<ViewPager2>(R.id.businessViewpager).isUserInputEnabled = false
        // Swiping is disabled, so pages change only through the tabs; the offscreen limit keeps
        // the other pages built.
        requireView().findViewById<ViewPager2>(R.id.businessViewpager).offscreenPageLimit = 3

        LogUtils.d("context:" + context);
        // 返回本页时先移除上次的商品Fragment: 它的容器在ViewPager2的页面里, 此时页面还没有创建
        childFragmentManager.fragments.filterIsInstance<BusinessGoodsFragment>().forEach { childFragmentManager.beginTransaction().remove(it).commitNow() }
        // The removal above uses commitNow, so it finishes before this adapter is attached.
        // allShopScores and mShopDetailBean are usually still null at this point; the show*
        // callbacks pass the real values later.
        viewPageAdapter = ViewPageAdapter(
            requireContext(), childFragmentManager, currentShopMenuBean,allShopRatingsTags,allShopRatings, allShopScores, shopId, mShopDetailBean
        )
        requireView().findViewById<ViewPager2>(R.id.businessViewpager).adapter = viewPageAdapter
        requireView().findViewById<XTabLayout>(R.id.shop_tab_layout)
            .addTab(requireView().findViewById<XTabLayout>(R.id.shop_tab_layout).newTab().setText("点菜"))
        requireView().findViewById<XTabLayout>(R.id.shop_tab_layout)
            .addTab(requireView().findViewById<XTabLayout>(R.id.shop_tab_layout).newTab().setText("商家"))
        requireView().findViewById<XTabLayout>(R.id.shop_tab_layout)
            .setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    // 切换状态
                    val position: Int = tab!!.position
                    // Each tab position maps directly to the ViewPager2 page with the same index.
                    requireView().findViewById<ViewPager2>(R.id.businessViewpager).currentItem = position;
                }

                override fun onTabUnselected(tab: XTabLayout.Tab?) {

                }

                override fun onTabReselected(tab: XTabLayout.Tab?) {
                }

            })
        // Selecting tab 0 after the listener is set moves the pager to the first page.
        requireView().findViewById<XTabLayout>(R.id.shop_tab_layout).getTabAt(0)?.select()

        // 监听滑动变化
        requireView().findViewById<ElemeNestedScrollLayout>(R.id.eleme_nested_scroll_layout).setProgressUpdateListener(
            object : ElemeNestedScrollLayout.ProgressUpdateListener {
                override fun onDownContentAlphaProUpdate(pro: Float) {
                }

                override fun onUpCollapsedContentTransProUpdate(pro: Float) {
                }

                //                渐变色到白色背景下状态栏字体颜色到黑色
                override fun onUpAlphaGradientProUpdate(pro: Float) {
                    // Above 0.5 the status bar switches to light mode, and at 0.5 or below to dark
                    // mode; for example 0.6 gives light mode and 0.5 gives dark.
                    if (pro > 0.5f) {
                        StatusBarUtil.setLightMode(activity);
                    } else {
                        StatusBarUtil.setDarkMode(activity);
                    }
                }

                override fun onUpAlphaScaleProUpdate(pro: Float) {
                }

                override fun onDownCollapsedAlphaProUpdate(pro: Float) {
                }

                override fun onDownShopBarTransProUpdate(pro: Float) {
                }
            })

        // 加载商店详细信息
        LogUtils.d("----shopId" + shopId)
        // These are three independent requests: detail and menu each answer through one callback,
        // while the scores start the ratings chain.
        mPresenter?.getShopDetail(shopId)
        // 加载商铺的菜单信息
        mPresenter?.getShopMenu(shopId)
        mPresenter?.getShopScores(shopId)

        // 结算栏点击
        requireView().findViewById<RelativeLayout>(R.id.rl_settlement).setOnClickListener(BusinessNestedFragmentSettlementClickListener)

        //  点击购物车
        requireView().findViewById<RelativeLayout>(R.id.rl_cart_left).setOnClickListener(object : View.OnClickListener {
            // The cart is reloaded from the database on each tap, so the popup reflects changes
            // made by events; an empty cart opens nothing.
            override fun onClick(view: View?) {
                val height = requireView().findViewById<LinearLayout>(R.id.ll_settlement_bar).height
                LogUtils.d("ll_settlement_bar" + height)
                // 刷新数据
                currentCartList = DbUtils.get().getAllCartList(shopId)

                for (cartBean: CartBean in currentCartList) {
                    LogUtils.d("Cart" + cartBean)
                }

                // 显示popupWindow
                if (currentCartList.size > 0) {
                    val cart = PopupCart(
                        requireActivity(), currentCartList, shopId
                    )
                    // The popup is given the settlement bar's current height along with the anchor
                    // id.
                    cart.show(R.id.rl_settlement, requireView().findViewById<LinearLayout>(R.id.ll_settlement_bar).height)
                }
            }

        })

    }

    override fun onDestroy() {
        // cartPage is cleared only if it still points at this page, so a newer page keeps handling
        // the cart events.
        if (cartPage === this) cartPage = null
        super.onDestroy()
    }

    // 退出状态栏颜色设置为黑色
    override fun onDestroyView() {
        // The status bar is set back to light mode when the view goes, whatever state scrolling
        // left it in.
        super.onDestroyView()
        StatusBarUtil.setLightMode(activity);
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_business_nested
    }

}

/*
 * Shows one menu food item passed in the "food" argument, with its name, description, first-spec
 * price and image, plus a cart bar with this item's count, total price and packing fee. initView
 * seeds those totals by reading this restaurant's cart rows for the first sku from DbUtils, and
 * onUpdateAllCartEvent repeats that read when a cart update is broadcast. The plus and minus
 * buttons post AddCartEvent or DeleteCartEvent, then change the displayed totals locally by one
 * unit's price and packing fee without reading the database. Adding also flies a small icon from
 * the plus button to the cart image.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.event.AddCartEvent
import com.calnovex.paotuan.event.DeleteCartEvent
import com.calnovex.paotuan.event.UpdateAllCartEvent
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.utils.BezierTypeEvaluator
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.HeightUtil
import kotlinx.android.synthetic.main.fragment_business_detail.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusinessDetailFragment :
        BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
        TestContract.View {

    /**
     * Cart total for this item in hundredths of the shown unit, since tv_price divides it by 100:
     * 2500 displays as ¥25.00. As an instance field it starts at 0 for each new fragment.
     */
    private var currentAddCartPrice = 0
    /**
     * Packing fee total, shown as it is, with no division by 100.
     */
    private var currentPackingPrice = 0

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_business_detail
    }


    override fun initView(view: View) {
        super.initView(view)
        requireView().im_back.setOnClickListener(BusinessDetailFragmentBackClickListener)

        // Kept in the companion, so the last opened item stays readable after this fragment is
        // gone. A missing argument leaves it null, and the !! reads below then throw.
        currentFood = arguments?.getParcelable("food")



        requireView().tv_shop_details_name.text = currentFood?.name

        requireView().tv_good_details_description.text = currentFood?.description

        // Only the first spec is used, and its price is divided by 100: 1250 shows as ¥12.50.
        requireView().tv_good_details_price.text= "¥%.2f".format(currentFood?.specfoods?.get(0)?.price?.div(100.0) )

        val options: RequestOptions = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()
        Glide.with(this).load(currentFood?.image_path).apply(options)
                .into(requireView().im_good_details_cover)


        requireView().rl_settlement.setOnClickListener(BusinessDetailFragmentSettlementClickListener)

        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())

        val params = requireView().rl_business_detail_toolbar.layoutParams as RelativeLayout.LayoutParams
        // Pushes the toolbar down by the status bar height so it sits below the light status bar
        // set next. The cast requires the toolbar's parent to be a RelativeLayout.
        params.topMargin = statusBarHeight
        requireView().rl_business_detail_toolbar.layoutParams = params

        StatusBarUtil.setLightMode(activity)

        //获取购物车该商品的信息
        currentAddCartNum =0
        // currentAddCartNum lives in the companion and would keep an earlier instance's value,
        // hence the reset above. The loop assigns rather than adds, so with several rows the last
        // row's count, price and fee remain.
        currentCartList = DbUtils.get().getAllCartListBySkuId(currentFood!!.restaurant_id,currentFood!!.specfoods!![0].sku_id)
        for (cartBean in currentCartList) {
            currentAddCartNum =cartBean.cart_nun
            currentAddCartPrice =cartBean.price * cartBean.cart_nun
            currentPackingPrice =cartBean.packing_fee * cartBean.cart_nun
        }

        requireView().tv_cart_num.text = currentAddCartNum.toString()
        requireView().tv_cart_detail_num.text = currentAddCartNum.toString()
        requireView().tv_price.text = "¥%.2f".format(currentAddCartPrice/100.0).toString()
        requireView().tv_distribution_fee.text = "另需打包费¥%s".format(currentPackingPrice).toString()

        // Nothing is made visible here when the count is positive; only the empty case changes
        // visibility.
        if (currentAddCartNum <= 0) {
            requireView().tv_cart_detail_num.visibility = View.INVISIBLE
            requireView().tv_cart_num.visibility = View.INVISIBLE
            requireView().im_cart_delete.visibility = View.INVISIBLE
        }

        //加减法按钮点击事件
        requireView().im_cart_delete.setOnClickListener {
            deleteCart()
        }

        requireView().im_cart_add.setOnClickListener {
            addCart()
        }
    }


    /**
     * 收到全部购物车更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAllCartEvent(event: UpdateAllCartEvent) {
        LogUtils.d("---onUpdateAllCartEvent----")
        // All three totals are reset before rereading, so a cart with no matching rows leaves
        // count, price and fee at 0.
        currentAddCartNum =0
        currentAddCartPrice =0
        currentPackingPrice =0
        currentCartList = DbUtils.get().getAllCartListBySkuId(currentFood!!.restaurant_id,currentFood!!.specfoods!![0].sku_id)
        for (cartBean in currentCartList) {
            currentAddCartNum =cartBean.cart_nun
            currentAddCartPrice =cartBean.price * cartBean.cart_nun
            currentPackingPrice =cartBean.packing_fee * cartBean.cart_nun
        }

        requireView().tv_cart_num.text = currentAddCartNum.toString()
        requireView().tv_cart_detail_num.text = currentAddCartNum.toString()
        requireView().tv_price.text = "¥%.2f".format(currentAddCartPrice/100.0).toString()
        requireView().tv_distribution_fee.text = "另需打包费¥%s".format(currentPackingPrice).toString()
        // This handler only hides the counters; addCart is what shows them again.
        if (currentAddCartNum <= 0) {
            requireView().tv_cart_detail_num.visibility = View.INVISIBLE
            requireView().tv_cart_num.visibility = View.INVISIBLE
            requireView().im_cart_delete.visibility = View.INVISIBLE
        }
    }

    override fun lazyLoad() {
    }


    private fun deleteCart() {
        // Posted before the local count is checked, so it goes out even when the shown count is
        // already 0.
        EventBus.getDefault().post(DeleteCartEvent(null,currentFood,true))

        // At 2 or more, one unit is removed: count 3 with price 1250 becomes count 2 and a total
        // of 2500, shown as ¥25.00. At 1 or 0, every total resets and the counters hide.
        if (currentAddCartNum >= 2) {
            currentAddCartNum -= 1
            requireView().tv_cart_detail_num.visibility = View.VISIBLE
            requireView().tv_cart_detail_num.text = currentAddCartNum.toString()
            requireView().tv_cart_num.text = currentAddCartNum.toString()

            currentAddCartPrice -= currentFood!!.specfoods?.get(0)?.price!!
            requireView().tv_price.text = "¥%.2f".format(currentAddCartPrice/100.0).toString()

            currentPackingPrice -= currentFood!!.specfoods?.get(0)!!.packing_fee

            requireView().tv_distribution_fee.text = "另需打包费¥%s".format(currentPackingPrice).toString()
        } else {
            currentAddCartNum = 0
            requireView().tv_cart_detail_num.visibility = View.INVISIBLE
            requireView().im_cart_delete.visibility = View.INVISIBLE
            requireView().tv_cart_num.visibility = View.INVISIBLE

            currentAddCartPrice =0
            // Integer division here, so the zero total shows as ¥0 rather than ¥0.00.
            requireView().tv_price.text = "¥%s".format(currentAddCartPrice/100).toString()

            currentPackingPrice =0
            requireView().tv_distribution_fee.text = "另需打包费¥%s".format(currentPackingPrice).toString()
        }
    }


    private fun addCart() {
        // Mirrors deleteCart by adding one unit's price and packing fee: from 0 with price 1250,
        // the count becomes 1 and tv_price shows ¥12.50.
        EventBus.getDefault().post(AddCartEvent(null,currentFood,true))

        currentAddCartNum += 1
        if (currentAddCartNum > 0) {
            requireView().tv_cart_detail_num.visibility = View.VISIBLE
            requireView().im_cart_delete.visibility = View.VISIBLE

            requireView().tv_cart_num.visibility = View.VISIBLE
            requireView().tv_cart_detail_num.text = currentAddCartNum.toString()
            requireView().tv_cart_num.text = currentAddCartNum.toString()

            currentAddCartPrice += currentFood!!.specfoods?.get(0)?.price!!
            requireView().tv_price.text = "¥%.2f".format(currentAddCartPrice/100.0).toString()

            currentPackingPrice += currentFood!!.specfoods?.get(0)!!.packing_fee
            requireView().tv_distribution_fee.text = "另需打包费¥%s".format(currentPackingPrice).toString()

        } else {
            requireView().tv_cart_detail_num.visibility = View.INVISIBLE
        }
        val startPosition = IntArray(2)
        val endPosition = IntArray(2)
        val viewFY = requireView().im_cart_add
        if (viewFY != null) {
            // Window coordinates of the plus button and the cart image become the start and end
            // points of the flight.
            viewFY.getLocationInWindow(startPosition)
        }
        requireView().im_cart_img.getLocationInWindow(endPosition)
        LogUtils.d("startPosition:${startPosition[0]} , ${startPosition[1]}")
        LogUtils.d("endPosition:${endPosition[0]} , ${endPosition[1]}")

        val startLocation = PointF() //定义起始坐标
        val endLocation = PointF() //定义结束坐标
        val controlLocation = PointF() //定义控制坐标
        startLocation.x = startPosition[0].toFloat()
        startLocation.y = startPosition[1].toFloat()
        endLocation.x = endPosition[0].toFloat()
        endLocation.y = endPosition[1].toFloat()
        // The control point takes the end's x and the start's y, so the path leaves the button
        // running level and then bends toward the cart. Start (900,1700) and end (100,1800) give
        // control (100,1700).
        controlLocation.x = endLocation.x
        controlLocation.y = startLocation.y
        LogUtils.d("recyclerPosition:${startLocation}")
        LogUtils.d("recyclerPosition:${endLocation}")

//        构建运动轨迹动画
//        1.创建动画属性的承载者:一个View
        val anim_mask_layout = ImageView(activity)
        // The icon is added to ll_business_detail_main before its layout params are read, because
        // a new view gets layout params only once addView gives it a parent.
        requireView().ll_business_detail_main.addView(anim_mask_layout)
        anim_mask_layout.setImageResource(R.drawable.icon_number_add)
        anim_mask_layout.getLayoutParams().width = resources.getDimensionPixelSize(R.dimen.mm_25)
        anim_mask_layout.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.mm_25)
        anim_mask_layout.visibility = View.VISIBLE

//        2.设置开始位置
        //startX移动的起始位置
        anim_mask_layout.setX(startLocation.x)
        //startY移动的起始位置
        anim_mask_layout.setY(startLocation.y)
//        3.构建移动的轨迹动画（二阶贝塞尔曲线）
        //设置动画的运动轨迹
        val valueAnimator =
        ValueAnimator.ofObject(BezierTypeEvaluator(controlLocation), startLocation, endLocation);
        // On each frame the icon moves to the point the evaluator returns between start and end.
        valueAnimator.addUpdateListener({ animation ->
            val point = animation.getAnimatedValue() as PointF
            anim_mask_layout.setX(point.x)
            anim_mask_layout.setY(point.y)
            LogUtils.i("viewFx:${this.view?.x} , y:${this.view?.y}")
        })
//        4.执行消失的动画
        val alpha = ObjectAnimator.ofFloat(anim_mask_layout, "alpha", 1f, 0f)
        // The cart image grows from 60% to full size to mark the item landing.
        val scaleX = ObjectAnimator.ofFloat(requireView().im_cart_img, "scaleX", 0.6f, 1f)
        val scaleY = ObjectAnimator.ofFloat(requireView().im_cart_img, "scaleY", 0.6f, 1f)
        scaleX.interpolator = AccelerateInterpolator()
        scaleY.interpolator = AccelerateInterpolator()
//        5.开始执行
        val animatorSet = AnimatorSet();
        // after is called twice, so scaleX and scaleY wait for both the path and the fade. Those
        // two have no order between them and start together, so the icon fades while it flies.
        animatorSet.play(scaleX).with(scaleY).after(valueAnimator).after(alpha)
        // The 500 ms applies to each child animation, giving about one second in total.
        animatorSet.setDuration(500)
        animatorSet.start()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the dark status bar mode, undoing the setLightMode call from initView.
        StatusBarUtil.setDarkMode(activity)
    }



    override fun useEventBus(): Boolean {
        return true
    }

    companion object{
        /**
         * Shared by all instances and readable by other classes; each initView overwrites it with
         * its own argument.
         */
        var currentFood: ShopMenuBean.FoodsBean? = null
        private var currentAddCartNum = 0
        /**
         * Replaced on every database read and only iterated within this class.
         */
        private var currentCartList: MutableList<CartBean> = ArrayList()
    }
}

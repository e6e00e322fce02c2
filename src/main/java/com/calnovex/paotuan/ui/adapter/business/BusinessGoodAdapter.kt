/*
 * Backs a RecyclerView of a shop's goods, where each entry in mList is shown either as a title row
 * or as a goods row, depending on isTitle. When a goods row is bound, it reads currentCartList to
 * find how many of its first spec's sku are already in the cart. That count is kept in a local
 * per-bind variable, which the add, delete and spec-popup taps change while posting AddCartEvent
 * or DeleteCartEvent on the default EventBus. Goods with two or more specs show a spec bar that
 * opens PopupSpec and calls the HomeListener held in the companion object, so setHomeListener
 * affects every adapter instance.
 */
package com.calnovex.paotuan.ui.adapter.business

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BusinessGoodRightResponse
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.event.AddCartEvent
import com.calnovex.paotuan.event.DeleteCartEvent
import com.calnovex.paotuan.widgets.PopupSpec
import org.greenrobot.eventbus.EventBus
import com.calnovex.paotuan.utils.Util

/**
 * mList may be null; getItemCount then returns 0, so onBindViewHolder, which uses mList!!, is
 * never asked for a position.
 */
class BusinessGoodAdapter(
    private val mList: List<BusinessGoodRightResponse>?,
    var mContext: Context,
    var mActivity: Activity,
    var currentCartList: List<CartBean>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var focusPosition = 0
    var titleViewHolder: TitleViewHolder? = null
    var contentViewHolder: ContentViewHolder? = null
    /**
     * These are the two view types getItemViewType returns; onCreateViewHolder also builds a
     * content row for any other value.
     */
    private val TITLE = 0x101
    private val CONTENT = 0x102

    /**
     * setHasStableIds has to run before the adapter gets observers, which doing it in init
     * ensures; it pairs with getItemId below.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Only an exact true counts as a title; false or a null item falls through to CONTENT.
     */
    override fun getItemViewType(position: Int): Int {
        if (mList?.get(position)?.isTitle == true) {
            return TITLE
        }
        return CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_business_goods_title, parent, false)
                // titleViewHolder and contentViewHolder each keep only the most recently created
                // holder of that type, not the holder at any given position.
                titleViewHolder = TitleViewHolder(view)
                titleViewHolder!!
            }
            CONTENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_business_goods_content, parent, false)
                contentViewHolder = ContentViewHolder(view)
                contentViewHolder!!
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_business_goods_content, parent, false)

                contentViewHolder = ContentViewHolder(view)
                contentViewHolder!!
            }
        }
    }

    /**
     * Dispatch is by holder class; content rows get currentCartList as it stands at bind time, so
     * a changed cart list shows only after rows rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind(mList!![position])
            is ContentViewHolder -> holder.bind(mList!![position], currentCartList)
        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val tvGoodsTitle: TextView = itemView.findViewById(R.id.tv_goods_title)

        private var focusPosition = 0

        override fun onClick(v: View) {
        }

        fun bind(bean: BusinessGoodRightResponse) {
            val shopName = bean.name
            tvGoodsTitle.text = shopName

            // Clicks and focus gains only store the current adapterPosition in this holder's own
            // focusPosition.
            itemView.setOnClickListener {
                focusPosition = this@TitleViewHolder.adapterPosition
            }

            //监听焦点
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusPosition = this@TitleViewHolder.adapterPosition
                }
            }
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var focusPosition = 0
        private val tvGoodContentName: TextView = itemView.findViewById(R.id.tv_good_content_name)
        val tvAddCartNum: TextView = itemView.findViewById(R.id.tv_add_cart_num)

        val tvCartAddNumSpec: TextView = itemView.findViewById(R.id.tv_cart_add_num_spec)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val tvGoodDescription: TextView = itemView.findViewById(R.id.tv_good_description)

        private val imGoodCover: ImageView = itemView.findViewById(R.id.im_good_cover)

        private val tvSatisfyRateAndMonthSales: TextView = itemView.findViewById(R.id.tv_satisfy_rate_and_month_sales)
        private val imAddCart: ImageView = itemView.findViewById(R.id.im_add_cart)
        val imDeleteCart: ImageView = itemView.findViewById(R.id.im_delete_cart)

        private val cvSpecBar: CardView = itemView.findViewById(R.id.cv_spec_bar)
        private val llSingeBar: LinearLayout = itemView.findViewById(R.id.ll_singe_bar)

        override fun onClick(v: View) {
        }

        fun bind(
            bean: BusinessGoodRightResponse,
            currentCartList: List<CartBean>?
        ) {
            //  加入购物车相关
            var addCartNum = 0
            // The count starts at 0, and both badges and the delete icon are hidden, so a recycled
            // holder does not keep the previous item's cart state.
            tvAddCartNum.text = addCartNum.toString()
            tvAddCartNum.visibility = View.INVISIBLE

            tvCartAddNumSpec.text = addCartNum.toString()
            tvCartAddNumSpec.visibility = View.INVISIBLE

            imDeleteCart.visibility = View.INVISIBLE



            // Only the first spec's sku_id is compared. For example, a cart entry with sku_id 7
            // and cart_nun 3 against a first spec with sku_id 7 gives addCartNum 3 and shows the
            // badge and delete icon. Entries with cart_nun 0 are skipped, and a later match
            // overwrites an earlier one.
            currentCartList?.forEach {
                val currentSkuId = it.sku_id
                if (currentSkuId == bean.currentFood?.specfoods?.get(0)?.sku_id && it.cart_nun > 0) {
                    addCartNum = it.cart_nun
                    tvAddCartNum.text = addCartNum.toString()
                    tvCartAddNumSpec.text = addCartNum.toString()

                    tvAddCartNum.visibility = View.VISIBLE
                    imDeleteCart.visibility = View.VISIBLE
                }
            }


            //  加入购物车相关结束

            //  规格相关
            if (bean.currentFood?.specfoods!!.size >= 2) {
                //  选择规格
                cvSpecBar.visibility = View.VISIBLE
                llSingeBar.visibility = View.GONE

                // With several specs, the spec-bar badge shows only if the cart already held the
                // first spec; the single-bar badge stays as set above.
                if (addCartNum > 0) {
                    tvCartAddNumSpec.visibility = View.VISIBLE
                }
            } else {
                // A single spec, or an empty list, uses the single bar and removes the spec badge
                // from layout.
                cvSpecBar.visibility = View.GONE
                llSingeBar.visibility = View.VISIBLE

                tvCartAddNumSpec.visibility = View.GONE
            }
            //  弹框显示规格
            cvSpecBar.setOnClickListener {
                // The position is stored before selectSpec is called, so the listener receives the
                // row's current adapter position.
                focusPosition = this@ContentViewHolder.adapterPosition

                currentListener?.selectSpec(bean.currentFood?.specfoods!!, focusPosition)
                val spec = PopupSpec(mActivity)

                spec.show(R.id.rl_settlement, bean.currentFood?.name!!, bean.currentFood?.specfoods!!)

                spec.setPopupListener(object : PopupSpec.PopupListener {
                    // A popup add increments the same addCartNum used by the single bar. Here `it`
                    // is the tapped spec bar view, and the chosen spec goes in the event.
                    override fun onAddCart(specFoodsBean: ShopMenuBean.FoodsBean.SpecfoodsBean) {
                        addCartNum += 1
                        tvCartAddNumSpec.text = addCartNum.toString()
                        tvCartAddNumSpec.visibility = View.VISIBLE
                        EventBus.getDefault().post(AddCartEvent(it, bean.currentFood, false, specFoodsBean))
                    }
                })
            }

            // The placeholder and the error image are the same drawable, and dontAnimate stops the
            // cross-fade when the image arrives.
            val options = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()
            Glide.with(mContext).load(bean.image_path).apply(options).into(imGoodCover)

            tvGoodDescription.text = bean.currentFood?.description
            // The name comes from bean.name, not currentFood. In the sales line, satisfy_rate 98
            // prints as 好评率98%, and a null currentFood prints null in each slot. The price is the
            // first spec's price passed through Util.fenToYuan, or null if it is missing.
            tvGoodContentName.text = bean.name
            //月售
            tvSatisfyRateAndMonthSales.text = String.format(
                "月售%s  好评率%s",
                bean.currentFood?.month_sales,
                bean.currentFood?.satisfy_rate.toString() + "%"
            )

            //价格
            tvPrice.text = String.format(
                "¥%s",
                bean.currentFood?.specfoods?.get(0)?.price?.let { Util.fenToYuan(it) }
            )

            // Add raises the local count, for example from 3 to 4, reveals the badge and the
            // delete icon, and posts AddCartEvent without a spec argument.
            imAddCart.setOnClickListener {
                focusPosition = this@ContentViewHolder.adapterPosition
                addCartNum += 1

                tvAddCartNum.text = addCartNum.toString()
                tvAddCartNum.visibility = View.VISIBLE
                imDeleteCart.visibility = View.VISIBLE

                EventBus.getDefault().post(AddCartEvent(it, bean.currentFood, false))
            }

            imDeleteCart.setOnClickListener {
                // Delete acts only above zero. Going from 1 to 0 hides the badge and the icon, and
                // an event is posted only when a decrement actually happened.
                if (addCartNum > 0) {
                    addCartNum -= 1

                    tvAddCartNum.text = addCartNum.toString()
                    if (addCartNum == 0) {
                        tvAddCartNum.visibility = View.INVISIBLE
                        imDeleteCart.visibility = View.INVISIBLE
                    }
                    EventBus.getDefault().post(DeleteCartEvent(it, bean.currentFood, false))
                }
            }

            // Row clicks and focus changes go to separate listener classes that receive this
            // holder and its bean.
            itemView.setOnClickListener(BusinessGoodAdapterContentClickListener(this, bean))

            //监听焦点
            itemView.setOnFocusChangeListener(BusinessGoodAdapterContentFocusListener(this))
        }
    }

    /**
     * Of these callbacks, only selectSpec is called by this adapter.
     */
    interface HomeListener {
        fun addCart(view: View, position: Int)
        fun selectSpec(labels: List<ShopMenuBean.FoodsBean.SpecfoodsBean>, position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun onTypeClick(position: Int)
    }

    companion object {
        /**
         * Held in the companion object, so one listener is shared by every BusinessGoodAdapter,
         * and the latest setHomeListener call replaces it for all of them.
         */
        var currentListener: HomeListener? = null
    }

    fun setHomeListener(listener: HomeListener?) {
        currentListener = listener
    }

    /**
     * The id is the position itself, so ids stay stable only while items keep their order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

/*
 * Lists cart entries in a popup, where each row shows a name, a price and a count with add and
 * remove buttons. Each holder keeps its own cartNum copy of the bean's cart_nun and updates the
 * count text locally on each click. It then posts an AddCartSkuEvent or DeleteCartSkuEvent on the
 * default EventBus, carrying the clicked view, sku_id and restaurant_id for subscribers. Removing
 * the last unit deletes the entry from the backing list and redraws every row. Focus on any row
 * records its adapter position in focusPosition.
 */
package com.calnovex.paotuan.ui.adapter.business

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.event.AddCartSkuEvent
import com.calnovex.paotuan.event.DeleteCartSkuEvent

import org.greenrobot.eventbus.EventBus
import com.calnovex.paotuan.utils.Util

class PopupCartAdapter(private val mNameList: MutableList<CartBean>, var mContext: Context?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the adapter position of the row that last gained focus; it starts at 0.
     */
    internal var focusPosition = 0
    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.popup_shopping_cart_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                holder.bind(mNameList[position], position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Row-local count, reset from the bean on each bind and changed by the buttons; the bean
         * itself is not written here.
         */
        var cartNum = 0
        private val tvGoodContentName: TextView = itemView.findViewById(R.id.tv_good_content_name)
        internal val tvAddCartNum: TextView = itemView.findViewById(R.id.tv_add_cart_num)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        internal val imDeleteCart: ImageView = itemView.findViewById(R.id.im_delete_cart)
        private val imAddCart: ImageView = itemView.findViewById(R.id.im_add_cart)

        fun bind(bean: CartBean, position: Int) {
          // Price, count text and remove button are only made visible here; with a count of 0 they
          // keep the visibility set by the layout or by an earlier click.
          if(bean.cart_nun>0){
              tvPrice.visibility=View.VISIBLE
              tvAddCartNum.visibility=View.VISIBLE
              imDeleteCart.visibility=View.VISIBLE
          }
            cartNum = bean.cart_nun
            tvPrice.text = String.format("¥%s", Util.fenToYuan(bean.price))
            tvGoodContentName.text = bean.name
            tvAddCartNum.text = cartNum.toString()
            itemView.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            }
            imAddCart.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Add has no upper limit; each click raises the count by one and shows both
                    // the count and the remove button.
                    cartNum++
                    tvAddCartNum.visibility = View.VISIBLE
                    imDeleteCart.visibility = View.VISIBLE
                    tvAddCartNum.text = cartNum.toString()
                    // Posted after the local update; subscribers receive the clicked button view,
                    // not the whole row.
                    EventBus.getDefault().post(AddCartSkuEvent(v, bean.sku_id, bean.restaurant_id))
                }
            })
            imDeleteCart.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A count of 2 or more drops by one and the row stays, so 2 becomes 1; a count
                    // of 1 or 0 takes the else branch.
                    if (cartNum >= 2) {
                        cartNum--
                        tvAddCartNum.text = cartNum.toString()
                    } else {
                        // Last unit removed: drop the item from the cart list
                        cartNum = 0
                        tvAddCartNum.visibility = View.GONE
                        imDeleteCart.visibility = View.GONE
                        // position is the index captured when this row was bound;
                        // notifyDataSetChanged then rebinds every row, so each row captures its
                        // new index.
                        mNameList.removeAt(position)
                        notifyDataSetChanged()
                    }
                    // The delete event is posted in both branches, after any change to the list.
                    EventBus.getDefault().post(DeleteCartSkuEvent(v, bean.sku_id, bean.restaurant_id))
                }
            })

        }
    }

    interface Listener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }


}

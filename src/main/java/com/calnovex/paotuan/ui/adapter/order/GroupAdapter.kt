/*
 * Shows a list of group entries in a RecyclerView, each row with a name and a picture loaded
 * through Glide. Rows are inflated once per holder and filled in bind, which also wires click and
 * focus handlers. Both handlers record the row's current adapter position in shared adapter state,
 * and clicks are then passed to an optional Listener set through setListener.
 */
package com.calnovex.paotuan.ui.adapter.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.OrderBean.RecordsBean.BasketBean.GroupBean

class GroupAdapter(private val mNameList: List<GroupBean>, mContext: Context) :
    RecyclerView.Adapter<GroupAdapter.ViewHolder>() {


    /**
     * Starts at 0 and changes only when a row is clicked or gains focus; losing focus leaves it as
     * it was.
     */
    private var focusPosition: Int = 0

    val mContext: Context
    // 定义接口
    interface Listener {
        /** 当item获取焦点 */
        fun onTypeFocus(position: Int, hasFocus: Boolean)

        /** 点击事件*/
        fun onTypeClick(position: Int)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivGroupPic: ImageView
        var tvGroupName: TextView

        init {
            ivGroupPic = itemView.findViewById<ImageView>(R.id.iv_group_pic)
            tvGroupName = itemView.findViewById<TextView>(R.id.tv_group_name)
        }

        fun bind(bean: GroupBean?, position: Int) {
            LogUtils.d("position:"+position)
            // A null bean or name is shown as the text "null".
            tvGroupName.text = String.format("%s", bean?.name)
            Glide.with(mContext).load(bean?.image_path)
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.icon_default_long)//占位图
                        .error(R.mipmap.icon_default_long)//错误占位图
                        .dontAnimate()
                ).into(ivGroupPic)

            // Reads adapterPosition at click time rather than the bound position, so the index
            // stays current after the list shifts; it can be NO_POSITION if the row is already
            // being removed.
            itemView.setOnClickListener { v: View ->
                focusPosition = adapterPosition
                // With no listener set, a click only records the position.
                if (listener != null) {
                    listener!!.onTypeClick(focusPosition)
                }
            }
            itemView.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }

    init {
        this.mContext = mContext
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the row gets layout params from it, but attachToRoot is false
        // because RecyclerView adds the view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_order_group, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList[position], position)
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }
}

/*
 * Shows each SearchFoodBean as a hot-word button in an item_hotword row and opens the search
 * screen for the tapped word. onCreateViewHolder inflates the row, and the holder looks up its
 * TextView once. bind then sets the text and click handler, and a focus listener records the
 * focused row in the shared focusPosition.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.SearchFoodBean

class HotWordAdapter(private val mNameList: List<SearchFoodBean>?, var mContext: Context) :
    RecyclerView.Adapter<HotWordAdapter.ViewHolder>() {
    private var listener: RouteListListener? = null
    private var focusPosition = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val buttonHotWord: TextView = itemView.findViewById(R.id.button_hot_word)
        fun bind(
            bean: SearchFoodBean?,
            position: Int
        ) {
            // For a null bean the text and click handler are skipped, and only the focus listener
            // below is set.
            if (bean != null) {
                buttonHotWord.text = bean.name

                buttonHotWord.setOnClickListener { v ->
                    val bundle = Bundle()
                    // The tapped name is passed under the key "searchText" in the arguments given
                    // to searchFragment.
                    bundle.putString("searchText", bean.name)
                    // The nav controller is found from the clicked view, so the list must sit
                    // inside a navigation host or this call throws.
                    Navigation.findNavController(v).navigate(R.id.searchFragment, bundle)
                }

            }
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    //一旦焦点获取就保存该位置
                    focusPosition = adapterPosition
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hotword, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list gives a count of 0, so this line is never reached with it.
        holder.bind(mNameList!![position], position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    fun setRouteListListener(listener: RouteListListener?) {
        this.listener = listener
    }

    interface RouteListListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}

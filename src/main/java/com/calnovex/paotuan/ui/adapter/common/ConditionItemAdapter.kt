/*
 * Shows a list of strings, one text row each, in rows inflated from the popup_condition_item
 * layout. bind sets the row text and installs click and focus listeners that store the row's
 * current adapter position in focusPosition. A click then forwards that position to the Listener
 * from setListener. copyContentToClipboard is a separate helper that puts the given text on the
 * system clipboard.
 */
package com.calnovex.paotuan.ui.adapter.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R

/**
 * The list is non-null, so getItemCount is its size and onBindViewHolder indexes it directly.
 */
class ConditionItemAdapter(private val mNameList: List<String>, var mContext: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var focusPosition = 0
    private var listener: Listener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.popup_condition_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(mNameList[position], position)
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvExamples: TextView = itemView.findViewById((R.id.tv_examples))
        fun bind(contextString: String?, position: Int) {
            tvExamples.text = contextString
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position is read at click time, so it matches the row's current place in
                    // the adapter. It is RecyclerView.NO_POSITION, which is -1, if the row has
                    // just been removed and layout has not caught up.
                    focusPosition = adapterPosition
                    listener?.onTypeClick(focusPosition)
                }
            })
            // Assigning the property replaces any handler left from an earlier bind of this
            // recycled holder.
            itemView.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            }
        }
    }
    /**
     * Copies content as a plain-text clip, replacing whatever the primary clip held before. The
     * given context supplies the clipboard system service.
     */
    fun copyContentToClipboard(content: String?, context: Context) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Label" is the clip's description, not part of the copied text.
        val clipData = ClipData.newPlainText("Label", content)
        clipboardManager.setPrimaryClip(clipData)
    }
    fun setListener(listener: Listener?) {
        this@ConditionItemAdapter.listener = listener
    }

    interface Listener {
        //获取点击事件
        fun onTypeClick(position: Int)
    }
}

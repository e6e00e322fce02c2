/*
 * Shows a popup list of text options, one string per row, and reports the tapped row's index to a
 * Listener. The adapter is typed to the base ViewHolder, so binding first checks that the holder
 * is its own type. Each bind sets the text and reattaches click and focus handlers that store the
 * adapter position in the shared focusPosition. The adapter also offers a helper that puts a
 * string on the system clipboard.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.merchant.R

class BusinessStatusItemAdapter(private val mNameList: List<String>,
                                var mContext: Context?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: Listener? = null
    private var focusPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.popup_business_status_item, parent, false))
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder){
            // Only this adapter's ViewHolder is ever created, so the check always passes here.
            holder.bind(mNameList[position],position)
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var tvExamples:TextView

        init {
            tvExamples = itemView.findViewById(R.id.tv_examples)
        }

        fun bind(contextString:String?, position: Int) {
            tvExamples.text = contextString
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    focusPosition = adapterPosition
                    // Sends the position read at tap time, so it stays correct after rows shift
                    // without a rebind.
                    listener?.onTypeClick(focusPosition)
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition;
                    }
                }
            })
        }
    }

    fun copyContentToClipboard(content: String?, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Wraps the text as a plain-text clip under a fixed label and replaces whatever clip the
        // system clipboard held before.
        val clip = ClipData.newPlainText("Label", content)
        clipboard.setPrimaryClip(clip)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener{
        fun onTypeClick(position: Int)
    }

}

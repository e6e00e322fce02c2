/*
 * Lists example strings in a popup, and each row has a copy bar. Tapping the bar puts the row's
 * shown text on the system clipboard, shows a short toast, then tells the optional Listener which
 * position was tapped. Focus changes only update focusPosition. The context passed to the
 * constructor must be non-null by the time a copy bar is tapped.
 */
package com.calnovex.paotuan.ui.adapter.almightybrother

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.paotuan.R

class ExamplesAdapter(private val mNameList: List<String?>, var mContext: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var focusPosition = 0
    private var listener: Listener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var tvExamples: TextView = itemView.findViewById(R.id.tv_examples)
        private var llCopyBar: LinearLayout = itemView.findViewById(R.id.ll_copy_bar)
        fun bind(contextString: String?, position: Int) {
            tvExamples.text = contextString
            itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
            llCopyBar.setOnClickListener {
                // Copies the text as displayed, so a null list entry copies an empty string. The
                // mContext!! call throws if the context is null.
                copyContentToClipboard(tvExamples.text.toString(), mContext!!)
                ToastUtils.showShort("已复制")
                // Reports the position captured at bind time, which can be stale if items move
                // without a rebind.
                listener?.onTypeClick(position)
            }
        }
    }

    interface Listener {
        fun onTypeClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.popup_fill_in_examples_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter is typed on the base holder class, so the type check is needed before
        // calling bind. Any other holder type is left unbound.
        if (holder is ViewHolder)
        holder.bind(mNameList[position], position)
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    fun copyContentToClipboard(content: String?, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever is on the primary clip with a plain-text clip labelled "Label".
        val clip = ClipData.newPlainText("Label", content)
        clipboard.setPrimaryClip(clip)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}

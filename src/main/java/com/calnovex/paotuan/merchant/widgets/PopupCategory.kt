/*
 * Shows a full-screen popup listing shop categories in a vertical RecyclerView over a translucent
 * dark backdrop, and reports user actions to a PopupListener. The constructor inflates the layout
 * and sets up the window. show() then displays the popup and binds an adapter built from the given
 * list. Category taps pass through the adapter's RouteListListener to onTypeClick, and the add
 * button calls onAddCategory.
 */
package com.calnovex.paotuan.merchant.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.ShopCategory
import com.calnovex.paotuan.merchant.ui.adapter.PopupCategoryAdapter

class PopupCategory(var activity: Activity) : PopupWindow(activity),View.OnTouchListener {
    private var mPopView: View? = null
    private var rvFillInExamples: RecyclerView? = null
    private var tv_examples_title: TextView? = null
    private var rl_issue: RelativeLayout? = null
    private var im_close_popup: ImageView? = null
    private var listener: PopupListener? = null
    private var tv_add_shop_category: TextView? = null


    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    /**
     * Runs after the null property initializers above, so the views found in init() are not
     * overwritten. The layout must be inflated before setPopupWindow() uses it as content.
     */
    init {
        init(activity)
        setPopupWindow()
    }

    private fun init(context: Activity) {
        val inflater = LayoutInflater.from(context)
        mPopView = inflater.inflate(R.layout.m_popup_fill_in_examples, null)
        // A touch that reaches the root, such as one on the dimmed area, closes the popup.
        mPopView?.setOnTouchListener { _, _  ->
            dismiss()
            true
        }

        rvFillInExamples = mPopView?.findViewById(R.id.rv_fill_in_examples)
        tv_examples_title = mPopView?.findViewById(R.id.tv_examples_title)
        tv_add_shop_category = mPopView?.findViewById(R.id.tv_add_shop_category)
        rl_issue = mPopView?.findViewById(R.id.rl_issue)
        im_close_popup = mPopView?.findViewById(R.id.im_close_popup)
        // Consumes touches on this panel so they are not passed on to the root's dismiss listener.
        rl_issue?.setOnTouchListener { _, _ -> true }
        im_close_popup?.setOnClickListener { dismiss() }
        tv_examples_title?.text = "商品类型"
    }


    private fun setPopupWindow() {
        this.contentView = mPopView
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        // With clipping disabled, the full-size popup may extend past the screen bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.isClippingEnabled = false
        }

        // This ARGB colour has alpha 0x60 of 0xFF, so roughly 38% opaque black is drawn behind the
        // content.
        this.setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }


    fun show( i: Int,categoryList: List<ShopCategory>) {
        // The view with id i only supplies the window token. With MATCH_PARENT size and zero
        // offsets, the popup covers the whole window.
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
        // A new adapter and listener are bound on every call, so a repeated show() replaces the
        // previous list.
        val categoryAdapter = PopupCategoryAdapter(categoryList, activity)
        val manager = LinearLayoutManager(
            activity
        )
        manager.orientation = LinearLayoutManager.VERTICAL
        rvFillInExamples?.layoutManager = manager
        rvFillInExamples?.setItemAnimator(null)
        rvFillInExamples?.setAdapter(categoryAdapter)
        categoryAdapter.setRouteListListener(object :
            PopupCategoryAdapter.RouteListListener {
            override fun onTypeClick(position: Int) {
                listener?.onTypeClick(position)
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {}
        })

        // The listener is read at click time, so setPopupListener may be called before or after
        // show().
        tv_add_shop_category?.setOnClickListener(View.OnClickListener { listener?.onAddCategory() })
    }

    /**
     * 设置屏幕的背景透明度
     * @param alfa 屏幕透明度0.0-1.0，1表示完全不透明
     */
    private fun setAlpha(alfa: Float) {
        val lp = activity.window.attributes
        lp.alpha = alfa
        activity.window.attributes = lp
    }

    /**
     * Closes the popup, then sets the activity window alpha back to 1, which is fully opaque.
     */
    override fun dismiss() {
        super.dismiss()
        setAlpha(1f)
    }

    interface PopupListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun onAddCategory()
    }

}

/*
 * Works as a vertical nested-scroll parent that hides its first child by scrolling itself. Upward
 * drags from a nested child are spent on the layout's own scroll until the first child is gone.
 * Downward drags are spent on it only once that child can scroll up no further. onMeasure gives
 * the last child the layout's full height. scrollTo clamps every position and reports the
 * collapsed share to the listener.
 */
package com.calnovex.paotuan.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat

/**
 * The shop page's scroll layout: its first child (the shop header) collapses while the content below (its last
 * child, as tall as the layout) is scrolled up, and comes back when the content is scrolled down to its top. The
 * collapsed share (0..1) goes to the ProgressUpdateListener.
 */
class ElemeNestedScrollLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), NestedScrollingParent2 {
    private var listener: ProgressUpdateListener? = null

    init {
        orientation = VERTICAL
    }

    fun setProgressUpdateListener(listener: ProgressUpdateListener?) {
        this.listener = listener
    }

    /**
     * How far the layout can scroll: the first child's measured height, or 0 when there are fewer
     * than two children.
     */
    private val maxScroll: Int
        get() = if (childCount > 1) getChildAt(0).measuredHeight else 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 1) {
            getChildAt(childCount - 1).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
        }
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean =
        axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {}

    override fun onStopNestedScroll(target: View, type: Int) {}

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val up = dy > 0 && scrollY < maxScroll
        // A downward drag moves the header back only while the scrolling child sits at its own
        // top.
        val down = dy < 0 && scrollY > 0 && !target.canScrollVertically(-1)
        if (up || down) {
            val before = scrollY
            scrollBy(0, dy)
            // Reports only what the clamp in scrollTo allowed. For example, with scrollY at 180 of
            // a maxScroll of 200, a dy of 50 moves 20 and leaves 30 for the child.
            consumed[1] = scrollY - before
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {}

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y.coerceIn(0, maxScroll))
        // The collapsed share runs from 0 to 1; for example, scrollY 50 of 200 gives 0.25. It is 0
        // when nothing can collapse, which avoids dividing by zero.
        val pro = if (maxScroll == 0) 0f else scrollY.toFloat() / maxScroll
        listener?.onUpCollapsedContentTransProUpdate(pro)
        listener?.onUpAlphaGradientProUpdate(pro)
        listener?.onUpAlphaScaleProUpdate(pro)
    }

    interface ProgressUpdateListener {
        fun onDownContentAlphaProUpdate(pro: Float)
        fun onUpCollapsedContentTransProUpdate(pro: Float)
        fun onUpAlphaGradientProUpdate(pro: Float)
        fun onUpAlphaScaleProUpdate(pro: Float)
        fun onDownCollapsedAlphaProUpdate(pro: Float)
        fun onDownShopBarTransProUpdate(pro: Float)
    }
}

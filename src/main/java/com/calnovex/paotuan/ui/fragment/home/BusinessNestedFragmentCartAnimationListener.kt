/*
 * Animation update listener that moves an image view to each animated point by setting its x and
 * y; the target view is read only for logging.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import com.calnovex.baselibs.utils.LogUtils

@Suppress("DEPRECATION")
class BusinessNestedFragmentCartAnimationListener (private val imageView: ImageView, private val targetView: View?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must yield PointF values, so it needs a point evaluator for this cast to
        // hold.
        val pointF = animation.animatedValue as PointF
        imageView.x = pointF.x
        imageView.y = pointF.y
        LogUtils.i("viewFx:" + targetView?.x + " , y:" + targetView?.y)
    }
}

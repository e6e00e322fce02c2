package com.calnovex.paotuan.utils

import android.animation.TypeEvaluator
import android.graphics.PointF

/** A point moving on the quadratic Bezier curve from start to end through [control]. */
class BezierTypeEvaluator(private val control: PointF) : TypeEvaluator<PointF> {
    override fun evaluate(fraction: Float, start: PointF, end: PointF): PointF {
        val u = 1 - fraction
        return PointF(
            u * u * start.x + 2 * fraction * u * control.x + fraction * fraction * end.x,
            u * u * start.y + 2 * fraction * u * control.y + fraction * fraction * end.y
        )
    }
}

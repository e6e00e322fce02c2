/*
 * canScrollVertically(-1) is false once content is at its top, and canScrollVertically(1) is false
 * at its bottom. The class is open so a subclass can override either check.
 */
package com.calnovex.paotuan.ui.adapter

import android.view.View
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider

/**
 * 刷新边界: 内容滚到顶部时可下拉刷新, 滚到底部时可上拉加载
 */
open class ScrollBoundaryDeciderAdapter : ScrollBoundaryDecider {
    override fun canRefresh(content: View): Boolean = !content.canScrollVertically(-1)

    override fun canLoadMore(content: View): Boolean = !content.canScrollVertically(1)
}

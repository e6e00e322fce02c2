/*
 * Adds initMain to ViewPager2, which turns off swiping and keeps all three pages alive off screen.
 * It installs a FragmentStateAdapter, owned by the given fragment, that maps position 1 to
 * OrderFragment, position 2 to MeFragment and any other position to HomeFragment. It returns the
 * same pager so calls can be chained.
 */
@file:JvmName("ExtKt")

package com.calnovex.paotuan.ext

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calnovex.paotuan.ui.fragment.home.HomeFragment
import com.calnovex.paotuan.ui.fragment.me.MeFragment
import com.calnovex.paotuan.ui.fragment.order.OrderFragment

/** The user side's three tabs: 首页, 订单, 我的. */
fun ViewPager2.initMain(fragment: Fragment): ViewPager2 {
    isUserInputEnabled = false
    offscreenPageLimit = 3
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> OrderFragment()
                2 -> MeFragment()
                else -> HomeFragment()
            }
        }
    }
    return this
}

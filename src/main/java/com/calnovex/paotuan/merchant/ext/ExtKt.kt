/*
 * Sets up a ViewPager2 whose swiping is turned off, so pages change only from code. It installs a
 * two-page FragmentStateAdapter tied to the given fragment, with page 0 as MerChantHomeFragment
 * and page 1 as MerChantMeFragment, and returns the same pager so calls can be chained.
 */
@file:JvmName("ExtKt")

package com.calnovex.paotuan.merchant.ext

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.calnovex.paotuan.merchant.ui.fragment.MerChantHomeFragment
import com.calnovex.paotuan.merchant.ui.fragment.MerChantMeFragment

fun ViewPager2.initMerChant(fragment: Fragment): ViewPager2 {
    isUserInputEnabled = false
    // With only two pages, a limit of 3 keeps both pages created once the pager is shown.
    offscreenPageLimit = 3
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    MerChantHomeFragment()
                }
                1 -> {
                    MerChantMeFragment()
                }
                else -> {
                    MerChantHomeFragment()
                }
            }
        }
    }
    return this
}

/*
 * Plays the "tishi.mp3" asset as a click sound, throttled per target view. The last accepted click
 * time is stored for target, and a click counts only when more than time milliseconds have passed
 * since then. For example, with time 500, a last click at 1000 and a new click at 1300, the gap is
 * 300 and nothing plays.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.Checkable

import com.calnovex.baselibs.ext.getLastClickTime
import com.calnovex.baselibs.ext.setLastClickTime
import com.calnovex.baselibs.utils.BackgroundPlayer

/*
 *   item Click listener 防暴击.
 * */
class RiderFragmentSingleClickListener(
        private val target: View,
        private val time: Long, private val fragment: RiderFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val curClickTime = System.currentTimeMillis()
        // Checkable targets skip the throttle, so every click on them plays the sound and
        // refreshes the stored time.
        if (curClickTime - getLastClickTime(target) > time || target is Checkable) {
            setLastClickTime(target, curClickTime)
            BackgroundPlayer.getInstance().playMusicByAssents(fragment.requireContext(), "tishi.mp3")
        }
    }

}

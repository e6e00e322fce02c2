/*
 * Logs in once in setUp with Stand.login and builds MainActivity directly rather than through
 * Stand.main. The single test checks the three bottom tabs, the home tab's shop list and notice
 * marquee, and that a marquee click starts HtmlActivity. It then switches to the second tab by
 * clicking its tab view, and checks that after leaving for another screen and coming back both the
 * bottom tabs and the order tab's filter tabs exist again with the same counts.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calnovex.baselibs.base.HtmlActivity;
import com.calnovex.paotuan.R;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity: the navigation host, the bottom tabs (the same after a return) and the home tab filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
        Stand.login("13712340001");
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void homeTabShowsShopsAndNoticesAndTheTabsSwitch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.ctb_main);
        assertEquals(3, tabs.getTabCount());
        RecyclerView home = main.findViewById(R.id.rv_home);
        home.scrollToPosition(1); // the shops are below the head
        RecyclerView shops = Stand.view(main, R.id.rv_home_shop_main);
        // Four shops are expected; the adapter count is used since not every row needs to be laid
        // out.
        Stand.await(() -> shops.getAdapter().getItemCount() == 4);
        home.scrollToPosition(0);
        // Scrolling back to the head lets the marquee bind, with one notice expected.
        Stand.await(() -> ((ViewFlipper) main.findViewById(R.id.marqueeView)).getChildCount() == 1);

        main.findViewById(R.id.marqueeView).performClick();
        Intent html = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
        assertEquals("期末考试安排", html.getStringExtra("title"));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The tab layout's inner group holds one view per tab, so clicking its child 1 must move
        // both the ViewPager2 and the tab selection to index 1.
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.mainViewpager)).getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());

        // Leaves the main screen so the return makes its views again.
        Stand.click(main, R.id.tv_goto_other_order);
        main.onBackPressed(); // the tabs' views are made again
        assertEquals(3, ((CommonTabLayout) Stand.view(main, R.id.ctb_main)).getTabCount());
        // The order tab's filter tabs come back with four entries, not added twice.
        assertEquals(4, ((CommonTabLayout) Stand.view(main, R.id.tab_order_title)).getTabCount());
    }
}

/*
 * Both tests share openFirst, which taps a service-grid entry, checks the navigation destination,
 * waits for the one-row info list and taps that row. The started intent is read from Robolectric's
 * shadow of the activity, and its title extra and target class are compared.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** School notices and job info, from the home tab's service grid to the HTML page. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    /**
     * Both destinations use the list id rv_employment_info_main, which is why one helper covers
     * both pages.
     */
    private void openFirst(MainActivity main, int entry, int destination, String title) throws Exception {
        Stand.click(main, entry);
        assertEquals(destination, Stand.nav(main).getCurrentDestination().getId());
        RecyclerView list = main.findViewById(R.id.rv_employment_info_main);
        // Adapter count and child count are both checked so the row exists as a view before it is
        // clicked.
        Stand.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent html = shadowOf(main).getNextStartedActivity();
        assertEquals(title, html.getStringExtra("title"));
        // The class is compared by name as a string.
        assertEquals("com.calnovex.baselibs.base.HtmlActivity", html.getComponent().getClassName());
    }

    @Test
    public void schoolNoticeOpensItsPage() throws Exception {
        openFirst(Stand.main("13712340002"), R.id.ll_school_policy, R.id.schoolNoticeFragment, "期末考试安排");
    }

    @Test
    public void jobInfoOpensItsPage() throws Exception {
        openFirst(Stand.main("13712340003"), R.id.ll_employment_info, R.id.employmentInfoFragment, "图书馆勤工助学岗");
    }
}

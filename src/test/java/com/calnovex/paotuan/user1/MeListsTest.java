/*
 * Drives the me tab's footprint and favourites screens under Robolectric, each test starting the
 * stand fresh and opening the main screen for its own phone number. The footprint test first
 * visits a shop through ShopTest.openShop so that a footprint exists. It then checks the list row,
 * that tapping the row reopens that shop's page, and that deleting the row through its confirm
 * dialog empties both the adapter and the footprint list DbUtils returns. The favourites test only
 * counts the adapter's items.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.calnovex.paotuan.utils.DbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The me tab's lists: the footprint a shop visit leaves (reopened, then deleted) and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        main = Stand.main("13712340022");
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void aVisitedShopIsListedReopenedAndDeleted() throws Exception {
        ShopTest.openShop(main, "校园食堂小炒");
        // Leave the shop page before switching tabs; the footprint list is reached from the me
        // tab, index 2.
        Stand.nav(main).navigateUp();
        Stand.tab(main, 2);
        Stand.click(main, R.id.rl_me_route_item);
        RecyclerView visits = Stand.view(main, R.id.rv_me_foot_print_list);
        // The list fills asynchronously, so the single row is awaited rather than read at once.
        Stand.await(() -> visits.getChildCount() == 1);
        assertEquals("校园食堂小炒", ((TextView) visits.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        visits.getChildAt(0).performClick();
        Stand.await(() -> "校园食堂小炒".equals(((TextView) main.findViewById(R.id.tv_shop_name)).getText().toString()));

        // Back from the reopened shop the footprint list shows again; its RecyclerView is looked
        // up anew instead of reusing visits.
        Stand.nav(main).navigateUp();
        RecyclerView again = Stand.view(main, R.id.rv_me_foot_print_list);
        Stand.await(() -> again.getChildCount() == 1);
        again.getChildAt(0).findViewById(R.id.button_footprint_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click handler and the list update run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, again.getAdapter().getItemCount());
        assertTrue(DbUtils.Companion.get().getFootPrintList().isEmpty());
    }

    @Test
    public void theFavouritesListItsEntries() throws Exception {
        Stand.tab(main, 2);
        Stand.click(main, R.id.rl_me_collect);
        RecyclerView favourites = Stand.view(main, R.id.rv_me_collect_list);
        // Counts adapter items rather than laid-out children, so entries not yet on screen are
        // counted too.
        assertEquals(12, favourites.getAdapter().getItemCount());
    }
}

package com.calnovex.paotuan.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calnovex.paotuan.rider.ui.activity.RiderMainActivity;

import org.junit.Test;

/** J1, J17: leaving the rider side, messages. */
public class RiderSettingsTest extends RiderTestBase {

    private RiderMainActivity main() {
        loginRider();
        authRider();
        return startMain();
    }

    @Test
    public void backLeavesTheHallOnASecondPress() {
        RiderMainActivity a = main();
        click(a, R.id.rl_rider_message);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.riderFragment, nav(a).getCurrentDestination().getId());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(a.isFinishing());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isClose", false));
    }

    @Test
    public void aMessageOpensItsDetails() {
        Activity a = main();
        click(a, R.id.rl_rider_message);
        assertEquals(16, count(a, R.id.rv_message_list));
        row(a, R.id.rv_message_list, 1).performClick();
        idle();
        assertEquals(R.id.detailsMessageFragment, nav(a).getCurrentDestination().getId());
        assertEquals(16, count(a, R.id.rv_message_details));
    }
}

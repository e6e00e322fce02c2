/*
 * Checks the rider main screen's side menus: back handling, messages, account security, logout and
 * switching identity. Each test logs in and authorizes a rider, starts RiderMainActivity and
 * clicks through menu entries. It then asserts on the NavController destination, the activity's
 * finishing flag and result, or the login stored in RiderUserLoginManager.
 */
package com.calnovex.paotuan.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.paotuan.rider.helper.RiderUserLoginManager;
import com.calnovex.paotuan.rider.ui.activity.RiderLoginActivity;
import com.calnovex.paotuan.rider.ui.activity.RiderMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J1, J17, J18: leaving the rider side, messages, settings, account security and logout. */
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
        // The first back leaves the message screen for riderFragment. The second keeps the
        // activity open, and only the third finishes it with RESULT_OK and isClose set to true.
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
        // Both the message list and the details list hold 16 entries, and the second row is the
        // one opened.
        assertEquals(16, count(a, R.id.rv_message_list));
        row(a, R.id.rv_message_list, 1).performClick();
        idle();
        assertEquals(R.id.detailsMessageFragment, nav(a).getCurrentDestination().getId());
        assertEquals(16, count(a, R.id.rv_message_details));
    }

    @Test
    public void accountSecurityShowsTheMaskedPhone() {
        Activity a = main();
        click(a, R.id.ll_rider_setting);
        click(a, R.id.rl_account_and_security);
        // The account's phone is shown with its middle four digits masked.
        assertEquals("137****0001", text(a.getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() {
        Activity a = main();
        click(a, R.id.ll_rider_setting);
        click(a, R.id.button_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text inside the dialog window's view tree, because no
        // id is used to reach it.
        assertTrue(clickText((ViewGroup) dialog.getWindow().getDecorView(), "确定退出"));

        assertFalse(RiderUserLoginManager.getInstance().getGetLoginType());
        // Logout leaves an empty uid rather than null.
        assertEquals("", RiderUserLoginManager.getInstance().getUid());
        assertEquals(RiderLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void identitySwitchLeavesTheRiderSide() {
        Activity a = main();
        click(a, R.id.ll_rider_setting);
        click(a, R.id.rl_identity_switch);
        assertTrue(a.isFinishing());
        // Switching identity finishes the rider activity but keeps the stored login.
        assertTrue(RiderUserLoginManager.getInstance().getGetLoginType());
    }

    /**
     * Searches the view tree depth first for the first TextView whose text equals the given
     * string, clicks it and returns performClick's result. It returns false when nothing matches.
     * contentEquals compares against the CharSequence, so styled text matches too.
     */
    private static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child.performClick();
            if (child instanceof ViewGroup && clickText((ViewGroup) child, text)) return true;
        }
        return false;
    }
}

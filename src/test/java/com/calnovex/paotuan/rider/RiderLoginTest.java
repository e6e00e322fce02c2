/*
 * Drives the rider login screen with SMS codes that the backend issues. A test fills in the phone,
 * asks for a code, reads the code the backend recorded and submits it with the privacy box ticked.
 * A right code finishes the screen, starts RiderMainActivity and stores the user in
 * RiderUserLoginManager. A wrong code, a missing phone or missing consent leaves the screen open
 * and the manager logged out.
 */
package com.calnovex.paotuan.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.calnovex.paotuan.rider.helper.RiderUserLoginManager;
import com.calnovex.paotuan.rider.ui.activity.RiderLoginActivity;
import com.calnovex.paotuan.rider.ui.activity.RiderMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J2: SMS-code login, and what it refuses. */
public class RiderLoginTest extends RiderTestBase {
    private RiderLoginActivity activity;

    private void fill(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeSentLogsTheRiderIn() {
        activity = Robolectric.buildActivity(RiderLoginActivity.class).setup().get();
        fill(R.id.et_phone, PHONE);
        click(activity, R.id.tv_yzm);
        // The code arrives asynchronously, so the test polls until the backend has recorded one
        // for the phone.
        await(() -> state.lastCode(PHONE) != null);
        fill(R.id.et_yzm, state.lastCode(PHONE));
        ((CheckBox) activity.findViewById(R.id.checkbox_privacy)).setChecked(true);
        click(activity, R.id.button_register);
        await(activity::isFinishing);

        assertEquals(RiderMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RiderUserLoginManager.getInstance().getGetLoginType());
        assertEquals(PHONE, RiderUserLoginManager.getInstance().getUserMobile());
        // The account created by this screen is stored in the backend as the rider side.
        assertEquals("rider", state.userInfo(RiderUserLoginManager.getInstance().getUid()).get("side").getAsString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        activity = Robolectric.buildActivity(RiderLoginActivity.class).setup().get();
        fill(R.id.et_phone, PHONE);
        click(activity, R.id.tv_yzm);
        await(() -> state.lastCode(PHONE) != null);
        // Picks whichever of the two strings differs from the issued code, so the submitted code
        // is wrong whatever was issued.
        fill(R.id.et_yzm, state.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        ((CheckBox) activity.findViewById(R.id.checkbox_privacy)).setChecked(true);
        click(activity, R.id.button_register);
        // Waits until a second toast has shown, so the login attempt has been answered before the
        // negative checks run.
        await(() -> ShadowToast.shownToastCount() > 1);

        assertFalse(activity.isFinishing());
        assertFalse(RiderUserLoginManager.getInstance().getGetLoginType());
    }

    @Test
    public void noCodeWithoutAPhoneAndNoLoginWithoutConsent() {
        activity = Robolectric.buildActivity(RiderLoginActivity.class).setup().get();
        // No phone has been entered, so asking for a code issues nothing for PHONE.
        click(activity, R.id.tv_yzm);
        assertNull(state.lastCode(PHONE));

        fill(R.id.et_phone, PHONE);
        fill(R.id.et_yzm, "123456");
        // The privacy box stays unticked, so the screen stays open even with a code filled in, and
        // the checks run right after the click.
        click(activity, R.id.button_register);
        assertFalse(activity.isFinishing());
        assertFalse(RiderUserLoginManager.getInstance().getGetLoginType());
    }
}

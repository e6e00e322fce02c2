/*
 * Walks from the me tab into settings. The account security page shows the phone number with its
 * middle four digits starred. Logging out through the confirm dialog clears the login flag in
 * UserLoginManager and starts LoginActivity.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.ui.activity.LoginActivity;
import com.calnovex.paotuan.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the me tab: account security shows the masked phone; logging out ends the session and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void accountSecurityThenLogout() throws Exception {
        MainActivity main = Stand.main("13712340021");
        Stand.tab(main, 2);
        Stand.click(main, R.id.image_goto_setting);
        Stand.click(main, R.id.rl_account_and_security);
        assertEquals(R.id.accountSecurityFragment, Stand.nav(main).getCurrentDestination().getId());
        assertEquals("137****0021", ((TextView) Stand.view(main, R.id.tv_phone)).getText().toString());

        // Back on the settings page, where the logout button is.
        Stand.nav(main).navigateUp();
        Stand.click(main, R.id.button_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handler finish before the flag and the
        // next activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserLoginManager.getInstance().getGetLoginType());
        // The login screen is checked as the next activity main started, read through
        // Robolectric's shadow.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.calnovex.paotuan.user2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings: account security shows the masked phone; logout clears the session and goes to login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void stop() {
        BackendUser.stop();
    }

    @Test
    public void accountSecurityThenLogout() throws Exception {
        BackendUser.start("13800000013");
        UserLoginManager.getInstance().setLoginType(true, BackendUser.login("13800000012"));
        NavHost.start = R.id.settingsMainFragment;
        NavHost host = Robolectric.setupActivity(NavHost.class);

        host.findViewById(R.id.rl_account_and_security).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.accountSecurityFragment, host.current());
        assertEquals("138****0012", ((TextView) host.findViewById(R.id.tv_phone)).getText().toString());

        host.onBackPressed();
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.button_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserLoginManager.getInstance().getGetLoginType());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests SMS-code login on LoginActivity, built anew before each test after Stand.start. The
 * helpers type and click act on its views, and click clears the last-click tag so repeated clicks
 * are not ignored. The successful path requests a code, types the one Stand.code gives, checks the
 * privacy box and expects the activity to finish, start MainActivity and record the login in
 * UserLoginManager. The other tests cover a wrong code, the one-key entry falling back, and the
 * order of the empty-field checks, each reported by a toast.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.ui.activity.LoginActivity;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.calnovex.paotuan.ui.activity.OneKeyLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SMS-code login on LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Phone number shared by the tests that log in by SMS.
     */
    private static final String PHONE = "13712345678";
    /**
     * Made again in setUp for each test.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** A click, as a user's a second later (the button ignores clicks within a second of the last). */
    private void click(int id) {
        // A last-click time of 0 looks long past, so this click is never swallowed.
        login.findViewById(id).setTag(R.id.view_last_click_time, 0L);
        login.findViewById(id).performClick();
    }

    @Test
    public void codeThenLoginOpensTheMainScreen() throws Exception {
        type(R.id.et_phone, PHONE);
        click(R.id.tv_yzm);
        TextView countdown = login.findViewById(R.id.tv_yzm);
        // The countdown text appears after the code request, so it marks the code as sent.
        Stand.await(() -> countdown.getText().toString().endsWith("后重试"));

        // Stand.code gives the code for this phone, typed as a user would.
        type(R.id.et_yzm, Stand.code(PHONE));
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        click(R.id.button_register);
        // Login completes asynchronously, and finishing is the sign it succeeded.
        Stand.await(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserLoginManager.getInstance().getGetLoginType());
        assertEquals(PHONE, UserLoginManager.getInstance().getUserMobile());
    }

    @Test
    public void oneKeyLoginFallsBackToSmsLogin() throws Exception {
        OneKeyLoginActivity oneKey = Robolectric.setupActivity(OneKeyLoginActivity.class);
        // OneKeyLoginActivity finishes on its own after starting LoginActivity.
        Stand.await(oneKey::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(oneKey).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        type(R.id.et_phone, PHONE);
        String sent = Stand.code(PHONE);
        // Picks a code sure to differ from the sent one: 000001 if the sent code is 000000, else
        // 000000.
        type(R.id.et_yzm, sent.equals("000000") ? "000001" : "000000");
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        click(R.id.button_register);
        // Only the presence of the refusal toast is awaited.
        Stand.await(() -> Stand.toast() != null);

        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The login flag stays false after the refusal.
        assertFalse(UserLoginManager.getInstance().getGetLoginType());
    }

    @Test
    public void privacyPhoneAndCodeAreChecked() {
        // No field is filled and the box is unchecked, so the privacy check comes first.
        click(R.id.button_register);
        assertEquals("没有勾选用户隐私协议", Stand.toast());
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        click(R.id.button_register);
        // With the box checked, the empty phone is reported next.
        assertEquals("手机号不能为空!", Stand.toast());
        type(R.id.et_phone, PHONE);
        click(R.id.button_register);
        // With a phone typed, the empty code is reported last.
        assertEquals("验证码不能为空!", Stand.toast());
        // None of the refused attempts starts another activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

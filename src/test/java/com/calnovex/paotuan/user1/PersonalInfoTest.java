/*
 * Edits the user's profile through the me tab's personal info page and checks the change both on
 * screen and in the test backend's user record. Before the edit, the name row shows the phone
 * number with its middle four digits starred. Confirming the popup sends the name and the
 * introduction together. After that the page shows both values, and userInfo for the uid returns
 * them.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.backend.Backend;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal info page of the me tab: name and introduction edited in its popup. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void theNameAndIntroductionAreSavedAndShown() throws Exception {
        MainActivity main = Stand.main("13712340015");
        Stand.tab(main, 2);
        Stand.click(main, R.id.rl_me_info);
        assertEquals("137****0015", ((TextView) Stand.view(main, R.id.iv_name_context)).getText().toString());
        Stand.click(main, R.id.rl_name);
        // The editor is a popup window, so it is taken from the shadow application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_popup_nick_name)).setText("小明");
        ((EditText) popup.findViewById(R.id.et_popup_introduction)).setText("大一新生");
        popup.findViewById(R.id.tv_popup_edit_confirm).performClick();

        TextView name = main.findViewById(R.id.iv_name_context);
        // The saved values show only after the update, so the name is awaited before the
        // introduction is read.
        Stand.await(() -> name.getText().toString().equals("小明"));
        assertEquals("大一新生", ((TextView) main.findViewById(R.id.iv_account_context)).getText().toString());
        String uid = UserLoginManager.getInstance().getUid();
        assertEquals("小明", Backend.state().userInfo(uid).get("username").getAsString());
        assertEquals("大一新生", Backend.state().userInfo(uid).get("introduction").getAsString());
    }
}

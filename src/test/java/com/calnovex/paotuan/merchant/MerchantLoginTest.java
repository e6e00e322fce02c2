/*
 * Drives the merchant login screen under Robolectric against the backend that MerchantTestBase
 * starts for each test. Each test builds a fresh MerchantLoginActivity, fills fields with type,
 * presses buttons with click, and then checks a toast, the next started activity or the navigation
 * destination. The success path reads the code the backend issued from state, so it must wait
 * until that request has reached the backend before typing the code.
 */
package com.calnovex.paotuan.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager;
import com.calnovex.paotuan.merchant.ui.activity.MerchantLoginActivity;
import com.calnovex.paotuan.merchant.ui.activity.MerchantMainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MerchantLoginTest extends MerchantTestBase {

    private void startLogin() {
        // setup() takes the activity through create, start and resume; idle then runs the
        // main-looper work those steps posted.
        activity = Robolectric.buildActivity(MerchantLoginActivity.class).setup().get();
        idle();
    }

    @Test
    public void smsCodeLoginOpensTheMerchantMain() {
        startLogin();
        type(R.id.et_phone, OWNER);
        click(R.id.tv_yzm);
        // The code request runs off the main thread, so the test polls until the backend holds a
        // code for the phone.
        waitFor(() -> state.lastCode(OWNER) != null);
        // The button text turning into a countdown that ends in 后重试 shows the app has handled the
        // reply before the code field is filled.
        waitFor(() -> text(R.id.tv_yzm).endsWith("后重试"));
        type(R.id.et_yzm, state.lastCode(OWNER));
        ((CheckBox) view(R.id.checkbox_privacy)).setChecked(true);
        click(R.id.button_login);
        // The login activity finishing is the sign that the login reply came back and the app
        // moved on.
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantMainActivity.class.getName(), next.getComponent().getClassName());
        MerChantUserLoginManager manager = MerChantUserLoginManager.Companion.getInstance();
        // getGetLoginType is true only once the manager has stored the logged-in user, whose
        // mobile and non-empty uid are checked next.
        assertTrue(manager.getGetLoginType());
        assertEquals(OWNER, manager.getUserMobile());
        assertFalse(manager.getUid().isEmpty());
    }

    @Test
    public void loginNeedsThePrivacyConsent() {
        startLogin();
        type(R.id.et_phone, OWNER);
        type(R.id.et_yzm, "123456");
        click(R.id.button_login);
        // Without the checkbox the refusal happens inside the click itself, so the toast can be
        // read at once with no waitFor.
        assertEquals("没有勾选用户隐私协议", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefused() {
        startLogin();
        // Issuing a code first gives the phone a known last code, so the next line can type one
        // that differs from it.
        state.issueCode(json("mobile", OWNER));
        type(R.id.et_phone, OWNER);
        // If the issued code is 000000 the test types 111111, and otherwise it types 000000, so
        // the typed code is always wrong.
        type(R.id.et_yzm, "000000".equals(state.lastCode(OWNER)) ? "111111" : "000000");
        ((CheckBox) view(R.id.checkbox_privacy)).setChecked(true);
        click(R.id.button_login);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        assertFalse(MerChantUserLoginManager.Companion.getInstance().getGetLoginType());
    }

    @Test
    public void anEmptyPhoneGetsNoCode() {
        startLogin();
        click(R.id.tv_yzm);
        assertEquals("手机号不能为空!", toast());
        // The label keeps its first text, which shows that no countdown started.
        assertEquals("获取验证码", text(R.id.tv_yzm));
    }

    @Test
    public void registerLeadsIntoTheShopWizard() {
        startLogin();
        // The login activity hosts its own graph in rl_login_fragment, not in host_fragment, which
        // the base class's nav() uses.
        NavController nav = Navigation.findNavController(activity, R.id.rl_login_fragment);
        click(R.id.tv_to_register);
        assertEquals(R.id.merChantRegisterFragment, nav.getCurrentDestination().getId());
        click(R.id.button_register);
        assertEquals(R.id.merchantShopInfoFragment, nav.getCurrentDestination().getId());
        // Going up from the shop wizard returns to the register screen, whose ll_to_login leads
        // back to login.
        nav.navigateUp();
        idle();
        click(R.id.ll_to_login);
        assertEquals(R.id.merChantLoginFragment, nav.getCurrentDestination().getId());
    }
}

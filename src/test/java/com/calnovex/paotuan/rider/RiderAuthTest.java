/*
 * Drives the rider's real-name authentication and personal data screens under Robolectric, with
 * RiderTestBase's helpers for login, start, waiting and navigation. The submission test points OSS
 * uploads at the local backend, answers each photo picker request with a small file from the cache
 * directory, and waits until the first step's fragment holds all three uploaded URLs. Only then
 * are the text fields filled and the student step submitted. Results are checked in the backend's
 * auth record for riderId. unauthenticated reaches the form through a popup on the main screen;
 * the personal data test first seeds an authenticated rider.
 */
package com.calnovex.paotuan.rider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.calnovex.baselibs.helper.OssHelper;
import com.calnovex.paotuan.rider.ui.fragment.NameAuthFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** J11-J12: real-name auth with photos picked through Matisse and uploaded to OSS, and the personal data screen. */
public class RiderAuthTest extends RiderTestBase {

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private Activity unauthenticated() {
        loginRider();
        Activity a = startMain();
        // The prompt is a PopupWindow that appears after the main screen loads, so the test waits
        // for one before clicking its tv_goto_id_card.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_goto_id_card).performClick();
        idle();
        assertEquals(R.id.nameAuthFragment, nav(a).getCurrentDestination().getId());
        return a;
    }

    @Test
    public void idCardPhotosAndStudentDataAreSubmitted() throws Exception {
        // The API URL with any trailing slash removed becomes the OSS endpoint, so uploads reach
        // the same backend as the API calls.
        System.setProperty("paotuan.oss.endpoint", System.getProperty("paotuan.api.url").replaceAll("/$", ""));
        OssHelper.ossClient = null;                 // an earlier test's client points at its stopped stand-in
        Activity a = unauthenticated();
        // A new client is set while the screen loads; photos are picked only after it exists.
        await(() -> OssHelper.ossClient != null);
        for (int id : new int[]{R.id.rl_idcard_front, R.id.rl_idcard_back, R.id.rl_idcard_holding}) {
            // File names come from the view ids, so the three photos never overwrite each other.
            File photo = new File(a.getCacheDir(), id + ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            click(a, id);
            // Each click starts a picker for a result, and answering it with the file's URI plays
            // the rider's pick.
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        NameAuthFragment step1 = (NameAuthFragment) current(a);
        // Uploads finish asynchronously, and all three URLs must be set before the next step.
        await(() -> !step1.getId_card_holding_url().isEmpty() && !step1.getId_card_front_url().isEmpty()
                && !step1.getId_card_back_url().isEmpty());
        // Exactly one stored object per photo.
        assertEquals(3, state.objects().size());
        fill(a, R.id.et_rider_name, "张骑手");
        fill(a, R.id.et_idcard, "110101199001011234");
        click(a, R.id.button_next_auth);

        fill(a, R.id.et_student_number, "2026001");
        click(a, R.id.rb_poor_students_yes);
        click(a, R.id.button_submit);
        await(() -> nav(a).getCurrentDestination().getId() == R.id.riderFragment);
        JsonObject auth = state.auth(riderId);
        assertEquals(0, auth.get("auth").getAsInt());
        assertEquals("2026001", auth.get("student_number").getAsString());
        assertEquals(0, auth.get("poor_students").getAsInt());
        System.clearProperty("paotuan.oss.endpoint");
    }

    @Test
    public void anIncompleteSubmissionIsRefused() {
        Activity a = unauthenticated();
        fill(a, R.id.et_rider_name, "张骑手");
        click(a, R.id.button_next_auth);
        click(a, R.id.button_submit);
        // With the id number left empty, submit on the student step refuses with a toast and the
        // form stays there.
        await(() -> "身份证号不能为空".equals(toast()));
        assertEquals(R.id.nameAuthOtherFragment, nav(a).getCurrentDestination().getId());
        // After the refusal the record's auth is still 1, against 0 after a successful submit.
        assertEquals(1, state.auth(riderId).get("auth").getAsInt());
    }

    @Test
    public void personalDataShowsThePhoneAndOpensTheAuthData() {
        loginRider();
        authRider();
        // Seeds a submitted auth record before the main screen starts, so the screens load it.
        state.submitAuth(json("{id:'" + riderId + "',poor_students:0}"));
        Activity a = startMain();
        // The personal data screens show the app's loaded auth bean, so the test waits for it.
        await(() -> RiderApp.Companion.getAuthBean() != null);
        click(a, R.id.im_personal_data);
        // The rider's phone is shown with its middle four digits masked.
        assertEquals("137****0001", text(a.getWindow().getDecorView(), R.id.tv_rider_user_name));
        click(a, R.id.rl_to_auth_info);
        assertEquals("张骑手", text(a.getWindow().getDecorView(), R.id.et_rider_name));
        assertEquals("110101199001011234", text(a.getWindow().getDecorView(), R.id.et_idcard));

        nav(a).navigateUp();
        idle();
        click(a, R.id.rl_to_student_info);
        click(a, R.id.button_submit);               // the 贫困生 radio left as loaded
        await(() -> nav(a).getCurrentDestination().getId() == R.id.riderFragment);
        // Submitting without touching the radio keeps the stored value at 0.
        assertEquals(0, state.auth(riderId).get("poor_students").getAsInt());
    }

    private static Fragment current(Activity a) {
        Fragment host = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        // The nav host makes the shown destination its child manager's primary navigation
        // fragment, so this returns the current screen's fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}

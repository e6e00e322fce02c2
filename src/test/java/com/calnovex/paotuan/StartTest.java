/*
 * Robolectric tests of the first screens. The splash tests tap the consent buttons, then check the
 * is_click flag in the private "splash" preferences, the next activity started and whether splash
 * finishes. One of them also opens the second link in the consent text and reads the page's URL
 * from the WebRouter builder in the intent. The last test picks the rider side, returns a result
 * to the chooser and checks that a fresh chooser goes straight to the rider login.
 */
package com.calnovex.paotuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calnovex.baselibs.base.WebActivity;
import com.calnovex.baselibs.utils.IdTypeUtil;
import com.calnovex.baselibs.webview.WebRouter;
import com.calnovex.paotuan.rider.ui.activity.RiderLoginActivity;
import com.calnovex.paotuan.ui.activity.SplashActivity;
import com.calnovex.paotuan.ui.activity.SwitchIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start: the consent card on SplashActivity, then the choice of a side on SwitchIdentityActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The next activity the given one started, as its shadow recorded it; each call consumes one
     * intent, and null means none are left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreeingStoresTheChoiceAndLaterStartsSkipTheCard() {
        // setup() creates, starts and resumes the activity, so the card shows as it would on a
        // first launch.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.cv_splash).getVisibility());

        splash.findViewById(R.id.button_agree).performClick();

        // This stored flag is what lets the second launch below skip the card.
        assertTrue(splash.getSharedPreferences("splash", Context.MODE_PRIVATE).getBoolean("is_click", false));
        assertEquals(SwitchIdentityActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A new splash over the same preferences forwards to the chooser and finishes with no tap.
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SwitchIdentityActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeingClosesAndTheLinksOpenTheirPages() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView text = splash.findViewById(R.id.tv_context_splash);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The consent text holds two clickable spans; the second one opens the user agreement
        // page.
        assertEquals(2, links.length);
        links[1].onClick(text);
        Intent page = next(splash);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page settings travel as a Parcelable WebRouter.Builder under WEB_CONFIG.
        WebRouter.Builder builder = page.getParcelableExtra(WebRouter.FragmentConfig.WEB_CONFIG);
        assertEquals("file:///android_asset/UserAgreement.html", builder.getUrl());

        // next() already consumed the web page intent, so a null below means declining started
        // nothing.
        splash.findViewById(R.id.button_no_agree).performClick();

        assertTrue(splash.isFinishing());
        assertNull(next(splash));
        assertFalse(splash.getSharedPreferences("splash", Context.MODE_PRIVATE).getBoolean("is_click", false));
    }

    @Test
    public void aSideStartsItsLoginAndItsCloseEndsTheChoice() {
        Activity choose = Robolectric.buildActivity(SwitchIdentityActivity.class).setup().get();

        // Picking the rider side stores type 2 in IdTypeUtil and starts the rider login for a
        // result.
        choose.findViewById(R.id.rl_switch_rider).performClick();

        ShadowActivity.IntentForResult started = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(RiderLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, IdTypeUtil.getInstance(RuntimeEnvironment.getApplication()).getCurrentType());
        // An isClose=true result from the login is what makes the chooser finish.
        shadowOf(choose).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("isClose", true));
        assertTrue(choose.isFinishing());

        // Because the side is stored, a fresh chooser forwards to the rider login without a tap.
        Activity later = Robolectric.buildActivity(SwitchIdentityActivity.class).setup().get();
        assertEquals(RiderLoginActivity.class.getName(), next(later).getComponent().getClassName());
    }
}

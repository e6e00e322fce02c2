package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovex.baselibs.http.RetrofitFactory;
import com.calnovex.paotuan.backend.Backend;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.calnovex.paotuan.App;
import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.CartBean;
import com.calnovex.paotuan.bean.LoginBean;
import com.calnovex.paotuan.bean.MobileBean;
import com.calnovex.paotuan.bean.PushCart;
import com.calnovex.paotuan.bean.UserBean;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.mvp.model.UserModel;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.calnovex.paotuan.utils.DbUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The backend stand-in for a test, sign-in through the app's UserModel, and waiting for the app's answers. */
final class Stand {
    /**
     * Every screen a test builds, so stop() can close it.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private Stand() {}

    static void start() throws Exception {
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, Backend.start(0));
        // Any user from an earlier test is signed out.
        UserLoginManager.getInstance().setLoginType(false, null);
        // the app's global state outlives a test: start as a fresh install would
        App.pushCart = new PushCart();
        App.marketType = 0;
        App.imEnable = false;
        App.deleteCartData.clear();
        App.deleteCartSkuData.clear();
        App.setLatitude(0);
        App.setLongitude(0);
        App.setCurrentSchool("");
        DbUtils db = DbUtils.Companion.get();
        Application app = RuntimeEnvironment.getApplication();
        // Each dao is initialised before it is used.
        db.initCartBeanDao(app);
        // Lines are removed by restaurant id, which takes every line of that shop.
        for (CartBean line : db.getAllCart()) db.removeCart(line.getRestaurant_id());
        db.initSearchFoodBeanDao(app);
        db.clearSearchFood();
        db.initFootPrintBeanDao(app);
        db.clearFootPrintBeanDao();
    }

    static void stop() {
        // the screens subscribe to the EventBus, which outlives a test: close them
        for (ActivityController<?> screen : SCREENS) screen.pause().stop().destroy();
        // Emptied so the next test does not close these screens again.
        SCREENS.clear();
        System.clearProperty(RetrofitFactory.BASE_URL_PROPERTY);
        Backend.stop();
    }

    /** A code the backend sent to the phone (the last one counts). */
    static String code(String phone) {
        // blockingFirst waits for the answer. Its data is the code.
        return new UserModel().getVCode(new MobileBean(phone)).blockingFirst().getData();
    }

    /** Signs a user in as LoginActivity does. */
    static UserBean login(String phone) {
        UserBean user = new UserModel().login(new LoginBean(phone, code(phone), "2")).blockingFirst();
        // Stored as the session, as a real sign-in leaves it.
        UserLoginManager.getInstance().setLoginType(true, user);
        return user;
    }

    /** The user side's main screen, signed in as phone. */
    static MainActivity main(String phone) {
        login(phone);
        return main();
    }

    /** The main screen of the user signed in. */
    static MainActivity main() {
        // setup() takes the screen through create, start and resume.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    /** Clicks the bottom tab at index (2 is the me tab). */
    static void tab(MainActivity main, int index) throws InterruptedException {
        ((ViewGroup) ((ViewGroup) view(main, R.id.ctb_main)).getChildAt(0)).getChildAt(index).performClick();
    }

    static NavController nav(MainActivity main) {
        return Navigation.findNavController(main, R.id.host_fragment);
    }

    /** A view of the main screen, once it is there. */
    static <T extends android.view.View> T view(MainActivity main, int id) throws InterruptedException {
        // Waits as await does, up to about 5 s.
        await(() -> main.findViewById(id) != null);
        return main.findViewById(id);
    }

    /** Clicks a view of the main screen, waiting until it is there. */
    static void click(MainActivity main, int id) throws InterruptedException {
        view(main, id).performClick();
        // Runs posted main-thread work, so the click's effects show before returning.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive on io threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 tries with 20 ms sleeps is about 5 s. Idling runs posted main-thread work, and
        // sleeping gives io threads time to answer.
        for (int i = 0; i < 250 && !holds(condition); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the last try, and the test fails if it still does not hold.
        assertTrue(holds(condition));
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    static String toast() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown.
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // Falls back to the first TextView in the toast's own view, depth first.
        return text != null ? text : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            // A condition that throws, say for a view not there yet, counts as not holding, so the
            // wait goes on.
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }
}

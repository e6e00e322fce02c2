/*
 * Base for the merchant Robolectric tests: each test gets a freshly started local backend, with
 * the app pointed at it through system properties and the app's global shop and login state reset.
 * Every view helper (view, text, click, type, nav, destination) reads from the activity field, so
 * a test must build or start an activity before using them. Replies from background threads are
 * picked up by waitFor, which alternates idling the main looper with short sleeps; click and idle
 * alone only run work already posted to the main looper. loginAs, placeOrder and orderStatus call
 * the backend's State object directly, without the UI.
 */
package com.calnovex.paotuan.merchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.calnovex.paotuan.backend.Backend;
import com.calnovex.paotuan.backend.State;
import com.calnovex.paotuan.merchant.bean.UserBean;
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager;
import com.calnovex.paotuan.merchant.ui.activity.MerchantMainActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in for each test and drives the merchant screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class MerchantTestBase {
    /** The merchant who owns the seeded shop 1. */
    protected static final String OWNER = "13800000001";
    protected State state;
    /**
     * The activity that all view helpers search; set by startMain or directly by a test.
     */
    protected Activity activity;

    @Before
    public void startBackend() throws Exception {
        // The returned base URL is what the app reads from paotuan.api.url.
        String url = Backend.start(0);
        System.setProperty("paotuan.api.url", url);
        // The OSS endpoint is the same URL without its last character, the trailing slash when the
        // URL ends in one.
        System.setProperty("paotuan.oss.endpoint", url.substring(0, url.length() - 1));
        state = Backend.state();
        // Shop id, shop info and login are process-wide and outlast a test, so they are reset for
        // every test to start logged out with no shop.
        MerChantApp.Companion.setShopId("");
        MerChantApp.Companion.setShopInfoBean(null);
        MerChantUserLoginManager.Companion.getInstance().setLoginType(false, null);
    }

    @After
    public void stopBackend() {
        // Stops the backend after each test, so the next test's @Before starts a new one.
        Backend.stop();
    }

    protected static JsonObject json(String... keyValues) {
        JsonObject o = new JsonObject();
        // Arguments are key, value pairs: json("id", "5", "status_code", "40") gives
        // {"id":"5","status_code":"40"}; every value is added as a string, and an odd count throws
        // on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** Logs the phone in at the stand-in and stores it as MerChantLoginFragment does; returns the user id. */
    protected String loginAs(String phone) {
        String code = state.issueCode(json("mobile", phone));
        // The merchant login passes type 2, which the customer login in placeOrder leaves out.
        JsonObject u = state.login(json("mobile", phone, "vcode", code, "type", "2"));
        String id = u.get("user_id").getAsString();
        // Storing the user in the manager directly lets the main activity start logged in without
        // going through the login screen.
        MerChantUserLoginManager.Companion.getInstance().setLoginType(true, new UserBean(id, "merchant", "", phone, "北京"));
        return id;
    }

    /** A customer's paid order of a 宫保鸡丁饭 (¥16) at shop 1: status 10, a new order for the shop. */
    protected String placeOrder() {
        // A customer phone apart from the merchant phones used in the tests.
        String phone = "13900000009";
        String code = state.issueCode(json("mobile", phone));
        String user = state.login(json("mobile", phone, "vcode", code)).get("user_id").getAsString();
        String address = state.addAddress(user, json("name", "张三", "phone", phone, "address", "一号楼", "sex", "1"));
        // The cart's entities are a list of groups, each a list of items: here one group with one
        // item, food 201, sku 301, quantity 1.
        JsonObject item = json("id", "201", "sku_id", "301", "quantity", "1");
        JsonArray group = new JsonArray(), entities = new JsonArray();
        group.add(item);
        entities.add(group);
        JsonObject cart = json("restaurant_id", "1");
        cart.add("entities", entities);
        String cartId = state.checkout(cart).get("id").getAsString();
        String order = state.createOrder(user, cartId, json("address_id", address));
        state.markPaid(order);
        return order;
    }

    protected int orderStatus(String id) {
        // The status comes back as a string property and is read as an int for the comparisons in
        // the tests.
        return state.orderDetail(id).get("status_code").getAsInt();
    }

    /** Clicks the row at a position of a RecyclerView. */
    protected void clickRow(int recyclerId, int position) {
        RecyclerView rv = view(recyclerId);
        waitFor(() -> rv.getChildCount() > position);
        rv.getChildAt(position).performClick();
        idle();
    }

    protected MerchantMainActivity startMain(String phone) {
        loginAs(phone);
        // setup() runs the activity through create, start and resume before the helpers use it.
        MerchantMainActivity main = Robolectric.buildActivity(MerchantMainActivity.class).setup().get();
        activity = main;
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers arrive from RxJava's io threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 300 rounds of idling plus a 10 ms sleep, about 3 s, testing the condition before
        // each round.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever the final reply posted; the assert then fails the test if the
        // condition never held.
        idle();
        assertTrue(condition.getAsBoolean());
    }

    protected <T extends View> T view(int id) {
        // The generic return lets callers assign the view to the type they expect; a wrong type
        // fails with a ClassCastException there.
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        // idle runs work the click posted to the main looper, such as a navigation or a toast.
        idle();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected NavController nav() {
        return Navigation.findNavController(activity, R.id.host_fragment);
    }

    protected int destination() {
        return nav().getCurrentDestination().getId();
    }

    /** The text of the last toast, shown by Toast or by blankj's ToastUtils (a toast with its own view). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown in this test.
        if (t == null) return null;
        String s = ShadowToast.getTextOfLatestToast();
        // A toast made with setText has its text here; a toast with its own view gives null and
        // falls through to the search of that view.
        if (s != null) return s;
        View v = t.getView();
        return v == null ? null : findText(v);
    }

    private static String findText(View v) {
        // Depth-first: the first TextView found wins, even with empty text, since that returns ""
        // and not null.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String s = findText(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }
}

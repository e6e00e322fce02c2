/*
 * Shared setup and helpers for the rider-side Robolectric tests. Before each test it starts
 * Backend, points the app's Retrofit base URL at it through a system property, turns off the
 * location fix, sets fixed coordinates and clears any login. After each test it clears those
 * properties and stops the backend. Subclasses seed data directly through State, such as accounts,
 * paid errands, accepted take-away orders and real-name auth. They then drive the UI with click,
 * row, count and text, using await to run the main looper until asynchronous answers land.
 */
package com.calnovex.paotuan.rider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.calnovex.baselibs.http.RetrofitFactory;
import com.calnovex.paotuan.backend.Backend;
import com.calnovex.paotuan.backend.State;
import com.calnovex.paotuan.rider.bean.UserBean;
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager;
import com.calnovex.paotuan.rider.ui.activity.RiderMainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The rider side against the backend stand-in: a rider near the school, logged in as the login screen leaves it. */
@RunWith(RobolectricTestRunner.class)
public abstract class RiderTestBase {
    /**
     * The rider's phone, used by loginRider and by the login tests.
     */
    protected static final String PHONE = "13700000001";
    protected State state;
    protected String riderId;

    @Before
    public void startBackend() throws Exception {
        // Set in @Before so the base URL is in place before any activity builds its Retrofit
        // client, and the value is the address Backend.start returns.
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, Backend.start(0));
        state = Backend.state();
        System.setProperty("paotuan.location", "none");    // no fix: the hall works from the position set here
        RiderApp.Companion.setLatitude(39.9990);
        RiderApp.Companion.setLongitude(116.3105);
        // The auth bean and the login manager are static state that outlives a test in the same
        // JVM, so both are cleared here.
        RiderApp.Companion.setAuthBean(null);
        RiderUserLoginManager.getInstance().setLoginType(false, null);
    }

    @After
    public void stopBackend() {
        // Cleared so the next test does not point at a backend that has stopped.
        System.clearProperty(RetrofitFactory.BASE_URL_PROPERTY);
        System.clearProperty("paotuan.location");
        Backend.stop();
    }

    /**
     * Issues a code for the phone and logs in with it in one go, returning the login answer that
     * carries user_id. type is added only when given: riders pass "1" and the ordering users pass
     * null.
     */
    protected JsonObject account(String phone, String type) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", phone);
        body.addProperty("vcode", state.issueCode(body));
        if (type != null) body.addProperty("type", type);
        return state.login(body);
    }

    protected void loginRider() {
        JsonObject rider = account(PHONE, "1");
        riderId = rider.get("user_id").getAsString();
        // Gson turns the login answer into the app's UserBean, so the manager holds a logged-in
        // user without going through the login screen.
        RiderUserLoginManager.getInstance().setLoginType(true, new Gson().fromJson(rider, UserBean.class));
    }

    /** An errand a user ordered and paid: waiting in the hall (10). */
    protected String paidErrand() {
        JsonObject e = json("{type:1,content:'代买一本笔记本',buyAddress:'校园超市',buyLocation:'39.9985,116.3110',"
                + "receivingAddress:'3号宿舍楼',receivingLocation:'40.0021,116.3098',totalFee:'5'}");
        e.addProperty("user_id", account("13900000002", null).get("user_id").getAsString());
        // The errand is created and then marked paid, which is what puts it in the hall's waiting
        // list.
        String id = state.createErrand(e).get("orderId").getAsString();
        state.markPaid(id);
        return id;
    }

    /** A take-away order a user paid and the shop accepted: waiting for a rider (11). */
    protected String acceptedOrder() {
        String user = account("13900000003", null).get("user_id").getAsString();
        // The address id that State returns is passed to createOrder as address_id.
        String address = state.addAddress(user, json("{name:'李同学',phone:'13900000003',address:'3号宿舍楼',st_geohash:'40.0021,116.3098'}"));
        JsonObject cart = json("{restaurant_id:'1',entities:[[{id:'201',sku_id:'301',quantity:1}]]}");
        String cartId = state.checkout(cart).get("id").getAsString();
        String id = state.createOrder(user, cartId, json("{address_id:'" + address + "'}"));
        state.markPaid(id);
        // Setting status_code to 11 after payment is what lets a rider grab the order.
        state.updateOrderStatus(json("{id:'" + id + "',status_code:11}"));
        return id;
    }

    protected int status(String id) {
        JsonObject o = state.orderOrErrand(id);
        // Take-away orders carry status_code and errands carry orderStatus, and this reads
        // whichever is present, for example 21 after takeErrand.
        return (o.has("status_code") ? o.get("status_code") : o.get("orderStatus")).getAsInt();
    }

    protected static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    protected RiderMainActivity startMain() {
        return Robolectric.buildActivity(RiderMainActivity.class).setup().get();
    }

    protected static NavController nav(Activity activity) {
        return Navigation.findNavController(activity, R.id.host_fragment);
    }

    /** Runs the main looper until the condition holds (answers of the stand-in arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        // Allows up to 5 seconds of wall time, idling the main looper and sleeping 20 ms between
        // checks. The final assertTrue checks once more, so a condition met at the deadline still
        // passes, and otherwise the test fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so the BooleanSupplier callers need no
                // throws clause.
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A rider whose real-name data the stand-in accepted (auth 0): no auth popup over the hall. */
    protected void authRider() {
        state.submitAuth(json("{id:'" + riderId + "',rider_name:'张骑手',idcard:'110101199001011234',"
                + "idcard_front_url:'f',idcard_back_url:'b',idcard_holding_url:'h'}"));
    }

    /** Lays the list out and gives the row at a position. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // An exact 1080×1920 measure and layout makes the RecyclerView bind its visible rows.
        // Without it, findViewHolderForAdapterPosition returns null, and a position beyond that
        // screen would still give null here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // Returns -1 while no adapter is set, so an await on count 0 does not pass before the list
        // is wired up.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper after the click, so work the click posted runs before the caller
        // checks anything.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void go(Activity activity, int destination, Bundle args) {
        // args may be null for destinations that take none.
        nav(activity).navigate(destination, args);
        idle();
    }

    /** The text of the latest toast, a plain one or one with its own view (ToastUtils). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A plain toast's text is recorded by the shadow. When that text is null but a toast
        // exists, the toast has its own view, and the text is read from its android.R.id.message
        // TextView. Returns null when there is no toast or no such TextView.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}

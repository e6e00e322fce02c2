/*
 * Robolectric tests of the rider's order hall. Each test seeds errands or orders in the shared
 * state and opens the main screen through hall(). It then drives the list rows and the type popup
 * and checks both the list on screen and the status the state records, such as 21 after a grab and
 * 22 after arriving. The position test swaps RxJava's computation scheduler for a TestScheduler,
 * so the reports run only when that clock is advanced.
 */
package com.calnovex.paotuan.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.backend.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/** J3-J6 in the order hall: waiting orders near the rider, the type popup, position reports, grabbing, advancing. */
public class RiderHallTest extends RiderTestBase {
    /**
     * The one list serves both the waiting tab and the pick-up tab.
     */
    private static final int LIST = R.id.rv_rider_order;

    private Activity hall() {
        loginRider();
        authRider();
        return startMain();
    }

    /** An errand the rider took, listed in the pick-up tab; taken once the hall's waiting list came (empty), which would else empty the tab if it came last. */
    private String takenErrand(Activity a) {
        await(() -> a.findViewById(R.id.image_no_context).getVisibility() == View.VISIBLE);
        String errand = paidErrand();
        // The errand is taken in the state directly, so only the pick-up tab's own request shows
        // it.
        state.takeErrand(riderId, errand);
        click(a, R.id.rb_pickup_list);
        await(() -> count(a, LIST) == 1);
        return errand;
    }

    @Test
    public void waitingErrandsThenTakeAwayOrdersThroughTheTypePopup() {
        // One paid errand and one accepted takeaway order; the hall opens on errands, so only the
        // errand is listed at first.
        paidErrand();
        String order = acceptedOrder();
        Activity a = hall();
        await(() -> count(a, LIST) == 1);
        View errand = row(a, LIST, 0);
        assertEquals("校园超市", text(errand, R.id.tv_buyAddress));
        assertEquals("跑腿代购", text(errand, R.id.tv_type));
        assertEquals("¥5", text(errand, R.id.tv_price));

        click(a, R.id.im_select_pop);
        // The popup just opened by im_select_pop is the latest one Robolectric recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rb_waiman).performClick();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        // The single row's buy address changing marks the takeaway list replacing the errand.
        await(() -> count(a, LIST) == 1 && text(row(a, LIST, 0), R.id.tv_buyAddress).equals("校园食堂小炒"));
        for (int i = 0; i < 2; i++) { // opened again, the popup keeps 外卖
            click(a, R.id.im_select_pop);
            View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(((RadioButton) again.findViewById(R.id.rb_waiman)).isChecked());
            // Captured before confirming, so the wait below can tell when a new adapter has
            // arrived.
            RecyclerView.Adapter<?> shown = ((RecyclerView) a.findViewById(LIST)).getAdapter();
            again.findViewById(R.id.tv_ok).performClick();
            // its list has come (each first page is a new adapter): one come after the grab below would list the order again
            await(() -> ((RecyclerView) a.findViewById(LIST)).getAdapter() != shown);
        }
        await(() -> count(a, LIST) == 1 && text(row(a, LIST, 0), R.id.tv_buyAddress).equals("校园食堂小炒"));

        row(a, LIST, 0).findViewById(R.id.button_receiving_orders).performClick();
        // Grabbing the order sets status 21 and drops it from the takeaway list.
        await(() -> status(order) == 21 && count(a, LIST) == 0);
        click(a, R.id.rb_pickup_list);
        await(() -> count(a, LIST) == 1);
        // In the pick-up tab the same button offers the next step, 到店.
        assertEquals("到店", text(row(a, LIST, 0), R.id.button_receiving_orders));
    }

    @Test
    public void grabbingAnErrandTakesItOutOfTheWaitingList() {
        String errand = paidErrand();
        Activity a = hall();
        await(() -> count(a, LIST) == 1);
        assertEquals("接单", text(row(a, LIST, 0), R.id.button_receiving_orders));
        row(a, LIST, 0).findViewById(R.id.button_receiving_orders).performClick();

        await(() -> count(a, LIST) == 0);
        assertEquals(21, status(errand));
        // The state records this rider as the one who took it.
        assertEquals(riderId, state.orderOrErrand(errand).get("rider_id").getAsString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_no_context).getVisibility());
    }

    @Test
    public void anErrandAnotherRiderTookIsRefused() {
        String errand = paidErrand();
        Activity a = hall();
        await(() -> count(a, LIST) == 1);
        String other = account("13700000009", "1").get("user_id").getAsString();
        // Another rider takes it in the state while this screen still lists it, so the grab below
        // reaches an errand already taken.
        state.takeErrand(other, errand);
        row(a, LIST, 0).findViewById(R.id.button_receiving_orders).performClick();

        await(() -> "订单已被抢或还未支付".equals(toast()));
        // The refusal leaves the other rider's claim in place.
        assertEquals(other, state.orderOrErrand(errand).get("rider_id").getAsString());
    }

    @Test
    public void theRiderArrivesFromThePickUpTab() {
        Activity a = hall();
        String errand = takenErrand(a);
        assertEquals("到店", text(row(a, LIST, 0), R.id.button_receiving_orders));
        row(a, LIST, 0).findViewById(R.id.button_receiving_orders).performClick();

        // Arriving sets status 22, and the errand leaves the pick-up list.
        await(() -> status(errand) == 22 && count(a, LIST) == 0);
    }

    @Test
    public void aStepFromAStaleStateIsRefused() {
        Activity a = hall();
        String errand = takenErrand(a);
        // The state moves to 23 behind the screen, so the button still asks for the step from the
        // old status.
        state.updateErrandStatus(json("{orderId:'" + errand + "',orderStatus:23}"));
        row(a, LIST, 0).findViewById(R.id.button_receiving_orders).performClick();

        await(() -> String.valueOf(toast()).startsWith("订单状态不能从"));
        assertEquals(23, status(errand));
    }

    @Test
    public void thePositionIsReportedEveryThreeSeconds() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler the app asks for becomes the test clock, so timed reports
        // fire only on advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            hall();
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            await(() -> position() != null);
            // Reported as latitude,longitude from the app's current location.
            assertEquals("39.999,116.3105", position());
            for (double moved : new double[] {40.001, 40.002}) { // the rider moves; each report gives where
                // The next tick's report picks up the changed latitude.
                RiderApp.Companion.setLatitude(moved);
                clock.advanceTimeBy(3, TimeUnit.SECONDS);
                await(() -> (moved + ",116.3105").equals(position()));
            }
        } finally {
            // Reset in finally so later tests get RxJava's normal schedulers even after a failed
            // assertion.
            RxJavaPlugins.reset();
        }
    }

    /**
     * A Refusal means nothing has been reported yet; returning null lets await keep polling.
     */
    private String position() {
        try {
            return state.position(riderId);
        } catch (State.Refusal e) {
            return null;
        }
    }
}

/*
 * Covers the rider's own order lists, opened through the personal-center button on the main
 * screen. The tests cover the errand and take-away lists, their status buttons, agreeing to a
 * cancel, the order detail and the photo screen. Each test sets its order to the wanted status
 * directly in State, opens the list and clicks the row's button. It then waits until the backend's
 * status moves. Destinations are reached through the NavController, and idle() runs after each
 * step so fragment work finishes before views are looked up.
 */
package com.calnovex.paotuan.rider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;

/** J6-J10 from the rider's own lists: my errands and take-away orders by state, cancel-confirm, detail, photo screen. */
public class RiderOrdersTest extends RiderTestBase {
    private static final int LIST = R.id.rv_order_list;

    /**
     * Opens the personal-center menu, which holds the entries for the errand and take-away lists.
     */
    private Activity main() {
        loginRider();
        authRider();
        Activity a = startMain();
        click(a, R.id.im_personnel_center);
        return a;
    }

    /**
     * The errand is at 21 once taken, and a higher status is written in one jump rather than step
     * by step. For example, myErrand(23) takes the errand and then sets orderStatus 23 directly.
     */
    private String myErrand(int status) {
        String errand = paidErrand();
        state.takeErrand(riderId, errand);
        if (status > 21) state.updateErrandStatus(json("{orderId:'" + errand + "',orderStatus:" + status + "}"));
        return errand;
    }

    @Test
    public void myErrandsByStateAndThePickUpStep() {
        Activity a = main();
        // At 22 the row offers the photo pick-up step, and clicking it should move the errand to
        // 23.
        String errand = myErrand(22);
        click(a, R.id.ll_paotui_order_layout);
        await(() -> count(a, LIST) == 1);
        assertEquals("跑腿订单", text(a.getWindow().getDecorView(), R.id.tv_order_name));
        assertEquals("拍照取货", text(row(a, LIST, 0), R.id.button_order_status));
        row(a, LIST, 0).findViewById(R.id.button_order_status).performClick();
        // Status and label are both awaited, because the row's button changes only after the list
        // reloads.
        await(() -> status(errand) == 23 && text(row(a, LIST, 0), R.id.button_order_status).equals("确认送达"));

        // The tab layout's first child holds one view per tab, so tabs are clicked by index. The
        // fourth tab lists nothing and the third lists the errand now at 23.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_rider_order_title)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        await(() -> count(a, LIST) == 0);
        tabs.getChildAt(2).performClick();
        await(() -> count(a, LIST) == 1);
        row(a, LIST, 0).performClick();                     // the detail, and back
        idle();
        nav(a).navigateUp();
        idle();
        // The errand list keeps 6 tabs after coming back from the detail, while the take-away list
        // below has 5.
        assertEquals(6, ((CommonTabLayout) a.findViewById(R.id.tab_rider_order_title)).getTabCount());
    }

    @Test
    public void myTakeAwayOrdersAdvanceToDelivered() {
        Activity a = main();
        String order = acceptedOrder();
        state.takeOrder(riderId, order);
        // The order is taken and then set to 23, so its row offers the delivery step, and clicking
        // it should move the order to 24.
        state.updateOrderStatus(json("{id:'" + order + "',status_code:23}"));
        click(a, R.id.ll_rider_order_layout);
        await(() -> count(a, LIST) == 1);
        assertEquals("校园食堂小炒", text(row(a, LIST, 0), R.id.tv_buy_address));
        assertEquals("确认送达", text(row(a, LIST, 0), R.id.button_order_status));
        row(a, LIST, 0).findViewById(R.id.button_order_status).performClick();
        await(() -> status(order) == 24);
        row(a, LIST, 0).performClick();                     // the detail, and back
        idle();
        nav(a).navigateUp();
        idle();
        assertEquals(5, ((CommonTabLayout) a.findViewById(R.id.tab_rider_order_title)).getTabCount());
    }

    @Test
    public void theRiderAgreesToTheUsersCancel() {
        Activity a = main();
        String errand = myErrand(21);
        // The user's cancel request on a taken errand makes the row offer agreement, and agreeing
        // moves the errand to 33.
        state.cancelErrand(json("{orderId:'" + errand + "'}"));
        click(a, R.id.ll_paotui_order_layout);
        await(() -> count(a, LIST) == 1);
        assertEquals("同意取消", text(row(a, LIST, 0), R.id.button_order_status));
        row(a, LIST, 0).findViewById(R.id.button_order_status).performClick();
        await(() -> status(errand) == 33);
    }

    @Test
    public void theDetailShowsTheErrandAndDelivers() {
        Activity a = main();
        String errand = myErrand(23);
        // The detail fragment reads the errand id from the paoTuiOrderId argument, and the await
        // on the id text waits for its load.
        Bundle args = new Bundle();
        args.putString("paoTuiOrderId", errand);
        go(a, R.id.riderOrderDetailFragment, args);
        await(() -> text(a.getWindow().getDecorView(), R.id.tv_detail_orderId).equals(errand));
        assertEquals("3号宿舍楼", text(a.getWindow().getDecorView(), R.id.tv_detail_receivingAddress));
        assertEquals("确认送达", text(a.getWindow().getDecorView(), R.id.button_grabbing_orders));
        click(a, R.id.button_grabbing_orders);
        await(() -> status(errand) == 24);
    }

    @Test
    public void thePhotoScreenOpensAndGoesBack() {
        Activity a = main();
        go(a, R.id.takePhotoPickUpFragment, null);
        click(a, R.id.image_photos_pick_back);
        // Back from the photo screen lands on riderFragment.
        assertEquals(R.id.riderFragment, nav(a).getCurrentDestination().getId());
    }
}

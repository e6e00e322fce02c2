/*
 * Robolectric tests following one order, which setUp places through OrderTest.placeOrder. Tests
 * change the order directly in Backend.state(). openOrder then opens a fresh main screen, so the
 * orders tab loads the changed order, and clicking a food row opens the screen for its status.
 * status() reads status_code back from the state, so each test can check what the screen's actions
 * stored.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.backend.Backend;
import com.calnovex.paotuan.backend.State;
import com.calnovex.paotuan.bean.OrderBean;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.calnovex.paotuan.ui.fragment.order.OrderProgressFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A placed order: its progress, paying it (left unpaid), cancelling it, and a completed one with its rider. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    private MainActivity main;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        main = Stand.main("13712340010");
        orderId = OrderTest.placeOrder(main);
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    private int status() {
        return Backend.state().orderDetail(orderId).get("status_code").getAsInt();
    }

    /** The order's row in the orders tab of a main screen opened now, its food picture clicked. */
    private void openOrder() throws Exception {
        main = Stand.main();
        Stand.tab(main, 1);
        RecyclerView orders = Stand.view(main, R.id.rv_order_list);
        // One order, with two foods, must be listed before the first food is clicked.
        Stand.await(() -> orders.getChildCount() == 1);
        RecyclerView foods = orders.getChildAt(0).findViewById(R.id.rv_group);
        Stand.await(() -> foods.getChildCount() == 2);
        foods.getChildAt(0).performClick();
    }

    @Test
    public void payingWithWeChatOrAlipayLeavesItUnpaid() throws Exception {
        openOrder();
        TextView state = Stand.view(main, R.id.tv_order_progress_status_name);
        Stand.await(() -> state.getText().toString().equals("待支付"));
        assertEquals("50", ((TextView) main.findViewById(R.id.tv_detail_total_price)).getText().toString()); // 2 × 16 + 18
        main.findViewById(R.id.tv_to_pay).performClick();
        assertEquals(R.id.paymentDefaultFragment, Stand.nav(main).getCurrentDestination().getId());
        // The payment screen shows the same total with one decimal.
        assertEquals("¥50.0", ((TextView) Stand.view(main, R.id.tv_payment_price)).getText().toString());

        ((RadioButton) Stand.view(main, R.id.rb_wechat)).setChecked(true);
        main.findViewById(R.id.button_hotel_order_push).performClick();
        // The WeChat path gives no screen change to wait for, hence the fixed pause.
        Thread.sleep(500);
        Stand.toast();
        // Still 0: choosing WeChat does not mark the order paid.
        assertEquals(0, status());

        ((RadioButton) main.findViewById(R.id.rb_alipay)).setChecked(true);
        main.findViewById(R.id.button_hotel_order_push).performClick();
        // The Alipay attempt fails and returns to the progress screen with a toast.
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.orderProgressFragment);
        assertEquals("支付宝支付失败", Stand.toast());
        // The failed Alipay payment leaves the status at 0 too.
        assertEquals(0, status());
    }

    @Test
    public void theProgressShowsTheDeliveryFeeAndTheDiscountTheServerSends() throws Exception {
        openOrder();
        TextView state = Stand.view(main, R.id.tv_order_progress_status_name);
        Stand.await(() -> state.getText().toString().equals("待支付"));
        assertEquals("￥3", ((TextView) main.findViewById(R.id.tv_delivery_fee)).getText().toString());
        // The order has no discount yet, so the discount shows as ￥0.00.
        assertEquals("￥0.00", ((TextView) main.findViewById(R.id.tv_discount_price)).getText().toString());

        JsonObject order = Backend.state().orderDetail(orderId); // with a discount as OrderBean's sample has it
        order.getAsJsonObject("basket").getAsJsonArray("extra").add(JsonParser.parseString(
                "{\"name\":\"共减94.71元\",\"price\":94.71000000000001,\"type\":\"poi_discount_total\"}"));
        // The progress screen is the nav host's primary navigation fragment.
        OrderProgressFragment progress = (OrderProgressFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        // Calling showOrderDetail directly re-renders the screen with the changed order, without a
        // new request.
        progress.showOrderDetail(new Gson().fromJson(order, OrderBean.RecordsBean.class));
        assertEquals("￥94.71", ((TextView) main.findViewById(R.id.tv_discount_price)).getText().toString());
    }

    @Test
    public void aPaidOrderIsCancelled() throws Exception {
        // Marked paid in the state before the screen opens, so it shows 已支付.
        Backend.state().markPaid(orderId);
        openOrder();
        TextView state = Stand.view(main, R.id.tv_order_progress_status_name);
        Stand.await(() -> state.getText().toString().equals("已支付"));
        main.findViewById(R.id.ll_cancel_order).performClick();
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming in the cancel popup sets status 30, and the app then returns to the main
        // fragment.
        confirm.findViewById(R.id.tv_popup_cancel_order).performClick();
        Stand.await(() -> status() == 30);
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.mainfragment);
    }

    @Test
    public void aCompletedOrderShowsItsRider() throws Exception {
        State s = Backend.state();
        // The order is walked through its statuses in turn: paid, then 11, then a rider takes it,
        // then 22, 23, 24 and 40.
        s.markPaid(orderId);
        s.updateOrderStatus(status(11));
        JsonObject rider = new JsonObject();
        rider.addProperty("mobile", "13612340011");
        // The rider logs in with a code the state issues, which needs the mobile set first.
        rider.addProperty("vcode", s.issueCode(rider));
        rider.addProperty("type", "1");
        String riderId = s.login(rider).get("user_id").getAsString();
        JsonObject auth = new JsonObject();
        auth.addProperty("id", riderId);
        auth.addProperty("rider_name", "李四");
        auth.addProperty("idcard", "110101199001011234");
        for (String photo : new String[]{"idcard_front_url", "idcard_back_url", "idcard_holding_url"}) auth.addProperty(photo, "a.jpg");
        // The rider is logged in and authenticated before taking the order.
        s.submitAuth(auth);
        s.takeOrder(riderId, orderId);
        for (int to : new int[]{22, 23, 24, 40}) s.updateOrderStatus(status(to));

        openOrder();
        // At status 40, clicking the order opens the completion screen instead of the progress
        // screen.
        assertEquals(R.id.businessOrderCompleteFragment, Stand.nav(main).getCurrentDestination().getId());
        TextView riderName = Stand.view(main, R.id.tv_rider_name);
        Stand.await(() -> riderName.getText().toString().equals("李四"));
        Stand.click(main, R.id.rl_rider_info_bar);
        assertEquals(R.id.riderInfoFragment, Stand.nav(main).getCurrentDestination().getId());
        // The rider name is looked up in the rider info screen's own view tree, found through its
        // head image.
        assertEquals("李四", ((TextView) Stand.view(main, R.id.image_rider_head).getRootView().findViewById(R.id.tv_rider_name)).getText().toString());
    }

    /**
     * Body for updateOrderStatus, holding this order's id with the status to move to.
     */
    private JsonObject status(int to) {
        JsonObject body = new JsonObject();
        body.addProperty("id", orderId);
        body.addProperty("status_code", to);
        return body;
    }
}

/*
 * Exercises the merchant's order screens: the order manager, the pending lists for refunds and new
 * orders, the order detail with its cancel flow, and history. placeOrder puts orders straight into
 * the backend state before the screens open. Each action is checked through orderStatus, which
 * reads the status back from that state, not from the UI. Row buttons are reached by position once
 * the RecyclerView has laid out enough children, because the list contents arrive asynchronously.
 */
package com.calnovex.paotuan.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MerchantOrdersTest extends MerchantTestBase {

    /**
     * Waits until the shop id is set before clicking the home tile, then expects the tile to lead
     * to the given destination.
     */
    private void openFromHome(int tile, int screen) {
        startMain(OWNER);
        waitFor(() -> !MerChantApp.Companion.getShopId().isEmpty());
        click(tile);
        assertEquals(screen, destination());
    }

    /** Clicks a button of the list's row at a position, once the row is there. */
    private void clickInRow(int list, int position, int button) {
        RecyclerView rv = view(list);
        // getChildCount counts rows that are laid out, so position 0 needs at least one row on
        // screen.
        waitFor(() -> rv.getChildCount() > position);
        rv.getChildAt(position).findViewById(button).performClick();
        idle();
    }

    private void selectTab(int tabLayout, int position) {
        ((ViewGroup) ((ViewGroup) view(tabLayout)).getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    @Test
    public void orderManagerAcceptsAndCancelsOrders() {
        String first = placeOrder(), second = placeOrder();
        openFromHome(R.id.ll_goto_order_manager, R.id.merChantOrderManagerFragment);
        // Row 0 is expected to be the later order, so confirming it moves second, not first, to
        // 11.
        clickInRow(R.id.rv_merchant_order_list, 0, R.id.button_confirm);
        waitFor(() -> orderStatus(second) == 11);
        RecyclerView list = view(R.id.rv_merchant_order_list);
        // The accepted order leaves this tab's list, so 1 of the 2 orders remains.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickInRow(R.id.rv_merchant_order_list, 0, R.id.button_cancel);
        waitFor(() -> orderStatus(first) == 40);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Tab 1 then lists the accepted order, with the status text 已接单.
        selectTab(R.id.tab_merchant_order_title, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("已接单", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void acceptingAnOrderNoLongerNewIsRefused() {
        String order = placeOrder();
        openFromHome(R.id.ll_goto_order_manager, R.id.merChantOrderManagerFragment);
        RecyclerView rv = view(R.id.rv_merchant_order_list);
        waitFor(() -> rv.getChildCount() == 1);
        // The order moves to 40 at the backend while the row still shows it as new, so the confirm
        // click runs into the backend's status rule.
        state.updateOrderStatus(json("id", order, "status_code", "40"));
        clickInRow(R.id.rv_merchant_order_list, 0, R.id.button_confirm);
        waitFor(() -> "订单状态不能从 已完成 变为 商家接单".equals(toast()));
        assertEquals(40, orderStatus(order));
    }

    @Test
    public void pendingRefundIsConfirmedThroughTheDialog() {
        String order = placeOrder();
        // Cancelling at the backend puts the order into 30, the state the pending-refund list is
        // opened for.
        state.cancelOrder(json("orderId", order));
        openFromHome(R.id.ll_to_be_refunded, R.id.merChantOrderPendingFragment);
        clickInRow(R.id.rv_merchant_order_pending_list, 0, R.id.button_confirm);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm button only opens the dialog; the status stays 30 until its positive button
        // is pressed.
        assertEquals(30, orderStatus(order));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> orderStatus(order) == 33);
    }

    @Test
    public void pendingNewOrderIsAccepted() {
        String order = placeOrder();
        openFromHome(R.id.ll_to_new_order, R.id.merChantOrderPendingFragment);
        clickRow(R.id.rv_merchant_order_pending_list, 0);   // the detail, and back
        nav().navigateUp();
        idle();
        assertEquals(2, ((CommonTabLayout) view(R.id.tab_merchant_order_pending_title)).getTabCount());
        clickInRow(R.id.rv_merchant_order_pending_list, 0, R.id.button_confirm);
        waitFor(() -> orderStatus(order) == 11);
    }

    @Test
    public void orderDetailShowsTheOrderAndItsCancelReason() {
        String order = placeOrder();
        openFromHome(R.id.ll_goto_order_manager, R.id.merChantOrderManagerFragment);
        clickRow(R.id.rv_merchant_order_list, 0);
        assertEquals(R.id.merChantOrderDetailFragment, destination());
        waitFor(() -> order.equals(text(R.id.tv_detail_order_id)));
        // The customer's phone is shown with its middle four digits masked, and sex "1" appears as
        // 男士.
        waitFor(() -> "张三（男士）139****0009".equals(text(R.id.tv_name_and_phone)));
        // A single ¥16 item is expected to show as ¥1600 here.
        assertEquals("¥1600", text(R.id.tv_order_detail_total_price));
        click(R.id.button_cancel_order);
        assertEquals(R.id.merChantCancelOrderFragment, destination());
        RadioButton busy = view(R.id.rb_cancel_too_busy);
        busy.performClick();
        idle();
        // Choosing the busy reason opens a popup window; its tv_popup_cancel must leave the radio
        // button unchecked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_popup_cancel).performClick();
        idle();
        assertFalse(busy.isChecked());
    }

    @Test
    public void historyOrdersOpenFromTheManager() {
        openFromHome(R.id.ll_goto_order_manager, R.id.merChantOrderManagerFragment);
        // The history link is INVISIBLE, yet performClick still runs its listener, since
        // performClick does not check visibility.
        assertEquals(View.INVISIBLE, view(R.id.tv_goto_history_order).getVisibility());
        click(R.id.tv_goto_history_order);
        assertEquals(R.id.merChantHistoryOrderFragment, destination());
        assertEquals(3, ((SegmentTabLayout) view(R.id.tl_4)).getTabCount());
        nav().navigateUp();
        idle();
        assertEquals(3, ((CommonTabLayout) view(R.id.tab_merchant_order_title)).getTabCount());
    }
}

/*
 * Covers the shop screens reached from the home tiles and the me section: goods, financial info,
 * wallet and cash-out, reports, evaluations, messages, settings with logout, and the address map.
 * Most tests call startWithShop, which logs in OWNER and waits for the seeded shop's id. They then
 * compare list rows, tab counts and toasts with the data the screens load; fixed counts such as 3
 * goods and 16 message entries are what the tests expect from it. The last test builds the map
 * activity alone, with a title extra, and checks the result it returns.
 */
package com.calnovex.paotuan.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager;
import com.calnovex.paotuan.merchant.ui.activity.AddAddressMapActivity;
import com.calnovex.paotuan.merchant.ui.activity.MerchantLoginActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shop's goods, wallet, reports, messages and settings, reached from home and me. */
public class MerchantShopTest extends MerchantTestBase {

    private void startWithShop() {
        startMain(OWNER);
        // The home tiles are clicked only after the shop id is loaded, so they act on shop 1.
        waitFor(() -> !MerChantApp.Companion.getShopId().isEmpty());
    }

    @Test
    public void commodityListDeletesAFood() {
        startWithShop();
        click(R.id.ll_goto_goods_manager);
        assertEquals(R.id.merChantCommodityFragment, destination());
        RecyclerView list = view(R.id.rv_merchant_commodity_list);
        // Shop 1 is expected to start with 3 foods, the first being 宫保鸡丁饭 at 16.0.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("宫保鸡丁饭", ((TextView) list.getChildAt(0).findViewById(R.id.tv_commodity_name)).getText().toString());
        assertEquals("¥16.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_commodity_price)).getText().toString());
        // In this list, tv_commodity_update deletes the row's food; the adapter drops to 2 items.
        list.getChildAt(0).findViewById(R.id.tv_commodity_update).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A backend total of 2 shows that the food was removed from the data, not only from the
        // list.
        assertEquals(2, state.shopFoods(java.util.Map.of("restaurant_id", "1")).get("total").getAsInt());
    }

    @Test
    public void financialInfoListsTheDailyTurnover() {
        // The order is placed before the screen opens, so it is counted in the day's row: count 1
        // and amount ¥19.
        placeOrder();
        startWithShop();
        click(R.id.ll_financial_info);
        assertEquals(R.id.merChantFinancialInfoFragment, destination());
        RecyclerView days = view(R.id.rv_financial_info);
        waitFor(() -> days.getChildCount() == 1);
        assertEquals("1", ((TextView) days.getChildAt(0).findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals("¥19", ((TextView) days.getChildAt(0).findViewById(R.id.tv_order_amount)).getText().toString());
        // The withdrawable balance stays 0, and the cash button only answers with a toast.
        assertEquals("0", text(R.id.tv_withdrawal_balance_price));
        click(R.id.button_cash_price);
        assertEquals("暂未开放!", toast());
    }

    @Test
    public void walletLeadsToBillsAndCashOut() {
        startWithShop();
        click(R.id.rl_my_wallet);
        assertEquals(R.id.merChantWalletFragment, destination());
        click(R.id.rl_goto_bill);
        clickRow(R.id.rv_bill_list, 0);
        assertEquals(R.id.billDetailsFragment, destination());
        // Navigates to cash-out by its id instead of through the wallet's button.
        nav().navigate(R.id.cashOutFragment);
        idle();
        assertEquals("可用余额0元", text(R.id.tv_cash_price));
    }

    @Test
    public void cashOutChecksItsFields() {
        startWithShop();
        click(R.id.rl_my_wallet);
        click(R.id.button_withdrawal);
        assertEquals(R.id.cashOutFragment, destination());
        // With every field empty, the name is the first check that fails.
        click(R.id.button_cash);
        assertEquals("名字不能为空", toast());
        type(R.id.et_cash_name, "张三");
        type(R.id.et_cash_account, "6222");
        type(R.id.et_cash_price, "10");
        click(R.id.button_cash);
        // An amount of 10 is more than the available balance of 0, so the amount check refuses it.
        assertEquals("大于可用金额！", toast());
    }

    @Test
    public void reportsAndEvaluationsShowTheirTabs() {
        startWithShop();
        click(R.id.ll_data_report);
        assertEquals(R.id.merChantBusinessDataFragment, destination());
        assertEquals(3, ((CommonTabLayout) view(R.id.tab_merchant_business_data_title)).getTabCount());
        assertEquals(5, ((SegmentTabLayout) view(R.id.st_merchant_business_data)).getTabCount());
        // Going back to home first lets the evaluation tile be clicked.
        click(R.id.image_business_back);
        click(R.id.ll_user_evaluation);
        assertEquals(R.id.merChantUserEvaluationFragment, destination());
        assertEquals(3, ((CommonTabLayout) view(R.id.tab_user_evaluation_title)).getTabCount());
    }

    @Test
    public void messagesOpenTheirDetails() {
        startWithShop();
        nav().navigate(R.id.merChantMessageFragment);
        idle();
        clickRow(R.id.rv_merchant_message_list, 0);
        assertEquals(R.id.detailsMessageFragment, destination());
        RecyclerView details = view(R.id.rv_message_details);
        // The detail list is expected to hold 16 entries.
        waitFor(() -> details.getAdapter().getItemCount() == 16);
        nav().navigateUp();
        idle();
        assertEquals(2, ((CommonTabLayout) view(R.id.tab_merchant_message_title)).getTabCount());
    }

    @Test
    public void settingsShowAccountAndLogOut() {
        startWithShop();
        click(R.id.rl_go_printer);
        assertEquals(R.id.merChantMePrinterSettingsFragment, destination());
        nav().navigateUp();
        idle();
        click(R.id.rl_go_automatic);
        assertEquals(R.id.merChantMeAutomaticOrderFragment, destination());
        nav().navigateUp();
        idle();
        click(R.id.rl_go_settings);
        assertEquals(R.id.merChantSettingsFragment, destination());
        click(R.id.rl_account_and_security);
        // OWNER's phone is shown with its middle four digits masked.
        assertEquals("138****0001", text(R.id.tv_phone));
        click(R.id.im_default_back);
        click(R.id.button_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(MerChantUserLoginManager.Companion.getInstance().getGetLoginType());
        // After logout the manager's uid is the empty string, not null.
        assertEquals("", MerChantUserLoginManager.Companion.getInstance().getUid());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addressMapReturnsTheCurrentLocation() {
        // The title extra sets the screen title, which is checked next.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddAddressMapActivity.class).putExtra("title", "搜索地址");
        activity = Robolectric.buildActivity(AddAddressMapActivity.class, open).setup().get();
        assertEquals("搜索地址", text(R.id.tv_title));
        type(R.id.et_search, "食堂");
        // The clear icon empties the search field.
        click(R.id.im_address_clear);
        assertEquals("", text(R.id.et_search));
        waitFor(() -> !text(R.id.tv_current_location_address).isEmpty()); // the device's first fix
        click(R.id.ll_current_location);
        // Picking the current location sets RESULT_OK with an address extra and finishes the map.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("address"));
        assertTrue(activity.isFinishing());
    }
}

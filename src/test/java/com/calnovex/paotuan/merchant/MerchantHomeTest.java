/*
 * Tests the merchant home and me screens and the category picker. The home test places two orders
 * and cancels one before starting. It then expects one new order, one refund order and a seven-day
 * count of one, both at first and after a trip to order management and back. The other tests cover
 * a merchant with no shop being sent to the shop-info form, the business-status popup, the me
 * tab's shop card, and the picker returning its main and sub names joined.
 */
package com.calnovex.paotuan.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.calnovex.paotuan.merchant.ui.activity.MerchantSelectCategoryActivity;
import com.flyco.tablayout.CommonTabLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MerchantHomeTest extends MerchantTestBase {

    @Test
    public void homeShowsTheShopAndItsOrderCounts() {
        placeOrder();
        // placeOrder returns the new order's id, which is passed as orderId to the cancel; the
        // first order stays new.
        state.cancelOrder(json("orderId", placeOrder()));
        startMain(OWNER);
        waitFor(() -> "校园食堂小炒".equals(text(R.id.tv_shop_name)));
        // The owner's shop id is 1.
        assertEquals("1", MerChantApp.Companion.getShopId());
        // The counts arrive asynchronously, so the first is waited for before the rest are
        // checked.
        waitFor(() -> "1".equals(text(R.id.tv_refund_order_num)));
        assertEquals("1", text(R.id.tv_new_order_num));
        waitFor(() -> "1".equals(text(R.id.tv_seven_day_count)));

        click(R.id.ll_goto_order_manager);                  // and back: the same counts and tabs
        nav().navigateUp();
        idle();
        waitFor(() -> "1".equals(text(R.id.tv_refund_order_num)));
        assertEquals("1", text(R.id.tv_new_order_num));
        waitFor(() -> "1".equals(text(R.id.tv_seven_day_count)));
        assertEquals(2, ((CommonTabLayout) view(R.id.ctb_main)).getTabCount());
    }

    @Test
    public void aMerchantWithoutAShopIsSentToOpenOne() {
        startMain("13800000002");
        waitFor(() -> destination() == R.id.merchantShopInfoFragment);
        // With no shop, the id stays empty and home gives way to the shop-info form.
        assertEquals("", MerChantApp.Companion.getShopId());
    }

    @Test
    public void businessStatusPopupSetsTheStatus() {
        startMain(OWNER);
        click(R.id.ll_home_business_status);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is the list itself; it holds two statuses, and row 1 becomes the
        // home label.
        RecyclerView list = (RecyclerView) popup.getContentView();
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        idle();
        assertEquals("休息中", text(R.id.tv_home_business_status));
        assertFalse(popup.isShowing());
    }

    @Test
    public void meShowsTheShopCard() {
        startMain(OWNER);
        // The tab layout's first child holds the tab views; child 1 is the me tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view(R.id.ctb_main)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        waitFor(() -> "校园食堂小炒".equals(text(R.id.tv_merchant_name)));
        assertEquals("现炒现卖", text(R.id.tv_promotion_info));
    }

    @Test
    public void selectCategoryReturnsMainAndSubCategory() {
        // The picker is started on its own; its result is read from the shadow.
        activity = Robolectric.buildActivity(MerchantSelectCategoryActivity.class).setup().get();
        clickRow(R.id.rv_one_category, 0);
        clickRow(R.id.rv_two_category, 1);
        clickRow(R.id.rv_two_category, 1); // tapped again, it is named once
        click(R.id.button_select_enter);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The main and sub names are joined with a slash.
        assertEquals("美食/面食", result.getStringExtra("mCateGoryName"));
        assertTrue(activity.isFinishing());
    }
}

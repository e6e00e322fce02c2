/*
 * Drives a shop visit through the app's real screens under Robolectric and checks both the views
 * and the cart and footprint rows kept by DbUtils. Each test starts from a fresh MainActivity made
 * in setUp. The static helpers openShop, food and barPrice find views by id at the moment they are
 * called, so the tests can reuse them on pages that have been rebuilt or opened again. Prices are
 * stored at a hundred times the shown yuan: 1600 shows as ¥16.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.CartBean;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.calnovex.paotuan.utils.DbUtils;
import com.androidkun.xtablayout.XTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A shop visit from the home tab: its page, the footprint it leaves, and its menu into the greenDAO cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * The activity Stand.main hands back for the account string given in setUp. Each test gets its
     * own.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Stand.start comes before Stand.main, and tearDown's Stand.stop closes what it set up.
        Stand.start();
        main = Stand.main("13712340008");
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    /** Opens the shop named so from the home tab's shop list. */
    static void openShop(MainActivity main, String name) throws Exception {
        RecyclerView home = Stand.view(main, R.id.rv_home);
        Stand.await(() -> { // the shops are below the head
            // Scrolling to position 1 lays out the shop list, so its rows exist to be counted.
            home.scrollToPosition(1);
            return ((RecyclerView) main.findViewById(R.id.rv_home_shop_main)).getChildCount() >= 2;
        });
        RecyclerView shops = main.findViewById(R.id.rv_home_shop_main);
        // Only the first two laid-out rows are checked. If the name is in neither, nothing is
        // clicked and the wait below for the shop page's name does not end true.
        for (int i = 0; i < 2; i++) { // the two nearest of the seed's shops
            View row = shops.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_shop_title)).getText().toString())) row.performClick();
        }
        Stand.await(() -> name.equals(((TextView) main.findViewById(R.id.tv_shop_name)).getText().toString()));
    }

    /** The menu row of the food named so. */
    static View food(MainActivity main, String name) throws Exception {
        Stand.await(() -> { // the menu page is made again when the menu comes after it, so it is looked up each time
            RecyclerView menu = main.findViewById(R.id.rv_business_goods);
            return menu != null && menu.getChildCount() > 2;
        });
        // Looked up again after the wait, because the list seen inside the wait may already have
        // been replaced.
        RecyclerView menu = main.findViewById(R.id.rv_business_goods);
        // Only rows that are laid out are searched. A food further down the menu fails with the
        // AssertionError below.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.tv_good_content_name);
            if (title != null && name.equals(title.getText().toString())) return menu.getChildAt(i);
        }
        throw new AssertionError("no " + name);
    }

    /** The cart total the shop page's settlement bar shows. */
    static String barPrice(MainActivity main) {
        // The search is scoped to the settlement bar so that a tv_price elsewhere on the page is
        // not the one read.
        return ((TextView) main.findViewById(R.id.ll_settlement_bar).findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void menuFoodsGoIntoTheCartAndTheVisitIsKept() throws Exception {
        openShop(main, "校园食堂小炒");
        // The shop just opened is at the head of the footprint list.
        assertEquals("校园食堂小炒", DbUtils.Companion.get().getFootPrintList().get(0).getName());

        View rice = food(main, "宫保鸡丁饭");
        // Two adds and one delete leave a count of 1. The stored price is 1600, which the bar
        // shows as ¥16.
        rice.findViewById(R.id.im_add_cart).performClick();
        rice.findViewById(R.id.im_add_cart).performClick();
        rice.findViewById(R.id.im_delete_cart).performClick();
        List<CartBean> cart = DbUtils.Companion.get().getAllCartList(1);
        assertEquals(1, cart.size());
        assertEquals(1, cart.get(0).getCart_nun());
        assertEquals(1600, cart.get(0).getPrice());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_cart_add_num)).getText().toString());
        assertEquals("¥16", barPrice(main));

        main.onBackPressed(); // the seed's second shop, with its offer
        openShop(main, "北门奶茶");
        assertEquals("第二杯半价", ((TextView) main.findViewById(R.id.tv_activities_context)).getText().toString());
    }

    @Test
    public void theShopOpenedAgainFromTheCartAddsAFoodOnce() throws Exception {
        openShop(main, "校园食堂小炒");
        food(main, "宫保鸡丁饭").findViewById(R.id.im_add_cart).performClick();
        // With a food in the cart, settling opens the market list, which holds one row for this
        // shop.
        main.findViewById(R.id.rl_settlement).performClick();
        RecyclerView shops = Stand.view(main, R.id.rv_market_list);
        Stand.await(() -> shops.getChildCount() == 1);
        shops.getChildAt(0).findViewById(R.id.tv_market_shop_name).performClick(); // the first shop page stays below
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.businessNestedFragment);
        // The first page is still below, yet the add raises the same cart row from 1 to 2. It
        // makes neither a second row nor a count of 3.
        food(main, "宫保鸡丁饭").findViewById(R.id.im_add_cart).performClick();
        assertEquals(2, DbUtils.Companion.get().getAllCartList(1).get(0).getCart_nun());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_cart_add_num)).getText().toString());
    }

    @Test
    public void aSpecIsPickedThenTheCartIsClearedAndSettled() throws Exception {
        openShop(main, "校园食堂小炒");
        View rice = food(main, "鱼香肉丝饭");
        assertEquals(View.VISIBLE, rice.findViewById(R.id.cv_spec_bar).getVisibility());
        rice.findViewById(R.id.cv_spec_bar).performClick();
        // Clicking the spec bar opens a popup, and the newest popup is the spec picker.
        View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("鱼香肉丝饭", ((TextView) spec.findViewById(R.id.tv_spec_food_name)).getText().toString());
        ((RadioGroup) spec.findViewById(R.id.rg_spec)).getChildAt(1).performClick(); // 大份
        spec.findViewById(R.id.tv_spec_add_cart).performClick();
        // The picked spec is stored as sku 303 at 1800, which the bar shows as ¥18.
        assertEquals(303, DbUtils.Companion.get().getAllCartList(1).get(0).getSku_id());
        assertEquals(1800, DbUtils.Companion.get().getAllCartList(1).get(0).getPrice());
        assertEquals("¥18", barPrice(main));

        // Opens the cart popup, which lists the single line.
        main.findViewById(R.id.rl_cart_left).performClick();
        View cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView lines = cart.findViewById(R.id.rv_popup_cart);
        assertEquals(1, lines.getAdapter().getItemCount());
        cart.findViewById(R.id.tv_clear_cart).performClick();
        // Clearing hides the count badge, and the cart table is then empty.
        Stand.await(() -> main.findViewById(R.id.tv_cart_add_num).getVisibility() == View.INVISIBLE);
        assertEquals(0, DbUtils.Companion.get().getAllCartList(1).size());
        assertEquals("¥0", barPrice(main));

        // With an empty cart, settling lands on marketFragment.
        main.findViewById(R.id.rl_settlement).performClick();
        assertEquals(R.id.marketFragment, Stand.nav(main).getCurrentDestination().getId());
    }

    @Test
    public void aFoodsDetailAddsToTheCartAndTheProfileTabShowsTheShop() throws Exception {
        openShop(main, "校园食堂小炒");
        ((XTabLayout) main.findViewById(R.id.shop_tab_layout)).getTabAt(1).select();
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.businessViewpager)).getCurrentItem());
        TextView address = Stand.view(main, R.id.tv_shop_address);
        Stand.await(() -> address.getText().length() > 0);

        ((XTabLayout) main.findViewById(R.id.shop_tab_layout)).getTabAt(0).select();
        // One add from the menu, then the row's own click opens the food's detail page.
        food(main, "宫保鸡丁饭").findViewById(R.id.im_add_cart).performClick();
        food(main, "宫保鸡丁饭").performClick();
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.businessDetailFragment);
        TextView name = Stand.view(main, R.id.tv_shop_details_name);
        assertEquals("宫保鸡丁饭", name.getText().toString());
        // The detail page's add works on the same sku 301 row, raising its count from 1 to 2.
        main.findViewById(R.id.im_cart_add).performClick();
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_cart_detail_num)).getText().toString());
        assertEquals(301, DbUtils.Companion.get().getAllCartList(1).get(0).getSku_id());
        assertEquals(2, DbUtils.Companion.get().getAllCartList(1).get(0).getCart_nun());

        main.onBackPressed(); // back on the shop page: its menu and the bar's total
        food(main, "宫保鸡丁饭");
        // Two at 1600 each is 3200, shown as ¥32 once the menu is back.
        assertEquals("¥32", barPrice(main));
    }
}

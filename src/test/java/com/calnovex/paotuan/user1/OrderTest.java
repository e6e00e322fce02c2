/*
 * Tests checkout from the cart through to a placed order. It also exposes checkOut and placeOrder
 * as static steps that OrderFlowTest reuses. checkOut adds two dishes through ShopTest's helpers
 * and reaches the confirm page. placeOrder first saves an address for the current user directly
 * through AddressModel, then checks out and submits, and returns the id of the first record in the
 * backend's order list for that user. The other tests cover an unticked cart line, a missing
 * address and the two ways settlement is refused.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.backend.Backend;
import com.calnovex.paotuan.bean.AddressPushBean;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.mvp.model.AddressModel;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.calnovex.paotuan.utils.DbUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** From the cart through checkout and the confirm page to a placed order in the order list. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        main = Stand.main("13712340009");
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    /** Two of a rice dish and the large one of another in the cart, the cart opened and its shop ticked and settled. */
    static void checkOut(MainActivity main) throws Exception {
        ShopTest.openShop(main, "校园食堂小炒");
        // Two clicks on the add button put two units of the same dish in the cart as one line.
        ShopTest.food(main, "宫保鸡丁饭").findViewById(R.id.im_add_cart).performClick();
        ShopTest.food(main, "宫保鸡丁饭").findViewById(R.id.im_add_cart).performClick();
        // This dish has specs, so it is added through its spec popup instead of the add button.
        ShopTest.food(main, "鱼香肉丝饭").findViewById(R.id.cv_spec_bar).performClick();
        View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioGroup) spec.findViewById(R.id.rg_spec)).getChildAt(1).performClick(); // 大份
        spec.findViewById(R.id.tv_spec_add_cart).performClick();
        // Settlement opens the cart page, which lists lines grouped by shop; here there is one
        // shop.
        main.findViewById(R.id.rl_settlement).performClick();
        RecyclerView shops = Stand.view(main, R.id.rv_market_list);
        Stand.await(() -> shops.getChildCount() == 1);
        // The shop's checkbox ticks its lines; without it the settle button refuses, as the last
        // test shows.
        shops.getChildAt(0).findViewById(R.id.cb_market_main).performClick();
        shops.getChildAt(0).findViewById(R.id.button_goods_publish_item).performClick();
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.businessConfirmOrderFragment);
    }

    /** Places an order for the rice dishes to a new address; the app then shows its order list. Returns the order id. */
    static String placeOrder(MainActivity main) throws Exception {
        AddressPushBean address = new AddressPushBean();
        address.setAddress("北方理工大学");
        address.setAddress_detail("3号楼");
        address.setName("张三");
        address.setPhone("13712340009");
        address.setSex(1);
        address.setSt_geohash("39.9990,116.3105");
        String uid = UserLoginManager.getInstance().getUid();
        // blockingFirst waits until the address is saved before checkout, so the confirm page can
        // show it.
        new AddressModel().addAddress(uid, address).blockingFirst();
        checkOut(main);
        TextView to = Stand.view(main, R.id.tv_name_phone);
        // The confirm page shows the saved name, a title derived from sex 1, and the phone number
        // on a single line.
        Stand.await(() -> to.getText().toString().equals("张三(先生)13712340009"));
        main.findViewById(R.id.rl_push_order).performClick();
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.mainfragment);
        // Uses no query options and takes the id of the first record in the user's order list.
        return Backend.state().userOrders(uid, new HashMap<>()).getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void anOrderIsPlacedWithTheAddress() throws Exception {
        String id = placeOrder(main);
        // The cart list read with argument 1 is empty once the order is placed.
        assertEquals(0, DbUtils.Companion.get().getAllCartList(1).size());
        RecyclerView orders = Stand.view(main, R.id.rv_order_list);
        Stand.await(() -> orders.getChildCount() == 1);
        assertEquals("校园食堂小炒", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_business_name)).getText().toString());
        assertEquals("待支付", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_order_status)).getText().toString());
        // The first basket group's second entry is the large spec line; its price is kept in
        // hundredths, so 1800 stands for ¥18.
        JsonObject large = Backend.state().orderDetail(id).getAsJsonObject("basket").getAsJsonArray("group").get(0).getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("大份", large.get("specs").getAsString());
        assertEquals(1800, large.get("price").getAsInt());
    }

    @Test
    public void aLineUntickedInTheCartIsLeftOut() throws Exception {
        ShopTest.openShop(main, "校园食堂小炒");
        for (int size = 0; size < 2; size++) { // 小份, then 大份
            ShopTest.food(main, "鱼香肉丝饭").findViewById(R.id.cv_spec_bar).performClick();
            View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((RadioGroup) spec.findViewById(R.id.rg_spec)).getChildAt(size).performClick();
            spec.findViewById(R.id.tv_spec_add_cart).performClick();
        }
        main.findViewById(R.id.rl_settlement).performClick();
        RecyclerView shops = Stand.view(main, R.id.rv_market_list);
        Stand.await(() -> shops.getChildCount() == 1);
        RecyclerView lines = shops.getChildAt(0).findViewById(R.id.rv_market_default_goods);
        Stand.await(() -> lines.getChildCount() == 2);
        // Each line checkbox toggles, so these three clicks leave only the second line ticked.
        lines.getChildAt(0).findViewById(R.id.cb_good_select).performClick();
        lines.getChildAt(1).findViewById(R.id.cb_good_select).performClick();
        lines.getChildAt(0).findViewById(R.id.cb_good_select).performClick(); // 小份 unticked
        shops.getChildAt(0).findViewById(R.id.button_goods_publish_item).performClick();
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.businessConfirmOrderFragment);
        RecyclerView goods = Stand.view(main, R.id.rv_cart_good_list);
        Stand.await(() -> goods.getChildCount() == 1);
        // Only the large line reaches the confirm page, at ¥18.
        assertEquals("¥18", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_confirm_order_price)).getText().toString());
    }

    @Test
    public void withoutAnAddressNoOrderIsPlaced() throws Exception {
        checkOut(main);
        // No address has been saved in this test, so submitting stays on the confirm page and
        // shows a toast.
        main.findViewById(R.id.rl_push_order).performClick();
        assertEquals("请选择地址!", Stand.toast());
        assertEquals(R.id.businessConfirmOrderFragment, Stand.nav(main).getCurrentDestination().getId());
        // Both cart lines remain after the refusal: the two units of one dish form one line, and
        // the large spec is the other.
        assertEquals(2, DbUtils.Companion.get().getAllCartList(1).size());
    }

    @Test
    public void anUntickedCartAndOneBelowTheMinimumAreNotCheckedOut() throws Exception {
        ShopTest.openShop(main, "校园食堂小炒");
        ShopTest.food(main, "鱼香肉丝饭").findViewById(R.id.cv_spec_bar).performClick();
        // The popup is confirmed without picking a spec, which leaves one line in the cart.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_spec_add_cart).performClick();
        main.findViewById(R.id.rl_settlement).performClick();
        RecyclerView shops = Stand.view(main, R.id.rv_market_list);
        Stand.await(() -> shops.getChildCount() == 1);
        // Settling before ticking the shop is refused with a toast saying no goods were chosen.
        shops.getChildAt(0).findViewById(R.id.button_goods_publish_item).performClick();
        assertEquals("没有选择结算的商品!", Stand.toast());

        shops.getChildAt(0).findViewById(R.id.cb_market_main).performClick();
        shops.getChildAt(0).findViewById(R.id.button_goods_publish_item).performClick();
        // Once ticked, this single line is still refused, this time with a generic error toast,
        // and the app stays on the cart page.
        Stand.await(() -> "未知错误!".equals(Stand.toast()));
        assertEquals(R.id.marketFragment, Stand.nav(main).getCurrentDestination().getId());
    }
}

/*
 * Walks a merchant through the shop-opening wizard under Robolectric, checking each step's
 * destination and, at the end, the shop the backend stored. Screens that start other activities
 * for a result, the category picker and the address map, are answered through Robolectric's
 * ShadowActivity instead of running those activities. The certification test is the exception: it
 * builds the map activity and passes that activity's own result intent back. startOnboarding logs
 * in a phone with no shop, and the main screen then moves to the first wizard step by itself. Two
 * tests check refusals, for a missing category and a missing address.
 */
package com.calnovex.paotuan.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager;
import com.calnovex.paotuan.merchant.ui.activity.AddAddressMapActivity;
import com.calnovex.paotuan.merchant.ui.activity.MerchantSelectCategoryActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** A merchant without a shop opens one: info, preparation, contact and address, licences, ID cards, submit. */
public class MerchantOnboardingTest extends MerchantTestBase {
    /**
     * A phone other than OWNER; the tests expect it to have no shop, so logging it in leads into
     * the wizard.
     */
    private static final String NEW_MERCHANT = "13800000002";

    private void startOnboarding() {
        startMain(NEW_MERCHANT);
        // The move to the first wizard step happens after the main screen loads, so this waits
        // instead of asserting at once.
        waitFor(() -> destination() == R.id.merchantShopInfoFragment);
    }

    /** Answers the activity the screen started for a result, as that activity would. */
    private void answer(Class<?> started, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        // Takes the next start-for-result the activity recorded; the assert fails if the screen
        // started some other activity.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(started.getName(), request.intent.getComponent().getClassName());
        // Delivers RESULT_OK with the data to the recorded request, as the started activity would
        // on finishing; idle then runs the screen's update.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** Fills the wizard's first step with a picked category, opens the shop and is ready: the contact and address step. */
    private void toContactStep(String name, String promotion, String category) {
        type(R.id.et_shop_name, name);
        type(R.id.et_shop_promotion_info, promotion);
        click(R.id.rl_to_select_category);
        // The picker's answer carries the chosen category under the extra mCateGoryName.
        answer(MerchantSelectCategoryActivity.class, new Intent().putExtra("mCateGoryName", category));
        click(R.id.button_open_shop);
        click(R.id.button_ready);
    }

    @Test
    public void aNewMerchantOpensAShop() {
        startOnboarding();
        type(R.id.et_shop_name, "新开小馆");
        type(R.id.et_shop_promotion_info, "家常小炒");
        click(R.id.rl_to_select_category);
        answer(MerchantSelectCategoryActivity.class, new Intent().putExtra("mCateGoryName", "美食/盖浇饭"));
        assertEquals("美食/盖浇饭", text(R.id.tv_category_name));
        click(R.id.button_open_shop);
        assertEquals(R.id.merChantShopPreparationFragment, destination());
        click(R.id.button_ready);
        assertEquals(R.id.merChantShopInfoPushFragment, destination());
        type(R.id.et_contacts_name, "李四");
        type(R.id.et_shop_phone, NEW_MERCHANT);
        click(R.id.tv_address_detail);
        // The expected address is the POI's city name followed by its snippet; the POI title is
        // not part of the shown text.
        PoiItem poi = new PoiItem("B0", new LatLonPoint(39.99, 116.31), "北方理工大学", "海淀区中关村南大街5号");
        poi.setCityName("北京市");
        answer(AddAddressMapActivity.class, new Intent().putExtra("poiInfo", poi));
        assertEquals("北京市海淀区中关村南大街5号", text(R.id.tv_address_detail));
        click(R.id.button_next_step);
        assertEquals(R.id.merChantShopQualificationsPushFragment, destination());
        click(R.id.button_next_step_licence);
        assertEquals(R.id.merChantShopIdCardPushFragment, destination());
        click(R.id.button_next_step_reverse);
        // The last step's submit creates the shop at the backend, and the app reaches the merchant
        // home only after that reply.
        waitFor(() -> destination() == R.id.merChantFragment);
        JsonObject shop = state.shopOfUser(MerChantUserLoginManager.Companion.getInstance().getUid());
        assertEquals("新开小馆", shop.get("name").getAsString());
        assertEquals("美食/盖浇饭", shop.get("category").getAsString());
        assertEquals("北京市海淀区中关村南大街5号", shop.get("address").getAsString());
        // A latitude within 1e-6 of the POI's 39.99 shows that the coordinates were stored along
        // with the text.
        assertEquals(39.99, shop.get("latitude").getAsDouble(), 1e-6);
        waitFor(() -> "新开小馆".equals(text(R.id.tv_shop_name)));
    }

    @Test
    public void theShopIsCertifiedFromMeAtTheCurrentLocation() {
        startMain(OWNER);
        waitFor(() -> !MerChantApp.Companion.getShopId().isEmpty());
        ((ViewGroup) ((ViewGroup) view(R.id.ctb_main)).getChildAt(0)).getChildAt(1).performClick();
        click(R.id.rl_store_certification);
        toContactStep("校园食堂小炒", "现炒现卖", "美食/盖浇饭");
        click(R.id.tv_address_detail);
        // Builds the map activity on its own so that it produces a real result intent, which is
        // then given as the answer to the certification screen's request.
        Activity map = Robolectric.buildActivity(AddAddressMapActivity.class).setup().get();
        // Waits until the map has filled in the current location's address.
        waitFor(() -> ((TextView) map.findViewById(R.id.tv_current_location_address)).length() > 0);
        map.findViewById(R.id.ll_current_location).performClick();
        answer(AddAddressMapActivity.class, shadowOf(map).getResultIntent());
        click(R.id.button_next_step);
        click(R.id.button_next_step_licence);
        click(R.id.button_next_step_reverse);
        waitFor(() -> destination() == R.id.merChantFragment);
        JsonObject shop = state.shopOfUser(MerChantUserLoginManager.Companion.getInstance().getUid());
        // The id 1 shows that certifying updated the seeded shop instead of creating a new one.
        assertEquals("1", shop.get("id").getAsString());
        // The address and the latitude 39.999 come from the map's current-location result, since
        // the test typed no address.
        assertEquals("北京市海淀区学院路1号北方理工大学", shop.get("address").getAsString());
        assertEquals(39.999, shop.get("latitude").getAsDouble(), 1e-6);
    }

    @Test
    public void theShopNeedsACategory() {
        startOnboarding();
        type(R.id.et_shop_name, "新开小馆");
        type(R.id.et_shop_promotion_info, "家常小炒");
        click(R.id.button_open_shop);
        // The missing category is caught before any navigation, so the toast is there at once and
        // the wizard stays on its first step.
        assertEquals("请选择经营品类!", toast());
        assertEquals(R.id.merchantShopInfoFragment, destination());
    }

    @Test
    public void aShopWithoutAddressIsRefused() {
        startOnboarding();
        toContactStep("新开小馆", "家常小炒", "饮料甜点/奶茶");
        type(R.id.et_contacts_name, "李四");
        type(R.id.et_shop_phone, NEW_MERCHANT);
        click(R.id.button_next_step);
        click(R.id.button_next_step_licence);
        click(R.id.button_next_step_reverse);
        // The address is checked only at the last step's submit; the earlier steps let an empty
        // address through.
        waitFor(() -> "店铺地址不能为空".equals(toast()));
        assertEquals(R.id.merChantShopIdCardPushFragment, destination());
    }
}

/*
 * Drives the merchant's add-goods screen through the UI and checks the results in the backend
 * state. openAddCommodity starts the owner, waits for the shop id and navigates to the add
 * fragment. pickCategory chooses a row from the category popup, and food reads a created food back
 * from the shop's list. The tests cover a single-spec food, a new category with a two-spec food,
 * and two refusals. The missing-title toast appears at once, while the missing-category toast only
 * appears after waiting.
 */
package com.calnovex.paotuan.merchant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Adding goods: image, title, category (and a new one), one or several specs. */
public class MerchantCommodityTest extends MerchantTestBase {

    private void openAddCommodity() {
        startMain(OWNER);
        // The shop id arrives asynchronously after startMain; the later steps wait for it.
        waitFor(() -> !MerChantApp.Companion.getShopId().isEmpty());
        click(R.id.ll_goto_goods_manager);
        click(R.id.tv_add_commodity);
        assertEquals(R.id.addCommodityFragment, destination());
    }

    /**
     * Each popup here is reached as the app's most recently shown PopupWindow.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private JsonObject food(String name) {
        // Searches the first 50 foods of restaurant 1 by name and returns null if none matches.
        for (JsonElement e : state.shopFoods(java.util.Map.of("restaurant_id", "1", "limit", "50")).getAsJsonArray("records")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Picks the shop category at a position in the category popup, reopening it until the list has loaded. */
    private void pickCategory(int position) {
        // The rows load after the popup opens; if there are too few yet, it dismisses and tries
        // again.
        waitFor(() -> {
            click(R.id.rl_select_shop_category);
            RecyclerView list = popup().getContentView().findViewById(R.id.rv_fill_in_examples);
            // Pending work runs first, so the rows are laid out before they are counted.
            idle();
            if (list.getChildCount() > position) return true;
            popup().dismiss();
            return false;
        });
        RecyclerView list = popup().getContentView().findViewById(R.id.rv_fill_in_examples);
        list.getChildAt(position).performClick();
        idle();
    }

    @Test
    public void addsAFoodWithOneSpec() {
        openAddCommodity();
        type(R.id.et_commodity_title, "酸辣汤");
        // The counter shows title length over the 20 limit; 酸辣汤 is 3 characters.
        assertEquals("3/20", text(R.id.tv_title_count));
        pickCategory(1);
        assertEquals("汤", text(R.id.tv_category_name));
        type(R.id.et_shop_price, "5");
        type(R.id.et_shop_stock, "20");
        click(R.id.button_confirm);
        waitFor(() -> destination() == R.id.merChantCommodityFragment);
        JsonObject soup = food("酸辣汤");
        assertEquals(102, soup.get("category_id").getAsInt());
        // The 5 typed in yuan is stored in fen as 500.
        assertEquals(500, soup.getAsJsonArray("specfoods").get(0).getAsJsonObject().get("price").getAsInt());
        RecyclerView list = view(R.id.rv_merchant_commodity_list);
        // The list reloads after navigating back; the test waits until it holds 4 foods, the new
        // one included.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void addsACategoryAndAFoodWithSeveralSpecs() {
        openAddCommodity();
        click(R.id.rl_select_shop_category);
        // The add button inside the category popup opens a second popup, which becomes the latest.
        popup().getContentView().findViewById(R.id.tv_add_shop_category).performClick();
        idle();
        View add = popup().getContentView();
        ((TextView) add.findViewById(R.id.et_category_name)).setText("饮料");
        add.findViewById(R.id.tv_popup_enter).performClick();
        // The test waits for the add popup to close; the new category is then at row 2.
        waitFor(() -> !popup().isShowing());
        pickCategory(2);
        assertEquals("饮料", text(R.id.tv_category_name));
        type(R.id.et_commodity_title, "柠檬茶");
        type(R.id.et_shop_stock, "10");
        // Multi-spec mode shows the spec section, and the single price field stays empty.
        click(R.id.rb_multi_specs);
        assertEquals(View.VISIBLE, view(R.id.ll_add_specs).getVisibility());
        for (String[] spec : new String[][]{{"中杯", "8"}, {"大杯", "10"}}) {
            click(R.id.button_add_specs);
            View form = popup().getContentView();
            ((TextView) form.findViewById(R.id.et_specs_name)).setText(spec[0]);
            ((TextView) form.findViewById(R.id.et_specs_packing_fee)).setText("100");
            ((TextView) form.findViewById(R.id.et_specs_price)).setText(spec[1]);
            // Each confirm adds one row to the spec list, in the order entered.
            form.findViewById(R.id.tv_popup_enter).performClick();
            idle();
        }
        assertEquals(2, ((RecyclerView) view(R.id.rv_specs_list)).getAdapter().getItemCount());
        // The second spec's 10 yuan is shown as ¥10.
        assertEquals("¥10", ((TextView) ((RecyclerView) view(R.id.rv_specs_list)).getChildAt(1).findViewById(R.id.tv_shop_price)).getText().toString());
        click(R.id.button_confirm);
        // Creation is asynchronous; food() gives null until the server has the food.
        waitFor(() -> food("柠檬茶") != null);
        assertEquals(2, food("柠檬茶").getAsJsonArray("specfoods").size());
        // 10 yuan is stored as 1000 fen.
        assertEquals(1000, food("柠檬茶").getAsJsonArray("specfoods").get(1).getAsJsonObject().get("price").getAsInt());
    }

    @Test
    public void aFoodNeedsATitle() {
        openAddCommodity();
        type(R.id.et_shop_stock, "20");
        click(R.id.button_confirm);
        // The title is checked before any request: the toast is there without waiting, and the
        // screen stays.
        assertEquals("标题不能为空!", toast());
        assertEquals(R.id.addCommodityFragment, destination());
    }

    @Test
    public void aFoodWithoutCategoryIsRefused() {
        openAddCommodity();
        type(R.id.et_commodity_title, "酸辣汤");
        type(R.id.et_shop_price, "5");
        type(R.id.et_shop_stock, "20");
        click(R.id.button_confirm);
        // The missing category is only refused after a request, so the test waits for the toast.
        waitFor(() -> "分类不存在".equals(toast()));
        assertEquals(R.id.addCommodityFragment, destination());
    }
}

/*
 * Robolectric tests of addresses chosen on the map screen, run against the backend that Stand
 * starts and stops around each test. pickOnMap drives AddAddressMapActivity by hand. It builds the
 * activity from the intent main started for a result and feeds the activity's result intent back
 * to main. Saved data is read straight from AddressModel and RunningOrderModel with blockingFirst,
 * so assertions check what was stored, not only what the screen shows.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.AddressBean;
import com.calnovex.paotuan.bean.AddressPushBean;
import com.calnovex.paotuan.bean.PaoTuiBean;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.mvp.model.AddressModel;
import com.calnovex.paotuan.mvp.model.RunningOrderModel;
import com.calnovex.paotuan.ui.activity.AddAddressMapActivity;
import com.calnovex.paotuan.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Places chosen on the map screen: into the address book (its sex and place kept on editing, a new one 先生 by default), and as the errands' buy and delivery addresses (the errand's address popup adds one). */
@RunWith(RobolectricTestRunner.class)
public class AddressAndErrandTest {
    private MainActivity main;
    private String uid;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        // Opens the main screen logged in with this phone; the uid is read only after that login.
        main = Stand.main("13712340013");
        uid = UserLoginManager.getInstance().getUid();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    /** Clicks the view that opens the map screen, searches the keyword there and hands the first place found back (without a keyword, the current location). */
    private void pickOnMap(int opener, String keyword) throws Exception {
        Stand.click(main, opener);
        // Robolectric records the start instead of launching it, so the map activity is built by
        // hand from its intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AddAddressMapActivity map = Robolectric.buildActivity(AddAddressMapActivity.class, started.intent).setup().get();
        TextView city = map.findViewById(R.id.tv_city_name);
        // The city name showing 北京 marks the map screen as ready to search.
        Stand.await(() -> city.getText().toString().equals("北京"));
        if (keyword == null) {
            map.findViewById(R.id.ll_current_location).performClick();
        } else {
            EditText search = map.findViewById(R.id.et_search);
            search.setText(keyword);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView places = map.findViewById(R.id.rv_add_address_map);
            // Exactly one place must match the keyword before the first row is clicked.
            Stand.await(() -> places.getChildCount() == 1);
            places.getChildAt(0).performClick();
        }
        // Delivers the map's result to main as the system would on RESULT_OK.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
    }

    private List<AddressBean> addresses() {
        // Reads the stored list synchronously, bypassing the address book screen.
        return new AddressModel().getAddressList(uid).blockingFirst().getData();
    }

    private void addAddress() {
        AddressPushBean address = new AddressPushBean();
        address.setAddress("北方理工大学");
        address.setAddress_detail("3号楼");
        address.setName("张三");
        address.setPhone("13712340013");
        address.setSex(1);
        // The same coordinates the map screen reports as the current location.
        address.setSt_geohash("39.999,116.3105");
        new AddressModel().addAddress(uid, address).blockingFirst();
    }

    /** The address book's list, once it is back on screen with count addresses. */
    private RecyclerView addressBook(int count) throws Exception {
        // Saving returns to the address book; its list is checked only once that screen is
        // current.
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.meAddressFragment);
        RecyclerView list = Stand.view(main, R.id.rv_me_address_list);
        Stand.await(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void anAddressIsAddedFromTheMapThenOpenedAndDeleted() throws Exception {
        // Index 2 is the tab holding the address book entry.
        Stand.tab(main, 2);
        Stand.click(main, R.id.rl_me_address);
        Stand.click(main, R.id.rl_add_address_bar);
        ((EditText) Stand.view(main, R.id.et_name)).setText("李四");
        ((EditText) main.findViewById(R.id.et_phone_number)).setText("13712340013");
        // Selects the nv option; editing later shows it checked, and the stored sex is 2.
        main.findViewById(R.id.nv).performClick();
        pickOnMap(R.id.ll_add_address_map, "北门");
        // The picked place shows as its city followed by its name.
        assertEquals("北京北方理工大学北门", ((TextView) main.findViewById(R.id.tv_select_address)).getText().toString());
        main.findViewById(R.id.button_add_address).performClick();
        addressBook(1);
        // The place found for 北门 is stored with its own coordinates.
        assertEquals("40.0021,116.3098", addresses().get(0).getSt_geohash());

        Stand.click(main, R.id.rl_add_address_bar);
        ((EditText) Stand.view(main, R.id.et_name)).setText("赵六");
        ((EditText) main.findViewById(R.id.et_phone_number)).setText("13712340013");
        // With no keyword the current location is chosen, and the sex option is left untouched.
        pickOnMap(R.id.ll_add_address_map, null);
        main.findViewById(R.id.button_add_address).performClick();
        RecyclerView list = addressBook(2);
        AddressBean added = addresses().get(1);
        assertEquals(1, added.getSex());
        assertEquals("39.999,116.3105", added.getSt_geohash());

        // Row 0 is the first address; clicking it opens the editor filled with its values.
        list.getChildAt(0).performClick();
        assertEquals("编辑地址", ((TextView) Stand.view(main, R.id.tv_add_address_title)).getText().toString());
        assertEquals("李四", ((EditText) main.findViewById(R.id.et_name)).getText().toString());
        assertTrue(((RadioButton) main.findViewById(R.id.nv)).isChecked());
        ((EditText) main.findViewById(R.id.et_name)).setText("李四改");
        main.findViewById(R.id.button_add_address).performClick();
        list = addressBook(2); // the edit is saved in place, not as a copy
        AddressBean edited = addresses().get(0);
        assertEquals("李四改", edited.getName());
        assertEquals(2, edited.getSex());
        // Editing the name keeps the sex and coordinates already stored.
        assertEquals("40.0021,116.3098", edited.getSt_geohash());

        list.getChildAt(0).performClick();
        // Deleting from the editor returns to the address book with one address left.
        Stand.view(main, R.id.tv_add_address_delete).performClick();
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.meAddressFragment);
        assertEquals(1, addresses().size());
    }

    @Test
    public void anErrandGoesFromTheMapsPlaceToTheFirstAddress() throws Exception {
        // Seeds one address through the model, so the errand screens find it without going through
        // the UI.
        addAddress();
        Stand.click(main, R.id.ll_home_running_errands);
        ((EditText) Stand.view(main, R.id.ed_almighty_brother_explain)).setText("两瓶水");
        // Moves on to the screen with the errand's address rows.
        main.findViewById(R.id.button_almighty_brother_place_an_order).performClick();
        Stand.click(main, R.id.rl_select_over_address);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_add_address).performClick();
        assertEquals(R.id.addAddressFragment, Stand.nav(main).getCurrentDestination().getId());
        // Going back without adding lets the screen fill the delivery address from the seeded one,
        // with address and detail joined.
        main.onBackPressed();
        TextView to = Stand.view(main, R.id.tv_over_address);
        Stand.await(() -> to.getText().toString().equals("北方理工大学3号楼"));
        main.findViewById(R.id.rl_push_order).performClick();
        // With no buy address, the order is refused with a toast.
        assertEquals("地址不能为空!", Stand.toast());

        // Picks the buy address on the map, then places the order again.
        pickOnMap(R.id.rl_take_address, "北门");
        main.findViewById(R.id.rl_push_order).performClick();
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.almightyBrotherOrderDetailFragment);
        // Reads the user's only errand straight from the model.
        PaoTuiBean errand = new RunningOrderModel().paoTuiOrderList(uid, 0, 10, 1, null).blockingFirst().getData().getRecords().get(0);
        // Type 1 for an errand placed from this screen; the pick-up flow below gives 3.
        assertEquals(1, errand.getType());
        assertEquals("两瓶水", errand.getContent());
        assertEquals("北京北方理工大学北门", errand.getBuyAddress());
        // The receiving address is stored without the address detail.
        assertEquals("北方理工大学", errand.getReceivingAddress());
    }

    @Test
    public void aPickUpGoesFromTheChosenAddressToTheMapsPlace() throws Exception {
        addAddress();
        // Navigates straight to the pick-up and delivery screen.
        Stand.nav(main).navigate(R.id.main_to_pick_up_delivery);
        Stand.click(main, R.id.rl_take_bar);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_add_address).performClick();
        assertEquals(R.id.addAddressFragment, Stand.nav(main).getCurrentDestination().getId());
        main.onBackPressed();
        TextView from = Stand.view(main, R.id.tv_take_address);
        // After returning from the add screen, the pick-up address is filled from the seeded
        // address.
        Stand.await(() -> from.getText().toString().equals("北方理工大学3号楼"));
        main.findViewById(R.id.rl_give_bar).performClick();
        ((EditText) Stand.view(main, R.id.ed_give_content)).setText("快递一件");
        pickOnMap(R.id.rl_address_give_bar, "北门");
        ((EditText) main.findViewById(R.id.ed_give_name)).setText("王五");
        main.findViewById(R.id.button_place_an_order).performClick();
        // With phone and price both empty, the phone is reported first.
        assertEquals("手机不能为空!", Stand.toast());
        ((EditText) main.findViewById(R.id.ed_give_mobile)).setText("13712340014");
        ((EditText) main.findViewById(R.id.ed_give_price)).setText("5");
        main.findViewById(R.id.button_place_an_order).performClick();
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.almightyBrotherOrderDetailFragment);
        PaoTuiBean errand = new RunningOrderModel().paoTuiOrderList(uid, 0, 10, 1, null).blockingFirst().getData().getRecords().get(0);
        assertEquals(3, errand.getType());
        // The seeded address becomes the buy address, again without its detail.
        assertEquals("北方理工大学", errand.getBuyAddress());
        assertEquals("北京北方理工大学北门", errand.getReceivingAddress());
        assertEquals("王五", errand.getReceivingName());
    }
}

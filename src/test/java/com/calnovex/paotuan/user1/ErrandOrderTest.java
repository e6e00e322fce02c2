/*
 * Creates errand orders directly through RunningOrderModel, then finds one in the order tab's
 * errand list and follows it through its detail and the payment screen. The model calls block on
 * the first emission, so the orders exist before the UI is touched, and the same model reads the
 * order's status back after the pay click. The test ends by returning to the list and checking
 * that its filter tabs were built again with four entries.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.CreatePaoTui;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.mvp.model.RunningOrderModel;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An errand from the order tab's errand list (of two): its detail, then paying it leaves it unpaid (pay answers unpaid here); back on the list its filters show once. */
@RunWith(RobolectricTestRunner.class)
public class ErrandOrderTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void anErrandIsOpenedFromTheListAndStaysUnpaid() throws Exception {
        MainActivity main = Stand.main("13712340020");
        CreatePaoTui errand = new CreatePaoTui();
        errand.setContent("两瓶水");
        errand.setBuyAddress("超市");
        errand.setBuyLocation("39.9985,116.3110");
        errand.setReceivingAddress("宿舍1号楼");
        errand.setReceivingLocation("39.9990,116.3105");
        errand.setTotalFee("3");
        errand.setUser_id(UserLoginManager.getInstance().getUid());
        errand.setType("1");
        RunningOrderModel model = new RunningOrderModel();
        // The same errand is created twice; the first call only adds a row, so the list holds two,
        // and the second call's order id is kept for the status check.
        model.createPaoTui(errand).blockingFirst();
        String id = model.createPaoTui(errand).blockingFirst().getData().getOrderId();

        Stand.tab(main, 1);
        Stand.click(main, R.id.tv_goto_other_order);
        RecyclerView errands = Stand.view(main, R.id.rv_order_list);
        // The destination check makes sure the list is the errand list, and the count of two
        // matches both created orders.
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.paoTuiOrderFragment && errands.getChildCount() == 2);
        // The top row is opened; since both orders carry the same content, either one gives the
        // same detail.
        errands.getChildAt(0).performClick();
        TextView content = Stand.view(main, R.id.tv_content_pao_tui);
        Stand.await(() -> "两瓶水".equals(content.getText().toString()));
        assertEquals("跑腿代购", ((TextView) main.findViewById(R.id.tv_type_order)).getText().toString());
        // A visible pay button means the order is still awaiting payment.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_to_pay).getVisibility());

        Stand.click(main, R.id.tv_to_pay);
        TextView price = Stand.view(main, R.id.tv_payment_price);
        // The payment screen shows the total fee of "3" formatted as ¥3.0.
        Stand.await(() -> "¥3.0".equals(price.getText().toString()));
        Stand.click(main, R.id.button_hotel_order_push);
        // The short sleep gives the pay request time to answer; the toast that follows is read but
        // its value is not checked.
        Thread.sleep(300);
        Stand.toast();
        // Status 0, read back from the model, is the unpaid state the order keeps after the pay
        // attempt.
        assertEquals(0, model.paoTuiDetail(id).blockingFirst().getData().getOrderStatus());

        main.onBackPressed();
        main.onBackPressed(); // back to the list, whose view is made again
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.paoTuiOrderFragment);
        // Four filter tabs show the list built its tabs again once, not twice.
        assertEquals(4, ((CommonTabLayout) Stand.view(main, R.id.tab_order_title)).getTabCount());
    }
}

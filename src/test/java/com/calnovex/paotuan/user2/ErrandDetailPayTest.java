package com.calnovex.paotuan.user2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.CreatePaoTui;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.mvp.model.RunningOrderModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An errand's detail screen, then paying it: the order stays unpaid (pay answers unpaid here). */
@RunWith(RobolectricTestRunner.class)
public class ErrandDetailPayTest {
    @After
    public void stop() {
        BackendUser.stop();
    }

    @Test
    public void detailThenPayLeavesTheErrandUnpaid() throws Exception {
        String uid = BackendUser.start("13800000014");
        UserLoginManager.getInstance().setLoginType(true, BackendUser.login("13800000014"));
        CreatePaoTui c = new CreatePaoTui();
        c.setContent("两瓶水");
        c.setBuyAddress("超市");
        c.setBuyLocation("30.1,120.1");
        c.setReceivingAddress("宿舍1号楼");
        c.setReceivingLocation("30.2,120.2");
        c.setTotalFee("3");
        c.setUser_id(uid);
        c.setType("1");
        RunningOrderModel model = new RunningOrderModel();
        String id = model.createPaoTui(c).blockingFirst().getData().getOrderId();

        NavHost.start = R.id.almightyBrotherOrderDetailFragment;
        NavHost.args = new Bundle();
        NavHost.args.putString("orderId", id);
        NavHost host = Robolectric.setupActivity(NavHost.class);
        NavHost.await(() -> "两瓶水".equals(((TextView) host.findViewById(R.id.tv_content_pao_tui)).getText().toString()));
        assertEquals("跑腿代购", ((TextView) host.findViewById(R.id.tv_type_order)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_to_pay).getVisibility());

        host.findViewById(R.id.tv_to_pay).performClick();
        NavHost.await(() -> "¥3.0".equals(((TextView) host.findViewById(R.id.tv_payment_price)).getText().toString()));
        assertEquals(R.id.paymentPaoTuiFragment, host.current());
        host.findViewById(R.id.button_hotel_order_push).performClick();
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, model.paoTuiDetail(id).blockingFirst().getData().getOrderStatus());
    }
}

package com.calnovex.paotuan.user2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.calnovex.paotuan.bean.CreatePaoTui;
import com.calnovex.paotuan.bean.HttpResult;
import com.calnovex.paotuan.bean.OrderPaoTuiCancel;
import com.calnovex.paotuan.bean.PaoTuiBean;
import com.calnovex.paotuan.bean.PayPaoTui;
import com.calnovex.paotuan.mvp.model.RunningOrderModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Errand orders through RunningOrderModel against the backend stand-in: the rules the errand screens rest on. */
public class ErrandRulesTest {
    private final RunningOrderModel model = new RunningOrderModel();
    private String uid;

    @Before
    public void start() throws Exception {
        uid = BackendUser.start("13800000007");
    }

    @After
    public void stop() {
        BackendUser.stop();
    }

    /**
     * Fills an order with fixed content, addresses and coordinates for the signed-in user. Only
     * the type, buy address and fee vary, and the call blocks until the first answer arrives.
     */
    private HttpResult<PaoTuiBean> create(String type, String buyAddress, String fee) {
        CreatePaoTui c = new CreatePaoTui();
        c.setContent("两瓶水");
        c.setBuyAddress(buyAddress);
        c.setBuyLocation("30.1,120.1");
        c.setReceivingAddress("宿舍1号楼");
        c.setReceivingLocation("30.2,120.2");
        c.setTotalFee(fee);
        c.setUser_id(uid);
        c.setType(type);
        return model.createPaoTui(c).blockingFirst();
    }

    @Test
    public void anErrandIsPlacedListedLeftUnpaidAndCancelled() {
        String id = create("1", "超市", "3").getData().getOrderId();
        // The user was just created in the setup, so this single new order must be the only record
        // in the list.
        assertEquals(1, model.paoTuiOrderList(uid, 0, 10, 1, "0").blockingFirst().getData().getRecords().size());

        PayPaoTui pay = new PayPaoTui();
        pay.setOrderId(id);
        pay.setPayType(1);
        // Getting a prepay id only starts a WeChat payment, so the detail must still report status
        // 0 afterwards.
        assertNotEquals(null, model.payPaoTuiWeXin(pay).blockingFirst().getData().getPrepayId());
        assertEquals(0, model.paoTuiDetail(id).blockingFirst().getData().getOrderStatus());

        // Cancelling the unpaid order must answer error code 0 and move its status from 0 to 31.
        OrderPaoTuiCancel cancel = new OrderPaoTuiCancel();
        cancel.setOrderId(id);
        assertEquals(0, model.cancelPaoTuiOrder(cancel).blockingFirst().getErrorCode());
        assertEquals(31, model.paoTuiDetail(id).blockingFirst().getData().getOrderStatus());
    }
}

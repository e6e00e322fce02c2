package com.calnovex.paotuan.user2;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.CreatePaoTui;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.mvp.model.RunningOrderModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The errand order list shows the user's errand; tapping it opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ErrandListTest {
    @After
    public void stop() {
        BackendUser.stop();
    }

    @Test
    public void listThenDetail() throws Exception {
        String uid = BackendUser.start("13800000016");
        UserLoginManager.getInstance().setLoginType(true, BackendUser.login("13800000016"));
        CreatePaoTui c = new CreatePaoTui();
        c.setContent("取快递");
        c.setBuyAddress("快递站");
        c.setReceivingAddress("宿舍2号楼");
        c.setTotalFee("4");
        c.setUser_id(uid);
        c.setType("3");
        new RunningOrderModel().createPaoTui(c).blockingFirst();

        NavHost.start = R.id.paoTuiOrderFragment;
        NavHost.args = null;
        NavHost host = Robolectric.setupActivity(NavHost.class);
        RecyclerView list = host.findViewById(R.id.rv_order_list);
        NavHost.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        NavHost.await(() -> host.current() == R.id.almightyBrotherOrderDetailFragment);
    }
}

package com.calnovex.paotuan.user2;

import static org.junit.Assert.assertEquals;

import com.calnovex.paotuan.bean.MarketCategoryBean;
import com.calnovex.paotuan.bean.PushGoodBean;
import com.calnovex.paotuan.mvp.model.MarketModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Second-hand goods through MarketModel against the backend stand-in: publish, my items, delete. */
public class MarketRulesTest {
    private final MarketModel model = new MarketModel();
    private String uid;

    @Before
    public void start() throws Exception {
        uid = BackendUser.start("13800000010");
    }

    @After
    public void stop() {
        BackendUser.stop();
    }

    private PushGoodBean good(String category, String price) {
        PushGoodBean g = new PushGoodBean();
        g.setCategory(category);
        g.setContent("九成新台灯");
        g.setPrice(price);
        g.setUser_id(uid);
        return g;
    }

    @Test
    public void aPublishedGoodIsListedAsMineUntilDeleted() {
        // The first category the backend lists, so the test fixes no category id.
        MarketCategoryBean category = model.getCategory().blockingFirst().getData().get(0);
        // The publish answer's data is the new good's id.
        String id = model.pushGood(good(category.getId(), "20")).blockingFirst().getData();
        assertEquals("九成新台灯", model.getGoodListByUser(uid, 1, 10).blockingFirst().getData().getRecords().get(0).getContent());
        // The good is listed under its category as well as under its owner.
        assertEquals(1, model.getGoodList(1, 10, category.getId()).blockingFirst().getData().getRecords().size());

        assertEquals(0, model.deleteGoodById(id).blockingFirst().getErrorCode());
        // Deleting removes it from the owner's list.
        assertEquals(0, model.getGoodListByUser(uid, 1, 10).blockingFirst().getData().getRecords().size());
    }
}

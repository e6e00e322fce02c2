/*
 * Robolectric tests of the second-hand market, each on a fresh backend started by Stand. One test
 * opens a good from the market's 书籍 tab, checks its seller's phone dialog and chat, and returns to
 * a rebuilt market view. The other publishes a good through the category and brand popups and
 * finds it in the user's own list. Popups are reached through Robolectric's latest popup window.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.App;
import com.calnovex.paotuan.R;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The second-hand market: another's good opened from the home tab and its seller contacted, then back to the market; a good published and listed as one's own. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    /** Clicks the row at index of the popup list shown last. */
    private static void pick(int index) {
        // Idles the main looper so the popup and its list are laid out before a row is read.
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) popup.findViewById(R.id.rv_popup_list)).getChildAt(index).performClick();
    }

    @Test
    public void aBookOnSaleIsOpenedAndItsSellerContacted() throws Exception {
        MainActivity main = Stand.main("13712340016");
        Stand.await(() -> App.imEnable); // the home's IM switch, which shows the contact button
        Stand.click(main, R.id.ll_second_market);
        SlidingTabLayout tabs = Stand.view(main, R.id.tab_second_market_title);
        RecyclerView goods = main.findViewById(R.id.rv_second_market_list);
        // Both category tabs must exist before the second one is tapped.
        Stand.await(() -> tabs.getTabCount() == 2);
        // the first tab (数码, no goods) has its list before 书籍 is tapped: the two answers could come in either order
        Stand.await(() -> main.findViewById(R.id.image_no_context).getVisibility() == View.VISIBLE);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        Stand.await(() -> goods.getChildCount() == 1);
        // The 书籍 tab lists one good, checked by its title.
        assertEquals("九成新高等数学教材", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_market_goods_title)).getText().toString());
        goods.getChildAt(0).performClick();
        assertEquals("九成新高等数学教材", ((TextView) Stand.view(main, R.id.tv_second_market_tip)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_contact_user).getVisibility());
        // Retried until the long click shows a dialog whose positive button reads the seller's
        // phone.
        Stand.await(() -> main.findViewById(R.id.button_contact_user).performLongClick() // the seller's phone, to call
                && "13700000900".equals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();
        // A plain click opens the chat with the seller instead.
        Stand.click(main, R.id.button_contact_user);
        assertEquals(R.id.messageDetailsFragment, Stand.nav(main).getCurrentDestination().getId());
        assertEquals("孙同学", ((TextView) Stand.view(main, R.id.tv_user_message_name)).getText().toString());

        main.onBackPressed();
        main.onBackPressed(); // back to the market, whose view is made again
        // A different tab layout instance shows the view was rebuilt, and its two tabs loaded
        // again.
        Stand.await(() -> main.findViewById(R.id.tab_second_market_title) != tabs
                && ((SlidingTabLayout) main.findViewById(R.id.tab_second_market_title)).getTabCount() == 2);
    }

    @Test
    public void aPublishedGoodIsListedAsOnesOwn() throws Exception {
        MainActivity main = Stand.main("13712340017");
        Stand.nav(main).navigate(R.id.main_to_market_publish);
        ((EditText) Stand.view(main, R.id.et_good_content)).setText("二手台灯");
        ((EditText) main.findViewById(R.id.et_price)).setText("20");
        // The click is retried until the latest popup is the one titled 分类.
        Stand.await(() -> {
            main.findViewById(R.id.rl_second_goods_category).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return "分类".equals(((TextView) popup.findViewById(R.id.tv_popup_list_title)).getText().toString());
        });
        // Row 0 of the category list is 数码.
        pick(0);
        assertEquals("数码", ((TextView) main.findViewById(R.id.tv_market_category)).getText().toString());
        Stand.click(main, R.id.rl_second_goods_brand);
        // Row 1 of the brand list is 电脑.
        pick(1);
        assertEquals("电脑", ((TextView) main.findViewById(R.id.tv_market_brand)).getText().toString());
        main.findViewById(R.id.button_goods_publish).performClick();
        // Publishing returns to the main screen.
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.mainfragment);

        Stand.tab(main, 2);
        Stand.click(main, R.id.rl_me_publish);
        RecyclerView mine = Stand.view(main, R.id.rv_me_publish_list);
        // The user's published list shows the new good as its only row.
        Stand.await(() -> mine.getChildCount() == 1);
        assertEquals("二手台灯", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The price shows after a full-width ￥ sign.
        assertEquals("￥20", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_publish_good_price)).getText().toString());
    }
}

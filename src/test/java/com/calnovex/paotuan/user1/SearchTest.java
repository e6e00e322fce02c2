/*
 * Covers the search screen reached from the home tab's search bar. The first test submits a word
 * through the keyboard's search action. It checks the one matching shop, the history row added to
 * the layout and the word stored through DbUtils, then opens the shop. The second test stores a
 * history word before the screen opens, searches by tapping that word, and then clears all history
 * from both the view and the store.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.calnovex.paotuan.utils.DbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching shops from the home tab, with the history kept in greenDAO. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void searchFindsTheShopAndKeepsTheWord() throws Exception {
        MainActivity main = Stand.main("13712340004");
        Stand.click(main, R.id.ll_home_search);
        assertEquals(R.id.searchFragment, Stand.nav(main).getCurrentDestination().getId());

        EditText search = main.findViewById(R.id.et_search);
        search.setText("奶茶");
        // The search runs on the IME search action, as a press of the keyboard's search key would
        // trigger it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView shops = main.findViewById(R.id.search_recyclerview);
        Stand.await(() -> shops.getChildCount() == 1);
        assertEquals("北门奶茶", ((TextView) shops.getChildAt(0).findViewById(R.id.tv_shop_title)).getText().toString());
        ViewGroup history = main.findViewById(R.id.fl_search_history_list);
        // The history row is present straight after the search without any wait, and the word is
        // saved through DbUtils as well.
        assertEquals(1, history.getChildCount());
        assertEquals("奶茶", DbUtils.Companion.get().getSearchFoodList().get(0).getName());

        shops.getChildAt(0).performClick();
        assertEquals(R.id.businessNestedFragment, Stand.nav(main).getCurrentDestination().getId());
    }

    @Test
    public void historyIsClearedAndAWordOnTheHomeTabSearchesAgain() throws Exception {
        MainActivity main = Stand.main("13712340005");
        // Inserted before the search screen opens, so the history list is built with it.
        DbUtils.Companion.get().insertSearchFood("食堂");
        Stand.click(main, R.id.ll_home_search);
        ViewGroup history = main.findViewById(R.id.fl_search_history_list);
        assertEquals(1, history.getChildCount());

        // Tapping a history word runs the search with that word, which finds one shop.
        history.getChildAt(0).performClick();
        RecyclerView shops = main.findViewById(R.id.search_recyclerview);
        Stand.await(() -> shops.getChildCount() == 1);

        main.findViewById(R.id.im_clear_all).performClick();
        // Clearing empties the layout and the stored list at once, with no confirm step.
        assertEquals(0, history.getChildCount());
        assertEquals(0, DbUtils.Companion.get().getSearchFoodList().size());
    }
}

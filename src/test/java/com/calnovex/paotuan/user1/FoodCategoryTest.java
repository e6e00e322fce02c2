/*
 * Opens two categories from the home grid in turn and checks the category screen's label list and
 * shop list for each. After going up, the second entry must produce a new label list, found by
 * reference inequality, before its rows are counted. Picking that category's second label leaves
 * no shops, so the shop list hides and the empty image shows.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The food-category screen from the home grid: a category's shops, narrowed by a sub-category. */
@RunWith(RobolectricTestRunner.class)
public class FoodCategoryTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void aSubCategoryNarrowsTheShops() throws Exception {
        MainActivity main = Stand.main("13712340007");
        Stand.click(main, R.id.ll_home_drinks);

        RecyclerView labels = Stand.view(main, R.id.rv_one_recycler);
        RecyclerView shops = Stand.view(main, R.id.rv_home_shop_main);
        // The first category has one label and one shop, and both lists must be filled before the
        // shop's title is read.
        Stand.await(() -> labels.getChildCount() == 1 && shops.getChildCount() == 1);
        assertEquals("北门奶茶", ((TextView) shops.getChildAt(0).findViewById(R.id.tv_shop_title)).getText().toString());

        Stand.nav(main).navigateUp();
        Stand.click(main, R.id.ll_home_food);
        // Without this wait the old labels view could satisfy the next lookup.
        Stand.await(() -> main.findViewById(R.id.rv_one_recycler) != labels);
        RecyclerView fastFood = Stand.view(main, R.id.rv_one_recycler);
        Stand.await(() -> fastFood.getChildCount() == 2);
        // Child 1 is the sub-category expected to have no shops.
        fastFood.getChildAt(1).performClick();
        RecyclerView noodles = Stand.view(main, R.id.rv_home_shop_main);
        Stand.await(() -> noodles.getVisibility() == View.GONE && main.findViewById(R.id.image_no_context).getVisibility() == View.VISIBLE);
    }
}

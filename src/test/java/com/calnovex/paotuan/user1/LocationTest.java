/*
 * Covers two location flows. The first picks a school from the address list and checks that the
 * home label and the static App.latitude and App.longitude change. The second opens CityActivity
 * from the location screen, builds that activity from the captured intent, searches, picks a city
 * and hands the result back to MainActivity with receiveResult. A second CityActivity built from
 * the same intent then lists the city first in its history, so the pick outlives the first
 * activity.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.App;
import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.SearchHistoryBean;
import com.calnovex.paotuan.ui.activity.CityActivity;
import com.calnovex.paotuan.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Picking the school to deliver to, and the location screen's city picker. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void aPickedSchoolBecomesTheHomeLocation() throws Exception {
        MainActivity main = Stand.main("13712340012");
        Stand.click(main, R.id.tv_home_location);
        RecyclerView schools = Stand.view(main, R.id.rv_address_list);
        // One school is expected before the first row is clicked.
        Stand.await(() -> schools.getChildCount() == 1);
        schools.getChildAt(0).performClick();
        TextView location = Stand.view(main, R.id.tv_home_location);
        // The label changes after the click returns, so it is awaited rather than asserted.
        Stand.await(() -> location.getText().toString().equals("北方理工大学"));
        // Coordinates are doubles, compared within 1e-6.
        assertEquals(39.999, App.latitude, 1e-6);
        assertEquals(116.3105, App.longitude, 1e-6);
    }

    @Test
    public void aSearchedCityGoesBackToTheLocationScreen() throws Exception {
        MainActivity main = Stand.main("13712340006");
        Stand.click(main, R.id.tv_home_location);
        assertEquals(R.id.selectLocationFragment, Stand.nav(main).getCurrentDestination().getId());
        Stand.click(main, R.id.ll_switch_city);
        // Robolectric records the start for result; its intent is reused below to build
        // CityActivity.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), started.intent.getComponent().getClassName());

        CityActivity city = Robolectric.buildActivity(CityActivity.class, started.intent).setup().get();
        ((EditText) city.findViewById(R.id.et_city)).setText("州");
        // The search results live in the fragment at R.id.search_fragment, whose root view is
        // itself the RecyclerView.
        Fragment search = city.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        RecyclerView found = (RecyclerView) search.getView();
        // The fragment's visibility and the six results for the typed character are awaited
        // together.
        Stand.await(() -> search.isVisible() && found.getChildCount() == 6);
        TextView suzhou = (TextView) found.getChildAt(0);
        assertEquals("苏州", suzhou.getText().toString());
        suzhou.performClick();
        // Clicking a result finishes CityActivity with the city in its result intent.
        assertTrue(city.isFinishing());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("苏州", result.getStringExtra("city"));

        // The result is delivered by hand through the shadow, standing for the return from
        // CityActivity.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("苏州", ((TextView) main.findViewById(R.id.tv_current_city)).getText().toString());

        // A new CityActivity has to read the history again, so item 0 being the city just picked
        // shows it was saved and put first.
        CityActivity again = Robolectric.buildActivity(CityActivity.class, started.intent).setup().get();
        Stand.await(() -> again.findViewById(R.id.gv_history_city) != null);
        GridView history = again.findViewById(R.id.gv_history_city);
        assertEquals("苏州", ((SearchHistoryBean) history.getAdapter().getItem(0)).getName());
    }
}

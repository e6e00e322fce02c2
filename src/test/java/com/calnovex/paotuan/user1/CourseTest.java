package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online courses from the home tab: a course of the list opens its detail, then its catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void aCourseOfTheListOpensItsDetailAndCatalogue() throws Exception {
        MainActivity main = Stand.main("13800000015");
        Stand.click(main, R.id.tv_to_online_courses);
        RecyclerView screen = Stand.view(main, R.id.rv_online_courses_main);
        screen.scrollToPosition(1);
        Stand.await(() -> main.findViewById(R.id.rv_online_courses) != null
                && ((RecyclerView) main.findViewById(R.id.rv_online_courses)).getChildCount() > 0);
        RecyclerView courses = main.findViewById(R.id.rv_online_courses);
        courses.getChildAt(0).performClick();
        assertEquals(R.id.coursesDetailFragment, Stand.nav(main).getCurrentDestination().getId());
        assertEquals("Java 程序设计入门", ((TextView) Stand.view(main, R.id.tv_courses_name)).getText().toString());
        assertEquals("¥ 19.9", ((TextView) Stand.view(main, R.id.tv_courses_price)).getText().toString());

        Stand.click(main, R.id.ll_lecturer_detail_arrow);
        RecyclerView catalogue = Stand.view(main, R.id.rv_online_courses_catalog_main);
        Stand.await(() -> catalogue.getAdapter() != null && catalogue.getAdapter().getItemCount() == 1);
        assertEquals(R.id.coursesCatalogFragment, Stand.nav(main).getCurrentDestination().getId());
    }
}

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

/** The online courses from the home's course section: a course's detail, then its catalogue. */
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
    public void aCourseIsOpenedWithItsCatalogue() throws Exception {
        MainActivity main = Stand.main("13712340018");
        Stand.click(main, R.id.tv_to_online_courses);
        RecyclerView courses = Stand.view(main, R.id.rv_online_courses);
        Stand.await(() -> courses.getChildCount() == 1);
        assertEquals("讲师：陈老师", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_lecturer_name)).getText().toString());
        courses.getChildAt(0).performClick();
        Stand.await(() -> Stand.nav(main).getCurrentDestination().getId() == R.id.coursesDetailFragment);
        assertEquals("¥ 19.9", ((TextView) Stand.view(main, R.id.tv_courses_price)).getText().toString());
        assertEquals("Java 程序设计入门", ((TextView) main.findViewById(R.id.tv_courses_name)).getText().toString());

        Stand.click(main, R.id.ll_lecturer_detail_arrow);
        RecyclerView catalogue = Stand.view(main, R.id.rv_online_courses_catalog_main);
        Stand.await(() -> catalogue.getAdapter().getItemCount() == 1);
        assertEquals(R.id.coursesCatalogFragment, Stand.nav(main).getCurrentDestination().getId());
    }
}

/*
 * Drives the online-course screens through MainActivity, using Stand to set up and tear down each
 * test, return the MainActivity for a phone number, look up and click views, wait on conditions
 * and reach the navigation controller. The first test walks from the course list to a course's
 * detail and its catalogue, then back, checking the navigation destination at each step and that
 * the list shown on return is a new view. The second goes from the lecturer list to one lecturer's
 * page and then into one of their courses. Each test uses its own phone number.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.ui.activity.MainActivity;

import cn.jzvd.JzvdStd;

import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online courses from the home tab: a course of the list opens its detail, its first lesson's video and its catalogue, and the list is there again on the return; a lecturer's page lists their courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the Stand.main call each test makes.
        Stand.start();
    }

    @After
    public void tearDown() {
        // Ends what setUp started, so the next test begins afresh.
        Stand.stop();
    }

    @Test
    public void aCourseOfTheListOpensItsDetailAndCatalogue() throws Exception {
        MainActivity main = Stand.main("13800000015");
        Stand.click(main, R.id.tv_to_online_courses);
        RecyclerView screen = Stand.view(main, R.id.rv_online_courses_main);
        // The course list sits below the first row of the main list, so scrolling to position 1 is
        // what lets its inner RecyclerView be created and bound.
        screen.scrollToPosition(1);
        // Both checks are needed: the inner list may not exist until the scroll is laid out, and
        // clicking child 0 needs at least one bound row.
        Stand.await(() -> main.findViewById(R.id.rv_online_courses) != null
                && ((RecyclerView) main.findViewById(R.id.rv_online_courses)).getChildCount() > 0);
        RecyclerView courses = main.findViewById(R.id.rv_online_courses);
        courses.getChildAt(0).performClick();
        // The click on the first course is expected to navigate at once, so the destination is
        // checked straight after it.
        assertEquals(R.id.coursesDetailFragment, Stand.nav(main).getCurrentDestination().getId());
        JzvdStd video = Stand.view(main, R.id.jz_video);
        assertEquals("Java 程序设计入门", ((TextView) main.findViewById(R.id.tv_courses_name)).getText().toString());
        assertEquals("¥ 19.9", ((TextView) main.findViewById(R.id.tv_courses_price)).getText().toString());
        // The video source is set later than the name and price, hence the wait before its URL is
        // read.
        Stand.await(() -> video.jzDataSource != null); // the first lesson's video
        assertEquals("course-1-1.mp4", video.jzDataSource.getCurrentUrl());

        Stand.click(main, R.id.ll_lecturer_detail_arrow);
        RecyclerView catalogue = Stand.view(main, R.id.rv_online_courses_catalog_main);
        // The adapter may be attached after the view appears, and this course is expected to have
        // exactly one lesson.
        Stand.await(() -> catalogue.getAdapter() != null && catalogue.getAdapter().getItemCount() == 1);
        assertEquals(R.id.coursesCatalogFragment, Stand.nav(main).getCurrentDestination().getId());

        // Two back presses lead from the catalogue to the detail, then from the detail to the
        // list.
        main.onBackPressed();
        main.onBackPressed(); // back to the course list, whose view is made again, with its banner
        // Comparing against the old courses reference shows the list was made again rather than
        // reused; the banner check then shows its header was filled again.
        Stand.await(() -> main.findViewById(R.id.rv_online_courses) != courses
                && ((RecyclerView) main.findViewById(R.id.rv_online_courses)).getChildCount() > 0);
        Stand.await(() -> ((BannerViewPager<?, ?>) main.findViewById(R.id.banner_view)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLecturerOfTheListShowsTheirCourses() throws Exception {
        MainActivity main = Stand.main("13800000016");
        Stand.click(main, R.id.tv_to_online_courses);
        Stand.click(main, R.id.tv_go_lecturer_more);
        RecyclerView lecturers = Stand.view(main, R.id.rv_lecturer_list);
        // Exactly one lecturer row is expected before the first is clicked.
        Stand.await(() -> lecturers.getChildCount() == 1);
        lecturers.getChildAt(0).performClick();
        assertEquals(R.id.lecturerDetailsFragment, Stand.nav(main).getCurrentDestination().getId());
        RecyclerView courses = Stand.view(main, R.id.rv_lecturer_detail_list);
        assertEquals("陈老师", ((TextView) main.findViewById(R.id.tv_lecturer_name)).getText().toString());
        Stand.await(() -> courses.getChildCount() == 1);
        courses.getChildAt(0).performClick();
        // Looking up the video view waits for the course detail to appear before its name is read.
        Stand.view(main, R.id.jz_video);
        assertEquals("Java 程序设计入门", ((TextView) main.findViewById(R.id.tv_courses_name)).getText().toString());
    }
}

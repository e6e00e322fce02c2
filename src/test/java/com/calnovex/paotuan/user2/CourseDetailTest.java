package com.calnovex.paotuan.user2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.bean.CoursesBean;
import com.calnovex.paotuan.mvp.model.CoursesModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A course from the backend: its detail screen, then its catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    @After
    public void stop() {
        BackendUser.stop();
    }

    @Test
    public void courseDetailThenCatalogue() throws Exception {
        BackendUser.start("13800000015");
        CoursesBean course = new CoursesModel().getCoursesList(1, 10, "", "", "").blockingFirst().getData().get(0);
        NavHost.start = R.id.coursesDetailFragment;
        NavHost.args = new Bundle();
        NavHost.args.putParcelable("coursesBean", course);
        NavHost host = Robolectric.setupActivity(NavHost.class);
        NavHost.await(() -> host.findViewById(R.id.ll_lecturer_detail_arrow) != null);
        assertEquals("Java 程序设计入门", ((TextView) host.findViewById(R.id.tv_courses_name)).getText().toString());
        assertEquals("¥ 19.9", ((TextView) host.findViewById(R.id.tv_courses_price)).getText().toString());

        host.findViewById(R.id.ll_lecturer_detail_arrow).performClick();
        NavHost.await(() -> ((RecyclerView) host.findViewById(R.id.rv_online_courses_catalog_main)).getAdapter().getItemCount() == 1);
        assertEquals(R.id.coursesCatalogFragment, host.current());
    }
}

package com.calnovex.paotuan.user2;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.calnovex.paotuan.R;

/**
 * Test host: the user navigation graph in a NavHostFragment on R.id.host_fragment (as in activity_main), started at
 * {@link #start} with {@link #args}. Stands in for MainActivity while its start screen cannot be built yet.
 */
public class NavHost extends AppCompatActivity {
    static int start;
    static Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.host_fragment);
        setContentView(container);
        NavHostFragment host = new NavHostFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.host_fragment, host).setPrimaryNavigationFragment(host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.navigation.nav_graph_main);
        graph.setStartDestination(start);
        host.getNavController().setGraph(graph, args);
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive on io threads). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !holds(condition); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        org.junit.Assert.assertTrue(holds(condition));
    }

    private static boolean holds(java.util.function.BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    int current() {
        return NavHostFragment.findNavController(getSupportFragmentManager().getPrimaryNavigationFragment()).getCurrentDestination().getId();
    }
}

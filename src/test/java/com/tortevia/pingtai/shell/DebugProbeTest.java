package com.tortevia.pingtai.shell;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.fragment.ListViewFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class DebugProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        LauncherActivity l = launch(LauncherActivity.class, new Intent());
        settle(8000);
        Intent next = Shadows.shadowOf(l).getNextStartedActivity();
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(4000);
        for (int id : new int[]{com.tortevia.pingtai.R.id.viewPager, com.tortevia.pingtai.R.id.hvp, com.tortevia.pingtai.R.id.vItemPager, com.tortevia.pingtai.R.id.refresh, com.tortevia.pingtai.R.id.tabs}) {
            View v = m.findViewById(id);
            System.out.println("VIEW " + m.getResources().getResourceEntryName(id) + " " + (v == null ? "null" : v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " shown=" + v.isShown()));
        }
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f.getClass().getSimpleName() + " view=" + (f.getView() != null));
            if (f instanceof ListViewFragment) {
                java.lang.reflect.Field rt = ListViewFragment.class.getDeclaredField("re_type"); rt.setAccessible(true);
                ListView lv = f.getView().findViewById(com.tortevia.pingtai.R.id.listView);
                System.out.println(" re_type=" + rt.get(f) + " count=" + lv.getCount() + " h=" + lv.getHeight() + " children=" + lv.getChildCount());
                View loading = f.getView().findViewById(com.tortevia.pingtai.R.id.loading);
                System.out.println(" loading vis=" + loading.getVisibility());
            }
        }
    }
}

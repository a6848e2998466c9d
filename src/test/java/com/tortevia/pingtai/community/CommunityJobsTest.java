package com.tortevia.pingtai.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.store.CommunityStore;

import org.junit.Test;

/** One test a job of the smart-community edition, each started as the app starts it. */
public class CommunityJobsTest extends CommunityTest {

    /** Job 46: pick a community from the list, then one of its two rooms, and enter the community. */
    @Test
    public void pickCommunityAndRoom() throws Exception {
        login();
        Intent intent = startCommunityEdition();
        assertEquals(CommunityListActivity.class.getName(), intent.getComponent().getClassName());
        CommunityListActivity list = open(intent);
        clickRow(list.findViewById(R.id.common_recycler_view), "翠苑一区");
        DialogFragment rooms = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("RoomListDialog");
        clickRow(rooms.getDialog().getWindow().getDecorView(), "翠苑一区 5幢1单元203");

        assertStarted(list, CommunityMainActivity.class);
        CommunityStore store = new CommunityStore(list);
        assertEquals("1", SHTApp.village_id);
        assertEquals("1", store.getString("village_id", null));
        assertEquals("12", store.getString("pigcms_id", null));
        assertTrue(store.getBoolean("isChooseCommunity", false));
    }

    /** Job 47: the community shell builds its tabs from the server's footer list and switches between them. */
    @Test
    public void communityShellTabs() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        CommunityMainActivity main = open(startCommunityEdition());
        View tabs = main.findViewById(R.id.ll_tab_menu);
        assertEquals("首页\n便民\n邻里\n我的\n", shownText(tabs));

        click(tabs, "邻里");
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }
}

package com.tortevia.pingtai.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.store.CommunityStore;

import org.junit.Test;

/** One test a job of the smart-community edition, each started as the app starts it. */
public class CommunityJobsTest extends CommunityTest {

    /** Job 46: pick a community from the list, then one of the two rooms, and enter the community. */
    @Test
    public void pickCommunityAndRoom() throws Exception {
        login();
        Intent intent = startCommunityEdition();
        assertEquals(CommunityListActivity.class.getName(), intent.getComponent().getClassName());
        CommunityListActivity list = open(intent);
        View screen = list.getWindow().getDecorView();
        clickRow(screen, "翠苑一区");
        DialogFragment rooms = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("RoomListDialog");
        clickRow(rooms.getDialog().getWindow().getDecorView(), "翠苑一区 5幢1单元203");

        assertStarted(list, CommunityMainActivity.class);
        CommunityStore store = new CommunityStore(list);
        assertEquals("1", SHTApp.village_id);
        assertEquals("1", store.getString("village_id", null));
        assertEquals("12", store.getString("pigcms_id", null));
        assertTrue(store.getBoolean("isChooseCommunity", false));
    }

    /** Job 47: the community shell builds its tabs from the server's footer list. */
    @Test
    public void communityShellTabs() throws Exception {
        login();
        chooseCommunity("1", "翠苑一区", "11");
        Intent intent = startCommunityEdition();
        CommunityMainActivity main = open(intent);
        settle(3000);
        System.out.println("MAIN:\n" + shownText(main.getWindow().getDecorView()));
    }
}

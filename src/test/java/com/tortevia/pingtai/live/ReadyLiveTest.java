package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.CreateLiveActivity;
import com.tortevia.pingtai.zb.ReadyStartLiveActivity;
import com.tortevia.pingtai.zb.StartLiveActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReadyLiveTest extends LiveTest {

    /**
     * Getting ready shows the announced show; its details are edited from there, and starting
     * puts it on air and opens the broadcast.
     */
    @Test
    public void readyScreenEditsAndStartsTheShow() throws Exception {
        login();
        ReadyStartLiveActivity ready = launch(ReadyStartLiveActivity.class, new Intent().putExtra("live_id", "105"));
        assertEquals("ID:880105", textOf(ready.getWindow().getDecorView(), R.id.tv_id_room));
        assertEquals("2", textOf(ready.getWindow().getDecorView(), R.id.tv_goods_count));

        tap(ready.findViewById(R.id.re3));
        settle(100);
        Dialog setup = ShadowDialog.getLatestDialog();
        tap(setup.findViewById(R.id.li_setup));
        CreateLiveActivity edit = launch(CreateLiveActivity.class, shadowOf(ready).getNextStartedActivity());
        assertEquals("修改直播信息", textOf(edit.getWindow().getDecorView(), R.id.title));
        EditText title = edit.findViewById(R.id.et_zbm);
        assertEquals("湖畔小馆新品试吃", title.getText().toString());
        title.setText("湖畔小馆新品试吃（加场）");
        tap(edit.findViewById(R.id.btn_sure));
        settle(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        tap(ready.findViewById(R.id.tv_start_live));
        settle(1500);
        Intent start = shadowOf(ready).getNextStartedActivity();
        assertEquals(StartLiveActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("live_105", start.getStringExtra("im_group_id"));
        JSONObject show = ask("Live/author_liveshow_detail", "live_id", "105").getJSONObject("result").getJSONObject("basic_info");
        assertEquals(1, show.getInt("status"));
        assertEquals("湖畔小馆新品试吃（加场）", show.getString("title"));
    }
}

package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.imagepicker.bean.ImageItem;
import com.tortevia.pingtai.zb.CreateLiveActivity;
import com.tortevia.pingtai.zb.MyLiveRoomActivity;
import com.tortevia.pingtai.zb.ReadyStartLiveActivity;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CreateLiveTest extends LiveTest {

    /** Picks a picture for the cover the view opens: the album, then what the image picker hands back. */
    private static void pickCover(Activity screen, int cover, String name) throws Exception {
        tap(screen.findViewById(cover));
        settle(100);
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        handPicture(screen, name);
        settle(1500);
    }

    /** Hands the picture to the image picker the screen has opened, letting nothing else run on the main thread. */
    private static void handPicture(Activity screen, String name) throws Exception {
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File file = new File(screen.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
    }

    /** Fills the form and picks a start time and a category through their pickers. */
    private static void fillForm(CreateLiveActivity create) {
        ((EditText) create.findViewById(R.id.et_zbm)).setText("周末鲜果特卖");
        ((EditText) create.findViewById(R.id.et_conent)).setText("整箱橙子限时价");
        ((EditText) create.findViewById(R.id.et_nickname)).setText("小满");
        create.findViewById(R.id.tv_time).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        create.findViewById(R.id.tv_choose_fenlei).performClick();
        textView(create.getWindow().getDecorView(), "确定").performClick();
    }

    /** Covers uploaded, the form filled and the show created; with the app's own player it is readied at once. */
    @Test
    public void createsAShowAndGetsReadyForIt() throws Exception {
        server.setOpenTxLive(0);
        login();
        loadLiveConfig();
        ZBGoodsModel goods = new ZBGoodsModel();
        goods.setGoods_id("202");
        goods.setFinalSelected(true);
        SHTApp.zbGoodsList.add(goods);
        CreateLiveActivity create = launch(CreateLiveActivity.class, new Intent());
        assertEquals("已选1个宝贝", ((android.widget.TextView) create.findViewById(R.id.tv_add_bb)).getText().toString());
        tap(create.findViewById(R.id.img_fenmian));
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the room cover is picked before the share card's upload has answered
        create.findViewById(R.id.img_fenmian).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        handPicture(create, "square");
        create.findViewById(R.id.img_bg).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        handPicture(create, "tall");
        settle(1500);
        fillForm(create);
        assertEquals("美食-地方小吃", textOf(create.getWindow().getDecorView(), R.id.tv_choose_fenlei));

        tap(inView(create.findViewById(R.id.btn_sure)));
        settle(1500);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        Intent ready = shadowOf(create).getNextStartedActivity();
        assertEquals(ReadyStartLiveActivity.class.getName(), ready.getComponent().getClassName());
        JSONArray mine = ask("Live/my_live_show").getJSONObject("result").getJSONArray("live_show_list");
        assertEquals(ready.getStringExtra("live_id"), mine.getJSONObject(0).getString("live_id"));
        assertEquals("周末鲜果特卖", mine.getJSONObject(0).getString("title"));
        assertEquals("1", mine.getJSONObject(0).getString("goods_nums"));
    }

    /** Shows watched in the mini program (open_tx_live 1) need the anchor's WeChat id, and go to the live room list. */
    @Test
    public void miniProgramShowsNeedTheWeChatId() throws Exception {
        server.setOpenTxLive(1);
        login();
        loadLiveConfig();
        ZBGoodsModel goods = new ZBGoodsModel();
        goods.setGoods_id("101");
        goods.setFinalSelected(true);
        SHTApp.zbGoodsList.add(goods);
        CreateLiveActivity create = launch(CreateLiveActivity.class, new Intent());
        pickCover(create, R.id.img_fenmian, "square");
        pickCover(create, R.id.img_bg, "tall");
        fillForm(create);
        tap(inView(create.findViewById(R.id.btn_sure)));
        settle(1000);
        assertEquals("请填写微信号", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ask("Live/my_live_show").getJSONObject("result").getJSONArray("live_show_list").length());

        ((EditText) create.findViewById(R.id.et_wxnum)).setText("xiaoman_live");
        tap(create.findViewById(R.id.btn_sure));
        settle(1500);
        assertEquals(MyLiveRoomActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, ask("Live/my_live_show").getJSONObject("result").getJSONArray("live_show_list").length());
    }
}

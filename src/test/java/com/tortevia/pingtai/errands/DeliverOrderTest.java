package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.adapter.ChoosePicAdapter;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.activity.DelieveActivity_NewVersion;
import com.tortevia.pingtai.activity.PaoTuiActivity_NewVersion;
import com.tortevia.pingtai.activity.ThingsActivity_NewVersion;
import com.tortevia.pingtai.model.SearchAddressModle;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import java.util.Map;

public class DeliverOrderTest extends ErrandsTest {

    @Test
    public void helpMeDeliverOrderIsPlacedFromTheErrandHome() throws Exception {
        login();
        PaoTuiActivity_NewVersion errands = launch(PaoTuiActivity_NewVersion.class, new Intent());
        ((ViewGroup) errands.findViewById(R.id.li_title_add)).getChildAt(1).performClick();
        errands.findViewById(R.id.tv_chufa_desc_new).performClick();
        enterAddress(errands, "浙江大学", "周一", "13900139000");
        errands.findViewById(R.id.tv_song_desc).performClick();
        enterAddress(errands, "杭州东站", "林小满", "13800138000");

        errands.findViewById(R.id.tv_wp_type).performClick();
        ShadowActivity.IntentForResult describing = shadowOf(errands).getNextStartedActivityForResult();
        ThingsActivity_NewVersion things = launch(ThingsActivity_NewVersion.class, describing.intent);
        AdapterView<?> types = things.findViewById(R.id.gridview);
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 0);
        ((SeekBar) things.findViewById(R.id.seekBar)).setProgress(12);
        things.findViewById(R.id.btn_sure).performClick();
        shadowOf(errands).receiveResult(describing.intent, shadowOf(things).getResultCode(), shadowOf(things).getResultIntent());

        Intent order = shadowOf(errands).getNextStartedActivity();
        assertEquals(DelieveActivity_NewVersion.class.getName(), order.getComponent().getClassName());
        DelieveActivity_NewVersion deliver = launch(DelieveActivity_NewVersion.class, order);
        assertEquals("文件、12公斤", ((TextView) deliver.findViewById(R.id.tv_wp_type)).getText().toString());
        ((EditText) deliver.findViewById(R.id.tv_beizhu)).setText("易碎，轻放");
        String total = ((TextView) deliver.findViewById(R.id.tv_zj)).getText().toString();
        tap(deliver.findViewById(R.id.btn_sure));
        settle(1000);

        Intent confirm = shadowOf(deliver).getNextStartedActivity();
        assertEquals(ConfirmOrderActivityNewVersion.class.getName(), confirm.getComponent().getClassName());
        Map<String, String> placed = server.errandOrders().get(0);
        assertEquals(placed.get("order_id"), confirm.getStringExtra("orderId"));
        assertEquals("deliver", placed.get("kind"));
        assertEquals("2", placed.get("cid"));
        assertEquals("文件", placed.get("goods_catgory"));
        assertEquals("12", placed.get("weight"));
        assertEquals("易碎，轻放", placed.get("remarks"));
        assertEquals("周一", placed.get("start_adress_name"));
        assertEquals("杭州东站 杭州市上城区天城路1号", placed.get("end_adress_detail"));
        // 9.17 km and 12 kg: 7 km beyond the first 3 at 2, 5 kg at 2 and 2 kg at 3 on top of the slot's base fee
        assertEquals("9.17", placed.get("distance_num"));
        assertEquals(total, "¥" + placed.get("total_price"));
        double base = Double.parseDouble(placed.get("total_price")) - 14 - 16;
        assertTrue(placed.toString(), base == 5 || base == 8);
    }

    @Test
    public void photosAreUploadedBeforeTheOrderIsPlaced() throws Exception {
        login();
        SearchAddressModle from = place("浙江大学玉泉校区", "30.2632", "120.1226", "周一", "13900139000");
        SearchAddressModle to = place("杭州东站", "30.2906", "120.2127", "林小满", "13800138000");
        Intent intent = new Intent().putExtra("cid", "2").putExtra("typeName", "文件").putExtra("kiloIndex", 2)
                .putExtra("defultMin", 5.0).putExtra("model_s", from).putExtra("model_e", to).putExtra("currentType", 3);
        DelieveActivity_NewVersion deliver = launch(DelieveActivity_NewVersion.class, intent);
        tap(inView(deliver.findViewById(R.id.tv_load_img)));
        settle(100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.paizhao));
        Intent camera = shadowOf(deliver).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream photo = new FileOutputStream(deliver.imagePaths)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        shadowOf(deliver).receiveResult(camera, Activity.RESULT_OK, null);
        ChoosePicAdapter photos = (ChoosePicAdapter) ((GridView) deliver.findViewById(R.id.gridview)).getAdapter();
        assertEquals(2, photos.getCount());

        deliver.findViewById(R.id.btn_sure).performClick();
        settle(2000);
        assertEquals(ConfirmOrderActivityNewVersion.class.getName(),
                shadowOf(deliver).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.url() + "/static/upload/paotui_1.png;", server.errandOrders().get(0).get("img"));
        try (InputStream in = new URL(server.url() + "/static/upload/paotui_1.png").openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(photos.getList().get(0)).toPath()), in.readAllBytes());
        }
    }

    private static SearchAddressModle place(String name, String lat, String lng, String contact, String phone) {
        SearchAddressModle place = new SearchAddressModle();
        place.name = name;
        place.address = "";
        place.lat = lat;
        place.lng = lng;
        place.nickName = contact;
        place.phone = phone;
        return place;
    }
}

package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.ui.livebroadcast.addgoods.AddZBGoodsAct;
import com.alleFen.ui.livebroadcast.addgoods.ChooseZBShopAct;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.AddPreciousActivity;
import com.tortevia.pingtai.zb.ChoosePreciousActivity;
import com.tortevia.pingtai.zb.ChooseZBGoodsFragment;
import com.tortevia.pingtai.zb.SearchGoodsOrStoreActivity;
import com.tortevia.pingtai.zb.model.ZBStoreModel;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GoodsPickerTest extends LiveTest {

    /** A show's goods are loaded, one more is picked from the goods alliance and the show's goods saved. */
    @Test
    public void picksAllianceGoodsAndSavesThemForTheShow() throws Exception {
        login();
        AddPreciousActivity precious = launch(AddPreciousActivity.class,
                new Intent().putExtra("goodids", "101,102").putExtra("live_id", "105"));
        assertEquals(2, SHTApp.zbGoodsList.size());
        GridView grid = precious.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "商品联盟").performClick();
        Intent alliance = shadowOf(precious).getNextStartedActivity();
        assertEquals(AddZBGoodsAct.class.getName(), alliance.getComponent().getClassName());

        AddZBGoodsAct picker = launch(AddZBGoodsAct.class, alliance);
        ListView goods = picker.findViewById(R.id.videolist);
        assertEquals("雪菜黄鱼面", ((ZBGoodsModel) goods.getAdapter().getItem(0)).getName());
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            Object item = goods.getAdapter().getItem(i);
            if (item instanceof ZBGoodsModel && "海南香蕉".equals(((ZBGoodsModel) item).getName())) {
                goods.performItemClick(null, i, 0);
            }
        }
        assertEquals("3", textOf(picker.getWindow().getDecorView(), R.id.tv_now_count));
        picker.findViewById(R.id.tv_comfirm).performClick();
        assertTrue(picker.isFinishing());

        tap(precious.findViewById(R.id.tv_right));
        settle(1500);
        JSONArray saved = ask("Live/show_goods_list", "live_id", "105").getJSONObject("result").getJSONArray("goods_list");
        assertEquals(3, saved.length());
        assertEquals("海南香蕉", saved.getJSONObject(2).getString("name"));
    }

    /**
     * An anchor who owns shops may pick from them: the merchant's shops are listed, one opens with its goods, and
     * goods picked there are kept.
     */
    @Test
    public void ownShopsAreOfferedToAMerchant() throws Exception {
        login();
        AddPreciousActivity precious = launch(AddPreciousActivity.class, new Intent());
        GridView grid = precious.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自有店铺").performClick();
        ChooseZBShopAct shops = launch(ChooseZBShopAct.class, shadowOf(precious).getNextStartedActivity());
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        shownRow(list, "鲜果时光").performClick();
        Intent store = shadowOf(shops).getNextStartedActivity();
        assertEquals(ChoosePreciousActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("store_id"));

        ChoosePreciousActivity picker = launch(ChoosePreciousActivity.class, store);
        ListView goods = picker.findViewById(R.id.listView);
        assertEquals(3, goods.getAdapter().getCount() - 1);
        goods.performItemClick(null, 0, 0);
        assertEquals("1", textOf(picker.getWindow().getDecorView(), R.id.tv_now_count));

        // searching from the picker lists the stores found
        tap(picker.findViewById(R.id.img_search));
        SearchGoodsOrStoreActivity search = launch(SearchGoodsOrStoreActivity.class, shadowOf(picker).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.edit_top)).setText("湖畔");
        settle(1000);
        ListView stores = search.findViewById(R.id.listView);
        assertEquals("湖畔小馆", ((ZBStoreModel) stores.getAdapter().getItem(0)).getName());
        assertEquals(1, stores.getAdapter().getCount() - 1);
        picker.findViewById(R.id.tv_comfirm).performClick();
        assertEquals("果切拼盘", SHTApp.zbGoodsList.get(0).getName());
    }

    /** Goods the show already has are counted when a shop's goods open, as they count toward the limit. */
    @Test
    public void goodsAlreadyPickedAreCountedInAShop() throws Exception {
        login();
        AddPreciousActivity precious = launch(AddPreciousActivity.class,
                new Intent().putExtra("goodids", "101,102").putExtra("live_id", "105"));
        GridView grid = precious.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自有店铺").performClick();
        ChooseZBShopAct shops = launch(ChooseZBShopAct.class, shadowOf(precious).getNextStartedActivity());
        shownRow((RecyclerView) shops.findViewById(R.id.recyclerView), "鲜果时光").performClick();
        ChoosePreciousActivity picker = launch(ChoosePreciousActivity.class, shadowOf(shops).getNextStartedActivity());
        assertEquals("2", textOf(picker.getWindow().getDecorView(), R.id.tv_now_count));
    }

    /** A refused goods list (no one has signed in) ends the picker's refresh, so a tab or a sort can ask again. */
    @Test
    public void aRefusedGoodsListEndsTheRefresh() throws Exception {
        AddZBGoodsAct picker = launch(AddZBGoodsAct.class, new Intent());
        assertFalse(((CanRefreshLayout) picker.findViewById(R.id.refresh)).isRefreshing());
    }

    /** The goods picker with its own search box opens, lists the goods and searches them. */
    @Test
    public void goodsPickerFragmentSearchesGoods() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChooseZBGoodsFragment goods = new ChooseZBGoodsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        settle(2000);
        ListView list = goods.getView().findViewById(R.id.videolist);
        assertEquals("雪菜黄鱼面", ((ZBGoodsModel) list.getAdapter().getItem(0)).getName());
        EditText search = goods.getView().findViewById(R.id.edit_top);
        search.setText("香蕉");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(1000);
        assertEquals("海南香蕉", ((ZBGoodsModel) list.getAdapter().getItem(0)).getName());
    }
}

package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.dialog.ShowBuyTypeDialog;
import com.tortevia.pingtai.dialog.TipsDialog;
import com.tortevia.pingtai.model.BuyFatherModel;
import com.tortevia.pingtai.model.BuySonModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ErrandSheetsTest extends ErrandsTest {

    @Test
    public void tipIsAPresetOrATypedAmountOfAtMostTwoDecimals() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsDialog tips = new TipsDialog(activity);
        double[] tip = {-1};
        tips.setPredictPrice(price -> tip[0] = price);
        tips.show();
        // the typed amount shows only once 其他金额 is picked
        assertEquals(View.GONE, tips.findViewById(R.id.re_other_jine).getVisibility());
        AdapterView<?> presets = tips.findViewById(R.id.gridview);
        presets.performItemClick(presets.getAdapter().getView(3, null, presets), 3, 0);
        tips.findViewById(R.id.tv_sure).performClick();
        assertEquals(8.0, tip[0], 0);

        tips.findViewById(R.id.tv_oher).performClick();
        EditText amount = tips.findViewById(R.id.et_price);
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        amount.setText("3.456");
        assertEquals("3.45", amount.getText().toString());
        tips.findViewById(R.id.tv_sure).performClick();
        assertEquals(3.45, tip[0], 0);
    }

    @Test
    public void buyTypeSheetShowsACategorysGoodsAndAddsThePickedOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BuyFatherModel> categories = Arrays.asList(category(1, "美食", "奶茶", "咖啡"), category(2, "药品", "口罩"));
        ShowBuyTypeDialog sheet = new ShowBuyTypeDialog(activity, categories, null);
        String[] need = {""};
        sheet.setXiaDanBtn(new ShowBuyTypeDialog.clickXiaDanBtn() {
            @Override
            public void assignStr(String content) {
                need[0] = content;
            }

            @Override
            public void xiaDan() {
                need[0] = "ordered: " + need[0];
            }
        });
        sheet.show();
        ViewGroup goods = sheet.findViewById(R.id.li_cat_add_son);
        assertEquals("奶茶\n咖啡\n", shownText(goods));
        ((ViewGroup) sheet.findViewById(R.id.li_cat_add)).getChildAt(1).performClick();
        assertEquals("口罩\n", shownText(goods));
        goods.getChildAt(0).performClick();
        ((ViewGroup) sheet.findViewById(R.id.li_cat_add)).getChildAt(0).performClick();
        goods.getChildAt(1).performClick();
        assertEquals("口罩 咖啡", need[0]);
        settle(100);
        tap(sheet.findViewById(R.id.tv_xiadan));
        assertEquals("ordered: 口罩 咖啡", need[0]);
        tap(sheet.findViewById(R.id.re_cha));
        assertFalse(sheet.isShowing());
        // opened on the second category, the sheet shows that category's goods
        ShowBuyTypeDialog second = new ShowBuyTypeDialog(activity, categories, categories.get(1));
        second.show();
        assertEquals("口罩\n", shownText(second.findViewById(R.id.li_cat_add_son)));
    }

    private static BuyFatherModel category(int id, String name, String... goods) {
        BuyFatherModel category = new BuyFatherModel();
        category.setId(id);
        category.setName(name);
        List<BuySonModel> list = new ArrayList<>();
        for (String good : goods) {
            BuySonModel son = new BuySonModel();
            son.setName(good);
            list.add(son);
        }
        category.setGoods(list);
        return category;
    }
}

package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.StorePhoneActivity_NewVersion;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MerchantStoresTest extends ErrandsTest {

    @Test
    public void branchesListTheMerchantsStoresAndDialTheChosenNumber() {
        StorePhoneActivity_NewVersion branches = launch(StorePhoneActivity_NewVersion.class, new Intent().putExtra("mer_id", "1"));
        ListView list = branches.findViewById(R.id.listview);
        assertEquals("湖畔小馆\n杭州市西湖区文三路98号\n海曙面馆\n宁波市海曙区中山西路12号\n", shownText(list));

        // one number: dialled as it is
        tap(list.getChildAt(1).findViewById(R.id.img_phone));
        assertEquals("tel:0574-87002222", shadowOf(branches).getNextStartedActivity().getData().toString());

        // two numbers: a chooser, the chosen one dialled without its dash
        tap(list.getChildAt(0).findViewById(R.id.img_phone));
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView numbers = chooser.findViewById(R.id.plistview);
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        assertEquals("tel:057187001111", shadowOf(branches).getNextStartedActivity().getData().toString());
    }
}

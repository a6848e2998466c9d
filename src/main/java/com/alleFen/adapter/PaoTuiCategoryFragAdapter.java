/*
 * Supplies the pages of a view pager, one per BuyFatherModel in the list. Each page is a new
 * fragment whose arguments bundle carries that entry's goods under the key "list". Entries whose
 * type is "0" get a goods fragment and every other entry gets a shops fragment.
 */
package com.alleFen.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alleFen.ui.paotui.PaotuiCategoryGoodsFrag;
import com.alleFen.ui.paotui.PaotuiCategoryShopsFrag;
import com.tortevia.pingtai.model.BuyFatherModel;

import java.util.ArrayList;
import java.util.List;

public class PaoTuiCategoryFragAdapter extends FragmentStatePagerAdapter {
    private List<BuyFatherModel> list;

    public PaoTuiCategoryFragAdapter(FragmentManager fm, List<BuyFatherModel> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        BuyFatherModel model = list.get(position);
        Bundle bundle = new Bundle();
        // getGoods() must return an ArrayList of Parcelable items for this cast and the bundle put
        // to hold.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) model.getGoods());
        // The literal comes first, so a null type does not throw and falls through to the shops
        // fragment.
        if ("0".equals(model.getType())) {
            PaotuiCategoryGoodsFrag paotuiCategoryGoodsFrag = new PaotuiCategoryGoodsFrag();
            paotuiCategoryGoodsFrag.setArguments(bundle);
            return paotuiCategoryGoodsFrag;
        } else {
            PaotuiCategoryShopsFrag paotuiCategoryShopsFrag = new PaotuiCategoryShopsFrag();
            paotuiCategoryShopsFrag.setArguments(bundle);
            return paotuiCategoryShopsFrag;
        }
    }

    @Override
    public int getCount() {
        // The page count follows the list held by reference, so it sees later changes to that same
        // list.
        return list.size();
    }
}

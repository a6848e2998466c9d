/*
 * Feeds community entries to a banner. Each page shows the same village icon with that community's
 * name. updateData swaps in a new list and redraws the banner.
 */
package com.alleFen.ui.intelligentcommunity.door.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.wighet.banner.viewholder.VillageButtonHolder;
import com.tortevia.pingtai.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class VillageButtonAdapter extends BannerAdapter<DoorOpenListBean.OpenListInfoBean, VillageButtonHolder> {
    private Context context;

    public VillageButtonAdapter(Context context, List<DoorOpenListBean.OpenListInfoBean> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Empties the inherited list, copies in every given entry, and redraws all pages; an empty
     * argument leaves the banner empty.
     */
    public void updateData(List<DoorOpenListBean.OpenListInfoBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public VillageButtonHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new VillageButtonHolder(BannerUtils.getView(parent, R.layout.banner_button_village));
    }

    @Override
    public void onBindView(VillageButtonHolder holder, DoorOpenListBean.OpenListInfoBean data, int position, int size) {
        // The icon is fixed; only the name text changes from page to page.
        holder.imageView.setImageResource(R.drawable.ic_village);
        holder.villageName.setText(data.getVillage_name());

    }


}

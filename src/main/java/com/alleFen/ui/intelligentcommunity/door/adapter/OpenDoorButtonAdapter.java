/*
 * Feeds door entries to a banner. Each page shows a door icon, blue when the entry is selected and
 * white otherwise, with the door's device name. updateData replaces the banner's whole data set in
 * place and redraws it.
 */
package com.alleFen.ui.intelligentcommunity.door.adapter;

import android.view.ViewGroup;

import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.wighet.banner.viewholder.DoorButtonHolder;
import com.tortevia.pingtai.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class OpenDoorButtonAdapter extends BannerAdapter<DoorOpenListBean.OpenListInfoBean.DoorListBean, DoorButtonHolder> {

    public OpenDoorButtonAdapter(List<DoorOpenListBean.OpenListInfoBean.DoorListBean> datas) {
        super(datas);
    }

    /**
     * Clears and refills the inherited list rather than swapping it. The argument must be non-null
     * for addAll.
     */
    public void updateData(List<DoorOpenListBean.OpenListInfoBean.DoorListBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public DoorButtonHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new DoorButtonHolder(BannerUtils.getView(parent, R.layout.banner_button_door));
    }

    @Override
    public void onBindView(DoorButtonHolder holder,  DoorOpenListBean.OpenListInfoBean.DoorListBean data, int position, int size) {

        // The icon follows only the bean's select flag; the position and size arguments are not
        // used.
        if (data.isSelect()) {
            holder.imageView.setImageResource(R.drawable.ic_open_door_blue);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_open_door_white);
        }
        holder.doorName.setText(data.getDevice_name());
    }


}

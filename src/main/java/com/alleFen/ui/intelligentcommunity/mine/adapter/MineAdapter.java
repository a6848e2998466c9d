package com.alleFen.ui.intelligentcommunity.mine.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineBean;
import com.alleFen.ui.intelligentcommunity.mine.bean.MultiListBean;
import com.tortevia.pingtai.R;

import java.util.List;

/**
 * The menu of the community "mine" page, one card per group of entries. A group whose entries have
 * no names (type 1) is a row of pictures; a named group (type 2) is a list of rows with icon and
 * name. An entry's link is opened through onCommonItemClickListener, except a phone link
 * ("tel:..."), such as the housekeeper's number, which goes to onHousekeeperItemClickListener.
 */
public class MineAdapter extends BaseMultiItemQuickAdapter<MultiListBean<MineBean.ListBean>, BaseViewHolder> {

    private static final int TYPE_PICTURES = 1;
    private static final int TYPE_ROWS = 2;
    private static final String TEL = "tel:";

    private OnHousekeeperItemClickListener onHousekeeperItemClickListener;

    public MineAdapter(List<MultiListBean<MineBean.ListBean>> data) {
        super(data);
        addItemType(TYPE_PICTURES, R.layout.item_mine_community_pictures);
        addItemType(TYPE_ROWS, R.layout.item_mine_community_rows);
    }

    public void setOnHousekeeperItemClickListener(OnHousekeeperItemClickListener listener) {
        this.onHousekeeperItemClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiListBean<MineBean.ListBean> item) {
        LinearLayout container = helper.getView(R.id.ll_items);
        container.removeAllViews();
        List<MineBean.ListBean> entries = item.getList();
        if (entries == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final MineBean.ListBean entry : entries) {
            View child;
            if (helper.getItemViewType() == TYPE_PICTURES) {
                ImageView picture = new ImageView(mContext);
                picture.setAdjustViewBounds(true);
                picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(entry.getImg()).into(picture);
                container.addView(picture, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                child = picture;
            } else {
                child = inflater.inflate(R.layout.item_mine_community_row, container, false);
                ImageView icon = child.findViewById(R.id.iv_icon);
                TextView name = child.findViewById(R.id.tv_name);
                if (TextUtils.isEmpty(entry.getImg())) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(entry.getImg()).into(icon);
                }
                name.setText(entry.getName());
                container.addView(child);
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEntryClick(entry.getUrl());
                }
            });
        }
    }

    private void onEntryClick(String url) {
        if (onHousekeeperItemClickListener == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.regionMatches(true, 0, TEL, 0, TEL.length())) {
            onHousekeeperItemClickListener.onHousekeeperItemClickListener(url.substring(TEL.length()));
        } else {
            onHousekeeperItemClickListener.onCommonItemClickListener(url);
        }
    }

    public interface OnHousekeeperItemClickListener {
        /** An entry's link was tapped. */
        void onCommonItemClickListener(String url);

        /** A phone entry was tapped: the number to call. */
        void onHousekeeperItemClickListener(String tel);
    }
}

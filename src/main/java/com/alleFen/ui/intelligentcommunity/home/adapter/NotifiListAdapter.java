/*
 * Lists popup notices with a 1-based index, a title and the add time. The title wraps only when
 * the list holds exactly one notice.
 */
package com.alleFen.ui.intelligentcommunity.home.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class NotifiListAdapter extends BaseAppQuickAdapter<CommunityHomeBean.PopBean, BaseViewHolder> {
    /**
     * Holds the same list reference given to the base adapter, so its size follows that list; a
     * null list throws in convert.
     */
    private List<CommunityHomeBean.PopBean> data;
    public NotifiListAdapter(@Nullable List<CommunityHomeBean.PopBean> data) {
        super(R.layout.item_dialog_notifi_list, data);
        this.data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommunityHomeBean.PopBean item) {
        TextView tvTitle = holder.getView(com.dormetix.tools.R.id.tv_title);
        // A lone notice may span several lines, while with two or more items each title is kept to
        // one line.
        if (data.size() == 1 ){
            tvTitle.setSingleLine(false);
        }else {
            tvTitle.setSingleLine();
        }
        holder.setText(com.dormetix.tools.R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_time,item.getAdd_time());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The index is derived from the adapter position, so position 0 shows "1." and position 2
        // shows "3.".
        holder.setText(R.id.tv_index,(position + 1) + ".");
    }
}

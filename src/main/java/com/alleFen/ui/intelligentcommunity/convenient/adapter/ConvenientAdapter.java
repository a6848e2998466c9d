/*
 * Binds each category row: it sets the category name and fills the row's inner RecyclerView with a
 * four-column grid of that category's son_list entries. Taps in any inner grid are passed up
 * through one OnItemRecyclerItemClickListener set by the owning screen.
 */
package com.alleFen.ui.intelligentcommunity.convenient.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.convenient.bean.ConvenientItemBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class ConvenientAdapter extends BaseAppQuickAdapter<ConvenientItemBean, BaseViewHolder> {

    /**
     * Stays null until set; until then, taps in the grids are ignored.
     */
    private OnItemRecyclerItemClickListener listener;

    public ConvenientAdapter(@Nullable List<ConvenientItemBean> data) {
        super(R.layout.item_recycler_convenient, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ConvenientItemBean item) {
        helper.setText(com.dormetix.tools.R.id.tv_title,item.getCat_name());
        // Every bind builds a new layout manager and a new inner adapter, so a recycled row never
        // keeps the previous category's entries.
        RecyclerView recyclerView = helper.getView(com.tencent.liteav.demo.videouploader.R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        ConvenientItemAdapter convenientItemAdapter = new ConvenientItemAdapter(item.getSon_list());
        recyclerView.setAdapter(convenientItemAdapter);

        convenientItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the inner adapter's data, so it picks the tapped SonListBean. For
            // example, position 5 is the second cell of the second grid row.
            ConvenientItemBean.SonListBean son_listBean = (ConvenientItemBean.SonListBean)adapter.getData().get(position);
            if(null!=listener){
                listener.itemRecyclerItemClickListener(son_listBean);
            }
        });
    }

    public void setOnItemRecyclerItemClickListener(OnItemRecyclerItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemRecyclerItemClickListener{
        void itemRecyclerItemClickListener(ConvenientItemBean.SonListBean son_listBean);
    }

}

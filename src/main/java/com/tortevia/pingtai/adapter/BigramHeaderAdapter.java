/*
 * Supplies sticky section headers for a RecyclerView of goods, where each goods item's id names
 * its category. getHeaderId returns that id, so consecutive items sharing it sit under one header.
 * onBindViewHolder uses the same id as an index into the father list to show the category name and
 * an optional discount badge. Both lists come from the constructor and can be replaced with the
 * setters. Every item id must be a valid index into fatherList.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.KDGoodsFatherModel;
import com.tortevia.pingtai.model.KDGoodsModel;

import java.util.List;

/**
 * 商品分类吸顶头部adapter
 */
public class BigramHeaderAdapter implements StickyHeadersAdapter<BigramHeaderAdapter.ViewHolder> {
    private List<KDGoodsFatherModel> fatherList;
    private List<KDGoodsModel> dataList;
    private Context mContext;

    public BigramHeaderAdapter(Context context, List<KDGoodsFatherModel> fathers, List<KDGoodsModel> items) {
        this.mContext = context;
        fatherList = fathers;
        dataList = items;
    }

    public List<KDGoodsFatherModel> getFatherList() {
        return fatherList;
    }

    public void setFatherList(List<KDGoodsFatherModel> fatherList) {
        this.fatherList = fatherList;
    }

    public List<KDGoodsModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<KDGoodsModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder headerViewHolder, int position) {
        // The item id is used as a list index, not a lookup key: an item with id 2 shows
        // fatherList.get(2), so the father list must be ordered to match the ids.
        KDGoodsFatherModel model = fatherList.get(dataList.get(position).getId());
        headerViewHolder.textItem.setText(model.getCat_name());
        headerViewHolder.tv_text80.setText(SHTApp.getForeign("折扣不同享"));
        // A sort discount of 8 shows "8" followed by the looked-up discount suffix, and zero or
        // less hides the badge. Both branches set visibility because header views are reused, and
        // each changes it only when it differs.
        if (model.getSort_discount() > 0) {
            if (headerViewHolder.li_discont.getVisibility() != View.VISIBLE)
                headerViewHolder.li_discont.setVisibility(View.VISIBLE);
            headerViewHolder.te_discount.setText((model.getSort_discount() + SHTApp.getForeign("折")));
        } else {
            if (headerViewHolder.li_discont.getVisibility() != View.GONE)
                headerViewHolder.li_discont.setVisibility(View.GONE);
        }
    }

    @Override
    public long getHeaderId(int position) {
        return dataList.get(position).getId();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textItem, tv_text80, te_discount;
        LinearLayout li_discont;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_text80 = itemView.findViewById(R.id.tv_text80);
            te_discount = itemView.findViewById(R.id.te_discount);
            textItem = itemView.findViewById(R.id.textItem);
            li_discont = itemView.findViewById(R.id.li_discont);
        }
    }
}

/*
 * RecyclerView adapter for recommended food cells. onCreateViewHolder inflates a cell and
 * ViewHolder looks up its views once; onBindViewHolder then fills price, name, sales line and
 * image from an SJReModel. Taps on a whole cell go to the listener given to
 * setOnItemClickListener.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.SJReModel;

import java.util.List;

public class FoodRecommendCellAdapter   extends RecyclerView.Adapter<FoodRecommendCellAdapter.ViewHolder>{
    public Context mContext;
    private List<SJReModel> list;

    public List<SJReModel> getList() {
        return list;
    }

    public void setList(List<SJReModel> list) {
        this.list = list;
    }
    /**
     * The list may be null; getItemCount then reports zero.
     */
    public FoodRecommendCellAdapter(Context mContext, List<SJReModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public FoodRecommendCellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_food_list_recommend_cell, parent, false);
        return new ViewHolder(v);
    }
    /**
     * Overwritten by every bind, so it holds only the last bound model.
     */
    private SJReModel model;

    @Override
    public void onBindViewHolder(FoodRecommendCellAdapter.ViewHolder holder, final int position) {
        model = list.get(position);
        holder.vPrice.setText(SHTApp.urrency_symbol+model.getPrice());
        holder.vName.setText(model.getName());
        // Concatenated as getForeign("已售") + sell_count + getForeign("个好评") + product_reply. For
        // example, 12 and 5 give getForeign("已售") + "12" + getForeign("个好评") + "5".
        holder.tv_desc_re.setText(SHTApp.getForeign("已售")+model.getSell_count()+SHTApp.getForeign("个好评")+
                model.getProduct_reply());
        // Glide.into replaces any earlier request on this recycled ImageView, so a late load for a
        // previous item does not land here.
        Glide.with(mContext).load(model.getImage()).into(holder.vImage);
        // position is captured at bind. mOnItemClickListener is checked at tap time, so setting it
        // after binding still works.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    /**
     * 可以得到该类所有views
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final  View root;
        public TextView vName,vPrice,tv_desc_re;
        public ImageView vImage,addRe;
        public ViewHolder(View itemView) {
            super(itemView);
            root=itemView;
            vName=itemView.findViewById(R.id.vName);
            vImage=itemView.findViewById(R.id.vImage);
            vPrice=itemView.findViewById(R.id.vPrice);
            tv_desc_re=itemView.findViewById(R.id.tv_desc_re);
            addRe=itemView.findViewById(R.id.addRe);
        }
    }
    /**********************************************点击事件*******************************************************/
 InterFaces.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(InterFaces.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        return list == null ?0:list.size();
    }
}

/*
 * Adapts a list of SJReModel items to RecyclerView rows inflated from
 * merchant_food_list_recommend_cell. Binding reads the model at the position and attaches a
 * row-tap listener that reports the bound position to the callback set through
 * setOnItemClickListener. No model fields are written into the row here, and setList swaps the
 * backing list without notifying the view.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.SJReModel;

import java.util.List;

public class RecycleRecommendListAdapter extends RecyclerView.Adapter<RecycleRecommendListAdapter.ViewHolder> {
    /**
     * getItemCount returns zero when this is null, but onBindViewHolder needs a non-null list.
     */
    private List<SJReModel> list;
    public Context mContext;
    /**
     * Overwritten with the item at each bound position.
     */
    private SJReModel model;
    InterFaces.OnItemClickListener mOnItemClickListener;

    public List<SJReModel> getList() {
        return list;
    }

    public void setList(List<SJReModel> list) {
        this.list = list;
    }


    private ImageLoader imageLoader;

    public RecycleRecommendListAdapter(Context mContext) {
        this.mContext = mContext;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_food_list_recommend_cell, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        model = list.get(position);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes row taps do nothing; otherwise the listener reports the
                // position captured when the row was bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    /**
     * 设置item点击回调
     */
    public void setOnItemClickListener(InterFaces.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the inflated row as root for the click listener; the remaining view fields are
     * declared but not looked up in this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public RatingBar room_ratingbar;
        public ImageView img;
        public TextView time1, time2, pscount;
        public TextView name;
        public TextView reply1;
        public LinearLayout li_zan;
        public TextView te_zan;
        public TextView reply2;
        public RelativeLayout re_reply;

        public ViewHolder(View v) {
            super(v);
            this.root = v;

        }


    }

}

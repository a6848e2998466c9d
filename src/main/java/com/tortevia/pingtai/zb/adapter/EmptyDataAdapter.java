/*
 * A vlayout delegate adapter that always supplies exactly one placeholder row. When the empty flag
 * is set, the row fills the screen height minus 50dp, and a tap on it calls the refresh listener.
 * Otherwise the row is hidden and collapsed to 1 pixel. The flag is read only in onBindViewHolder,
 * so a setIsEmty call shows up only after the row is bound again.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.util.DimensUtil;

public class EmptyDataAdapter extends DelegateAdapter.Adapter<EmptyDataAdapter.ViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private int type;
    private EmptyDataAdapter.onRefreshListener onRefreshListener;
    /**
     * Decides on each bind whether the placeholder is shown full height or hidden; it defaults to
     * hidden.
     */
    boolean isemty = false;

    public EmptyDataAdapter(Context context, LayoutHelper layoutHelper, int type) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.type = type;
    }

    public void setOnRefreshListener(EmptyDataAdapter.onRefreshListener onRefreshListener1){
        this.onRefreshListener = onRefreshListener1;
    }

    public void setIsEmty(boolean isemty){
        this.isemty = isemty;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the caller decides where the placeholder
        // sits in the delegate layout.
        return mLayoutHelper;
    }

    /**
     * Holds the most recently created holder and is overwritten by each onCreateViewHolder call.
     */
    ViewHolder holder;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        holder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.zb_empty_view, parent ,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isemty) {
            // The visible height is the screen height minus 50dp in pixels; with a 1920 px screen
            // at density 3 that is 1920 - 150 = 1770 px.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SHTApp.screenHeight - DimensUtil.dp2px(mContext, 50)));
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setOnRefreshListener has been called does nothing.
                    if(onRefreshListener != null){
                        onRefreshListener.onRefresh();
                    }
                }
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
            // The hidden row keeps match-parent width and a 1-pixel height while GONE.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the view type passed to the constructor.
        return type;
    }

    @Override
    public int getItemCount() {
        // The count is one whether or not the list is empty; onBindViewHolder alone decides
        // visibility.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout empty_ll;
        public TextView tv_no_data, tv_refresh;

        public ViewHolder(View itemView) {
            super(itemView);
            empty_ll = itemView.findViewById(R.id.empty_ll);
            tv_no_data = itemView.findViewById(R.id.tv_no_data);
            tv_refresh = itemView.findViewById(R.id.tv_refresh);
            // Both labels are set once when the holder is created, through SHTApp.getForeign, and
            // are not refreshed on later binds.
            tv_no_data.setText(SHTApp.getForeign("暂无内容"));
            tv_refresh.setText(SHTApp.getForeign("点击刷新"));
        }
    }


    /**
     * Callback fired when the visible placeholder is tapped.
     */
    public interface onRefreshListener{
        void onRefresh();
    }
}

package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.model.KDGoodsFatherModel;

import java.util.List;

/**
 * The category side list of a shop in linked mode: one row per goods category, the selected one
 * (isSelected, set as the goods list scrolls or a row is tapped) drawn checked. A tap makes its
 * row the current item before the listener hears of it, and hands the listener the menu row of
 * that category's title, counted after the menu's head rows. Rows with cat_id "-10" are blank padding.
 */
public class RecycleLeftListLianDongAdapter extends RecyclerView.Adapter<RecycleLeftListLianDongAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final String PADDING_ID = "-10";

    private final List<KDGoodsFatherModel> list;
    private final Context mContext;
    private int checkPosition;
    private OnItemClickListener mOnItemClickListener;

    public RecycleLeftListLianDongAdapter(List<KDGoodsFatherModel> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setCheckPositionNew(int position) {
        checkPosition = position;
        if (position >= 0 && position < getItemCount()) {
            for (KDGoodsFatherModel model : list) {
                model.setSelected(false);
            }
            list.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /** The category of the row last tapped or checked. */
    public KDGoodsFatherModel getCurrentItem() {
        if (checkPosition < 0 || checkPosition >= getItemCount()) {
            return null;
        }
        return list.get(checkPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(RecycleLeftListAdapter.LeftRow.create(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        KDGoodsFatherModel model = list.get(position);
        boolean padding = PADDING_ID.equals(model.getCat_id());
        RecycleLeftListAdapter.LeftRow.bind(holder.itemView, holder.name, holder.bar, model.getCat_name(),
                model.getLevel(), !padding && model.isSelected());
        if (padding) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPosition = position;
                // the listener scrolls the menu by rows past its head: each category before this one
                // fills its title row and its goods rows (padding categories fill none)
                int row = 0;
                for (int i = 0; i < position; i++) {
                    if (!PADDING_ID.equals(list.get(i).getCat_id())) {
                        row += 1 + list.get(i).getProduct_list().size();
                    }
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, row);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View bar;

        ViewHolder(View v) {
            super(v);
            name = v.findViewWithTag(RecycleLeftListAdapter.LeftRow.TAG_NAME);
            bar = v.findViewWithTag(RecycleLeftListAdapter.LeftRow.TAG_BAR);
        }
    }
}

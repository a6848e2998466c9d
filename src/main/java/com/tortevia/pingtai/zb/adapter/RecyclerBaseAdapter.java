package com.tortevia.pingtai.zb.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * Base adapter for MainViewHolder rows: the item click listener set here is handed to every bound
 * holder.
 */
public abstract class RecyclerBaseAdapter<VH extends MainViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.setOnItemClickListener(onItemClickListener);
        onBindItem(holder, position);
    }

    /** Binds the data of the given position to the holder. */
    protected abstract void onBindItem(@NonNull VH holder, int position);

    public interface OnItemClickListener {
        void onItemClickListener(View v, int position);
    }
}

/*
 * Base holder for the live-page adapters; its constructor increments two static counters shared by
 * instances of every subclass.
 */
package com.tortevia.pingtai.zb.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MainViewHolder extends RecyclerView.ViewHolder {
    protected RecyclerBaseAdapter.OnItemClickListener onItemClickListener;
    /**
     * Incremented once per holder construction and shared across all subclasses.
     */
    protected static volatile int existing;
    protected static int createdTimes;

    public MainViewHolder(View view) {
        super(view);
        createdTimes++;
        existing++;
    }

    public void setOnItemClickListener(RecyclerBaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View v, int position);
    }
}

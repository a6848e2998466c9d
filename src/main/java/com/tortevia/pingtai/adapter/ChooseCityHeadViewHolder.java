/*
 * Holds the views of a city-chooser header row: its root view, the li_zuijin container and three
 * GridViews looked up by id once at construction. Code that binds the header reads them through
 * the public fields.
 */
package com.tortevia.pingtai.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;

public class ChooseCityHeadViewHolder extends RecyclerView.ViewHolder{
    public View contentView;
    public LinearLayout li_zuijin;
    public GridView hotcitygridview, zuijingcitygridview, curentcitygridview;
    /**
     * The view must be the inflated header layout; findViewById returns null for an id that layout
     * lacks, and the matching field then stays null.
     */
    public ChooseCityHeadViewHolder(View view) {
        super(view);
        this.contentView = view;
        li_zuijin = view.findViewById(R.id.li_zuijin);
        hotcitygridview = view.findViewById(R.id.hotcitygridview);
        zuijingcitygridview = view.findViewById(R.id.zuijingcitygridview);
        curentcitygridview = view.findViewById(R.id.curentcitygridview);
    }
}

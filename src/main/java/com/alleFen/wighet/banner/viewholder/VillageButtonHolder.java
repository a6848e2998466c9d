package com.alleFen.wighet.banner.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;

/**
 * A page of the community banner of the open-door screen: the community icon and its name.
 */
public class VillageButtonHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView villageName;

    public VillageButtonHolder(@NonNull View view) {
        super(view);
        imageView = view.findViewById(R.id.iv_icon);
        villageName = view.findViewById(R.id.tv_village_name);
    }
}

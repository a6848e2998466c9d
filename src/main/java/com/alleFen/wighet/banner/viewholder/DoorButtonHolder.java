package com.alleFen.wighet.banner.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;

/**
 * A page of the door banner of the open-door screen: the door icon and the door's name.
 */
public class DoorButtonHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView doorName;

    public DoorButtonHolder(@NonNull View view) {
        super(view);
        imageView = view.findViewById(R.id.iv_icon);
        doorName = view.findViewById(R.id.tv_door_name);
    }
}

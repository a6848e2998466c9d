package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for an errand order (local file paths), each with a delete button, and after
 * them an "add" cell at position list.size().
 */
public class ChoosePicAdapter extends BaseAdapter {

    public interface interDeleteItem {
        void delete(int i);
    }

    private final Context mycontext;
    private final List<String> list = new ArrayList<>();
    private interDeleteItem deleteItem;

    public ChoosePicAdapter(Context context) {
        this.mycontext = context;
    }

    public List<String> getList() {
        return list;
    }

    public void setDeleteItem(interDeleteItem deleteItem) {
        this.deleteItem = deleteItem;
    }

    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_choose_pic, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        ImageView delete = convertView.findViewById(R.id.iv_delete);
        TextView add = convertView.findViewById(R.id.tv_add);
        if (position < list.size()) {
            img.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            Glide.with(mycontext).load(new File(list.get(position))).centerCrop().into(img);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteItem != null) {
                        deleteItem.delete(position);
                    }
                }
            });
        } else {
            img.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}

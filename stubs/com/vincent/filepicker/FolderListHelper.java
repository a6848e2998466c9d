// Stand-in for MultiType-FilePicker's FolderListHelper: only the members this app calls.
package com.vincent.filepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vincent.filepicker.filter.entity.Directory;

import java.util.ArrayList;
import java.util.List;

/** A drop-down list of folders; a chosen folder goes to the FolderListListener. */
public class FolderListHelper {
    private PopupWindow mPopupWindow;
    private ArrayAdapter<String> mAdapter;
    private final List<Directory> mDirectories = new ArrayList<>();
    private FolderListListener mListener;

    public void initFolderListView(Context ctx) {
        if (mPopupWindow != null) {
            return;
        }
        ListView listView = new ListView(ctx);
        listView.setBackgroundColor(Color.WHITE);
        mAdapter = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null && position < mDirectories.size()) {
                mListener.onFolderListClick(mDirectories.get(position));
            }
            mPopupWindow.dismiss();
        });
        mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public void fillData(List<Directory> list) {
        mDirectories.clear();
        mAdapter.clear();
        if (list != null) {
            mDirectories.addAll(list);
            for (Directory directory : list) {
                mAdapter.add(directory.getName() == null ? "" : directory.getName());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void toggle(View anchor) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void setFolderListListener(FolderListListener listener) {
        mListener = listener;
    }

    /** Told which folder was chosen. */
    public interface FolderListListener {
        void onFolderListClick(Directory directory);
    }
}

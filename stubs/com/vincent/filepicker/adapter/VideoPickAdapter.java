// Stand-in for MultiType-FilePicker's VideoPickAdapter: only the members this app calls.
package com.vincent.filepicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A grid of video thumbnails with their durations. Tapping a cell selects or unselects its video, up to the
 * maximum number; each change goes to the OnSelectStateListener. With needCamera the first cell opens the
 * system video recorder.
 */
public class VideoPickAdapter extends RecyclerView.Adapter<VideoPickAdapter.VideoPickViewHolder> {
    public static final int REQUEST_CODE_TAKE_VIDEO = 0x200;

    private final Context mContext;
    private final boolean isNeedCamera;
    private final int mMaxNumber;
    private int mCurrentNumber = 0;
    private final List<VideoFile> mList = new ArrayList<>();
    private OnSelectStateListener<VideoFile> mListener;
    /** Path of the video the camera cell recorded into, if any. */
    public String mVideoPath;

    public VideoPickAdapter(Context ctx, boolean needCamera, int max) {
        this.mContext = ctx;
        this.isNeedCamera = needCamera;
        this.mMaxNumber = max;
    }

    public void refresh(List<VideoFile> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<VideoFile> getDataSet() {
        return mList;
    }

    public void setOnSelectStateListener(OnSelectStateListener<VideoFile> listener) {
        mListener = listener;
    }

    public boolean isUpToMax() {
        return mCurrentNumber >= mMaxNumber;
    }

    public void setCurrentNumber(int number) {
        mCurrentNumber = number;
    }

    @Override
    public int getItemCount() {
        return isNeedCamera ? mList.size() + 1 : mList.size();
    }

    @Override
    public VideoPickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        FrameLayout cell = new FrameLayout(context);
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3 : ViewGroup.LayoutParams.MATCH_PARENT;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View shadow = new View(context);
        shadow.setBackgroundColor(0x66000000);
        cell.addView(shadow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView check = new TextView(context);
        check.setGravity(Gravity.CENTER);
        check.setTextColor(Color.WHITE);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        check.setPadding(pad, pad, pad, pad);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        TextView duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        duration.setPadding(pad, pad, pad, pad);
        cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return new VideoPickViewHolder(cell, thumbnail, shadow, check, duration);
    }

    @Override
    public void onBindViewHolder(final VideoPickViewHolder holder, int position) {
        if (isNeedCamera && position == 0) {
            holder.mIvThumbnail.setImageDrawable(null);
            holder.mShadow.setVisibility(View.VISIBLE);
            holder.mCheck.setText("+");
            holder.mDuration.setText("");
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (mContext instanceof Activity && intent.resolveActivity(mContext.getPackageManager()) != null) {
                    ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
                }
            });
            return;
        }
        final VideoFile file = mList.get(isNeedCamera ? position - 1 : position);
        Glide.with(mContext).load(file.getPath()).centerCrop().into(holder.mIvThumbnail);
        holder.mShadow.setVisibility(file.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.mCheck.setText(file.isSelected() ? "\u2611" : "\u2610");
        long seconds = file.getDuration() / 1000;
        holder.mDuration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        holder.itemView.setOnClickListener(v -> {
            if (!file.isSelected() && isUpToMax()) {
                Toast.makeText(mContext, "最多只能选择" + mMaxNumber + "个", Toast.LENGTH_SHORT).show();
                return;
            }
            if (file.isSelected()) {
                file.setSelected(false);
                mCurrentNumber--;
            } else {
                file.setSelected(true);
                mCurrentNumber++;
            }
            notifyItemChanged(holder.getAdapterPosition());
            if (mListener != null) {
                mListener.OnSelectStateChanged(file.isSelected(), file);
            }
        });
    }

    /** One grid cell. */
    public static class VideoPickViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvThumbnail;
        final View mShadow;
        final TextView mCheck;
        final TextView mDuration;

        VideoPickViewHolder(View itemView, ImageView thumbnail, View shadow, TextView check, TextView duration) {
            super(itemView);
            this.mIvThumbnail = thumbnail;
            this.mShadow = shadow;
            this.mCheck = check;
            this.mDuration = duration;
        }
    }
}

package com.alleFen.wighet.banner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.wighet.banner.bean.MultiBannerBean;
import com.alleFen.wighet.banner.viewholder.VideoHolder;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.tortevia.pingtai.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of two kinds: viewType 1 an image, 2 a video with its cover. Starting a video is
 * reported through OnStartClickListener, so the banner can stop sliding while it plays.
 */
public class MultipleTypesAdapter extends BannerAdapter<Object, RecyclerView.ViewHolder> {

    public interface OnStartClickListener {
        void start();
    }

    private static final int TYPE_VIDEO = 2;

    private final Context context;
    private OnStartClickListener onStartClickListener;

    @SuppressWarnings("unchecked")
    public MultipleTypesAdapter(Context context, List<MultiBannerBean> datas) {
        super((List<Object>) (List<?>) datas);
        this.context = context;
    }

    public void setOnStartClickListener(OnStartClickListener onStartClickListener) {
        this.onStartClickListener = onStartClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        MultiBannerBean bean = (MultiBannerBean) getData(getRealPosition(position));
        return bean.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_video, parent, false);
            return new VideoHolder(view);
        }
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Object data, int position, int size) {
        MultiBannerBean bean = (MultiBannerBean) data;
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.player.setUp(bean.getVideoUrl(), true, null);
            videoHolder.player.getBackButton().setVisibility(View.GONE);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(bean.getCoverUrl()).into(cover);
            videoHolder.player.setThumbImageView(cover);
            videoHolder.player.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onStartPrepared(String url, Object... objects) {
                    if (onStartClickListener != null) {
                        onStartClickListener.start();
                    }
                }
            });
        } else {
            Glide.with(context).load(bean.getImageUrl()).into(((ImageHolder) holder).imageView);
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}

/*
 * A vlayout delegate adapter with one header row, or none when the list is null. The row holds a
 * Banner of ZBBannerModel images and a row of dot indicators. Each bind clears and rebuilds the
 * dots, and when there is more than one image it adds a page listener that highlights the selected
 * dot. It then sets a new BannerImageAdapter and starts the banner. Tapping an image passes that
 * model's url to the onClickBanner listener, and an empty list hides the banner and the dots.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.model.ZBBannerModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class LiveHotBannerAdapter extends DelegateAdapter.Adapter<MainViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private int  dotMargin;
    private List<ZBBannerModel> list;
    private onClickBanner clickBanner;

    public LiveHotBannerAdapter(Context context, LayoutHelper layoutHelper, List<ZBBannerModel> s) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        list = s;
        // The dot margin is 1% of the screen width in pixels, truncated; a 1080 px wide screen
        // gives 10.8, stored as 10 px on each side of every dot.
        dotMargin = (int) ( 0.01 * DimensUtil.getInsatance().getwidthPixels(context));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    class ViewTopHolder extends MainViewHolder{
        Banner mBannderHotLive;
        LinearLayout mViewInDictor;

        public ViewTopHolder(View itemView) {
            super(itemView);
            mBannderHotLive = itemView.findViewById(R.id.banner_hot_live);
            mViewInDictor = itemView.findViewById(R.id.view_indictor);
            // The banner is sized from the screen width: on a 1080 px screen at density 3 it is
            // 1080 - 24 = 1056 px wide and (int)(1080 * 5 / 14f) = 385 px high.
            int screenWidth = SHTApp.screenWidth;
            ViewGroup.LayoutParams layoutParams = mBannderHotLive.getLayoutParams();
            // The size is applied only when the inflated banner already has layout params.
            if(layoutParams != null) {
                layoutParams.width = (screenWidth-Utils.dip2px(8));
                layoutParams.height = (int) (screenWidth * 5 / 14f);
                mBannderHotLive.setLayoutParams(layoutParams);
            }
        }
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root's layout attributes from the XML, which
            // is why onBindViewHolder sets RecyclerView params on the item view every time.
            return new ViewTopHolder(LayoutInflater.from(mContext).inflate(R.layout.zb_item_hot_banner_head,null));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        // Only ViewTopHolder rows are handled, and onCreateViewHolder creates no other kind.
        if(holder instanceof ViewTopHolder) {
            ViewTopHolder viewTopHolder = (ViewTopHolder) holder;
            if (list != null && list.size() > 0) {
                viewTopHolder.mBannderHotLive.setVisibility(View.VISIBLE);
                viewTopHolder.mViewInDictor.setVisibility(View.VISIBLE);
                // Old dots are removed first so that binding again does not add a second set.
                if(viewTopHolder.mViewInDictor.getChildCount() > 0) {
                    viewTopHolder.mViewInDictor.removeAllViews();
                }

                // A single image gets no dots and no page listener, but the indicator container is
                // still made visible, empty.
                if(list.size() != 1) {
                    ImageView[] mIndictorViews = new ImageView[list.size()];
                    for(int i = 0; i<list.size();i++){
                        ImageView mImageView  = new ImageView(mContext);
                        // The first dot starts as the selected one, matching the banner's first
                        // page.
                        if(i==0){
                            mImageView.setBackgroundResource(R.drawable.zb_hot_live_indictor);
                        }
                        else{
                            mImageView.setBackgroundResource(R.drawable.zb_hot_live_indictor_unselect);
                        }
                        mIndictorViews[i] = mImageView;
                        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        layoutParams.leftMargin=dotMargin;
                        layoutParams.rightMargin=dotMargin;
                        viewTopHolder.mViewInDictor.addView(mIndictorViews[i],layoutParams);
                    }

                    // The listener captures this bind's dot array and restyles it whenever the
                    // page changes.
                    viewTopHolder.mBannderHotLive.addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            setImageBackground(mIndictorViews,position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int position) {

                        }
                    });
                }

                // A new image adapter is set on every bind, and the banner is then started.
                viewTopHolder.mBannderHotLive.setAdapter(new BannerImageAdapter<ZBBannerModel>(list) {
                    @Override
                    public void onBindView(BannerImageHolder holder, ZBBannerModel data, final int position, int size) {
                        // FIT_XY stretches each image to the banner's fixed width and height
                        // computed in the holder.
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(mContext)
                                .load(String.valueOf(data.getPic()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.imageView);
                        // Passes the url of the image that was tapped; with no listener set, the
                        // tap does nothing.
                        holder.imageView.setOnClickListener(v -> {
                            if (clickBanner != null) {
                                clickBanner.clickBanner(data.getUrl());
                            }
                        });
                    }
                }).start();


            } else {
                // An empty but non-null list still yields one row, with the banner and dots
                // hidden.
                viewTopHolder.mBannderHotLive.setVisibility(View.GONE);
                viewTopHolder.mViewInDictor.setVisibility(View.GONE);
            }
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Gives the selected drawable to the dot at selectItems and the unselected one to every other
     * dot; with three dots and selectItems 1, only dot 1 is highlighted, and an index outside the
     * array leaves every dot unselected.
     */
    protected void setImageBackground(ImageView[] barIndicatorArr, int selectItems){
        for (int i = 0; i < barIndicatorArr.length; i++) {
            if (i == selectItems){
                barIndicatorArr[selectItems].setBackgroundResource(R.drawable.zb_hot_live_indictor) ;
            }else{
                barIndicatorArr[i].setBackgroundResource(R.drawable.zb_hot_live_indictor_unselect);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share view type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list gives no row, while any non-null list, even an empty one, gives exactly one.
        return list == null ? 0 : 1;
    }

    public void setClickBanner(LiveHotBannerAdapter.onClickBanner clickBanner) {
        this.clickBanner = clickBanner;
    }

    /**
     * Receives the url of the tapped banner image.
     */
    public interface onClickBanner {
        void clickBanner(String url);
    }
}

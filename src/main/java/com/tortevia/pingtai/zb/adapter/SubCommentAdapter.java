/*
 * Binds reply comments (VideoSubComment) into rows of the sv_item_commentadapter layout through
 * the quick-adapter convert callback. Each row shows a circular avatar, the replier's and the
 * replied-to nicknames, and the comment text followed by its date. Taps on avatar, name or text
 * all report the reply and its current adapter position to the optional OnSubChildViewClick.
 */
package com.tortevia.pingtai.zb.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.model.VideoComment;
import com.tortevia.pingtai.zb.model.VideoSubComment;

import java.util.List;

public class SubCommentAdapter extends BaseAppQuickAdapter<VideoSubComment, BaseViewHolder> {
    private int ITEM_TITLE = 1;
    private int ITEM_CONTENT = 2;
    private LinearLayoutManager layoutManager;

    OnSubChildViewClick onChildViewClick;

    public SubCommentAdapter(List<VideoSubComment> data) {
        super(R.layout.sv_item_commentadapter, data);
    }

    private int totalCount = 0;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoSubComment item) {
        final ImageView imageView = helper.getView(R.id.iv_image);
        final TextView name = helper.getView(R.id.tv_name);
        TextView textView = helper.getView(R.id.tv_loadmore);
        ImageView zan = helper.getView(R.id.iv_biaoqian);
        TextView textView2 = helper.getView(R.id.tv_content);
        RecyclerView recyclerView = helper.getView(R.id.subrecyclerview);
        TextView tv_zan = helper.getView(R.id.tv_zan);
        Glide.with(mContext).load(item.getAvatar()).into(imageView);
        // Loads the avatar as a center-cropped bitmap and wraps it in a circular
        // RoundedBitmapDrawable before setting it, so the avatar is drawn round.
        Glide.with(mContext).load(item.getAvatar()).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
        // The comment is HTML-encoded before it goes into the markup, so characters such as < or &
        // in user text are shown as written rather than parsed; String.valueOf turns a null
        // comment into the text null, and the date follows after two spaces in grey.
        textView2.setText(Html.fromHtml("<font size=\"28px\" color=\"#FFFFFF\">" + TextUtils.htmlEncode(String.valueOf(item.getComment())) + "</font>" +
                "  <font size=\"8px\" color=\"#A8AFAF\">" + item.getDate() + "</font>"));

        // The reply word passes through SHTApp.getForeign and sits between the two nicknames,
        // separated by spaces.
        name.setText(item.getNickname() + " " + SHTApp.getForeign("回复") + " " + item.getAit_nickname());

        imageView.setOnClickListener(v -> {
            if (null != onChildViewClick) {
                // The position is read at tap time, so it reflects moves since binding; it may be
                // NO_POSITION (-1) if the row is no longer bound.
                onChildViewClick.ClickItem(item, helper.getAdapterPosition());
            }
        });
        name.setOnClickListener(v -> {
            if (null != onChildViewClick) {
                onChildViewClick.ClickItem(item, helper.getAdapterPosition());
            }
        });
        textView2.setOnClickListener(v -> {
            if (null != onChildViewClick) {
                onChildViewClick.ClickItem(item, helper.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share view type 0, so one layout serves every reply.
        return 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Until this is set, the three tap handlers do nothing.
     */
    public void setOnClildViewClick(OnSubChildViewClick onChildViewClick) {
        this.onChildViewClick = onChildViewClick;
    }

    private void zanComment(VideoComment item, TextView textView) {
    }

    public interface OnSubChildViewClick {
        void ClickItem(VideoSubComment comment, int position);
    }
}

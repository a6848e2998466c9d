/*
 * Binds each VideoComment row: a circular avatar, the comment text with its date rendered as HTML,
 * the nickname, and a nested RecyclerView of replies. The reply list stays empty until the expand
 * label is tapped, or until the row is flagged as expanded, which fires that same click in code.
 * Taps on the avatar, name or text go to OnChildViewClick as level 1 with no sub-comment. A tap on
 * a reply goes to it as level 2 with both the parent comment and the reply. Each convert call
 * builds its own reply list and SubCommentAdapter, so no reply state carries over between rows.
 */
package com.tortevia.pingtai.zb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.model.VideoComment;
import com.tortevia.pingtai.zb.model.VideoSubComment;

import java.util.ArrayList;
import java.util.List;

public class HomeCommentAdapter extends BaseAppQuickAdapter<VideoComment,BaseViewHolder> {
    private int ITEM_TITLE = 1;
    private int ITEM_CONTENT = 2;
    private int length = 10;
    private String last_id = "";

    Context context;
    private LinearLayoutManager layoutManager;
    private int mPosition;

    private boolean mInit;
    private String mShowReply;
    private List<VideoSubComment> son_list = new ArrayList<>();

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public HomeCommentAdapter(Context context) {
        super(R.layout.sv_item_home_comment);
        this.context=context;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, VideoComment item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvZan = helper.getView(R.id.tv_zan);
        ImageView ivBiaoqian = helper.getView(R.id.iv_biaoqian);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tv_loadmore = helper.getView(R.id.tv_loadmore);
        RecyclerView subRecyclerView = helper.getView(R.id.subrecyclerview);
        Glide.with(context)
                .load(item.getAvatar())
                .into(imageView);
        // This second request loads the avatar as a bitmap, center-crops it and sets it as a
        // circular RoundedBitmapDrawable on the same ImageView.
        Glide.with(context)
                .load(item.getAvatar())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The comment is HTML-escaped before it is wrapped in the white font tag, so markup typed
        // by users shows as literal text; the date follows two spaces later in a grey font.
        tvContent.setText(Html.fromHtml("<font size=\"28px\" color=\"#FFFFFF\">"+ Html.escapeHtml(String.valueOf(item.getComment()))+ "</font>"+ "  <font size=\"8px\" color=\"#A8AFAF\">"+ item.getDate()+ "</font>"));
        tvName.setText(item.getNickname());
        // A new manager is made on every bind using the base adapter's mContext; the field keeps
        // only the one from the last bound row.
        layoutManager = new LinearLayoutManager(mContext);
        subRecyclerView.setLayoutManager(layoutManager);
        if (ListUtil.notEmpty(item.getSon_list())) {
            tv_loadmore.setVisibility(View.VISIBLE);
            // With three replies the label reads the translated prefix, then 3, then the
            // translated suffix.
            tv_loadmore.setText(SHTApp.getForeign("展开")+ item.getSon_list().size() + SHTApp.getForeign("条评论"));
        } else {
            tv_loadmore.setVisibility(View.GONE);
        }
        // This local list, not the son_list field, backs the reply adapter; it starts empty so
        // replies stay hidden until expanded.
        final List<VideoSubComment> son_list = new ArrayList<>();
        SubCommentAdapter subCommentAdapter = new SubCommentAdapter(son_list);
        subCommentAdapter.setOnClildViewClick(new SubCommentAdapter.OnSubChildViewClick() {
            @Override
            public void ClickItem(VideoSubComment item_, int position) {
                // Reports level 2 with the parent comment and the tapped reply; the row position
                // is read when the tap happens, not when the row is bound.
                if (monChildViewClick != null)
                    monChildViewClick.reportComment(2, helper.getAdapterPosition(), item, item_);
            }
        });
        subRecyclerView.setVisibility(View.VISIBLE);
        subRecyclerView.setAdapter(subCommentAdapter);
        // Expanding hides the label, then replaces the list contents with every reply of this
        // comment and notifies the adapter so all of them draw at once.
        tv_loadmore.setOnClickListener(view -> {
            tv_loadmore.setVisibility(View.GONE);
            son_list.clear();
            son_list.addAll(item.getSon_list());
            subCommentAdapter.notifyDataSetChanged();
        });

        // Rows marked expanded are opened through performClick so they take the same path as a
        // user tap; the non-empty check keeps the label hidden when there are no replies.
        if (item.isExpandItem() && ListUtil.notEmpty(item.getSon_list())) {
            tv_loadmore.performClick();
        }

       tvZan.setOnClickListener(v -> zanComment(item, tvZan));

       // The avatar, name and content handlers all report level 1 with a null reply, so the
       // callback cannot tell which of the three was tapped.
       imageView.setOnClickListener(v -> {
           if (monChildViewClick != null) {
               monChildViewClick.reportComment(1, helper.getAdapterPosition(), item, null);
           }
       });

       tvName.setOnClickListener(v -> {
           if (monChildViewClick != null) {
               monChildViewClick.reportComment(1, helper.getAdapterPosition(), item, null);
           }
       });

       tvContent.setOnClickListener(v -> {
           if (monChildViewClick != null) {
               monChildViewClick.reportComment(1, helper.getAdapterPosition(), item, null);
           }
       });
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, so ITEM_TITLE and ITEM_CONTENT play no part in choosing view
        // types.
        return super.getItemViewType(position);
    }

    private void zanComment(VideoComment item, TextView tvZan) {

    }

    private void comment_delete(VideoComment item) {

    }

    /**
     * Stays null until setOnClildViewClick is called, and each click handler checks for null
     * before reporting.
     */
    OnChildViewClick monChildViewClick;
    public interface OnChildViewClick {
        void reportComment(int level,int position, VideoComment item, VideoSubComment item_);
        void deleteItem(VideoComment item,int level);
    }

    public  void  setOnClildViewClick(OnChildViewClick monChildViewClick){
        this.monChildViewClick=monChildViewClick;
    }

    public void setShowReply(boolean mInit, String mShowReply) {
        this.mInit = mInit;
        this.mShowReply = mShowReply;
    }

    SubCommentAdapter subCommentAdapter;
}

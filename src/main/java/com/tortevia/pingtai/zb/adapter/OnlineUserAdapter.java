/*
 * Lists a room's online users in a BaseAppQuickAdapter, one item_recycler_user_manager row each,
 * showing avatar, nickname, like and purchase counts. Each row also has two buttons, one to make
 * the user a manager and one to mute them. The buttons are hidden for the anchor, and their labels
 * and backgrounds follow is_admin and no_speaking. Taps are forwarded with the holder's current
 * adapter position to the OnChildViewClick set through setOnClildViewClick.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.model.OnlineUserModel;

import java.util.List;

public class OnlineUserAdapter extends BaseAppQuickAdapter<OnlineUserModel, BaseViewHolder> {

    Context context;
    OnChildViewClick mChildViewClick;

    public OnlineUserAdapter(Context context, List<OnlineUserModel> data) {
        super(R.layout.item_recycler_user_manager, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, OnlineUserModel item) {
        // Glide cancels any earlier load into this ImageView, so a recycled row does not keep the
        // previous avatar.
        Glide.with(context).load(item.getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(context))
                .into((ImageView) helper.getView(R.id.iv_portrait));
        helper.setText(R.id.tv_name, item.getNickname());
        // Concatenating with "" makes a String, so the text overload of setText is used whatever
        // type the getter returns.
        helper.setText(R.id.tv_zan_num, item.getZan() + "");
        helper.setText(R.id.tv_buy_num, item.getBuy() + "");
        // setGone(id, false) hides the view, so the anchor's own row has no manager or mute
        // buttons; every other row shows both.
        if (item.getIs_anchor() == 1) {
            helper.setGone(R.id.tv_set_manager, false);
            helper.setGone(R.id.tv_set_silent, false);
        } else {
            helper.setGone(R.id.tv_set_manager, true);
            helper.setGone(R.id.tv_set_silent, true);
        }
        // Values other than 0 and 1 leave the label and background unchanged, which on a recycled
        // row are those of its previous user.
        if (item.getIs_admin() == 0) {
            helper.setText(R.id.tv_set_manager, "管理员");
            helper.setBackgroundRes(R.id.tv_set_manager, R.drawable.bg_text_manager);
        } else if (item.getIs_admin() == 1) {
            helper.setText(R.id.tv_set_manager, "已设置");
            helper.setBackgroundRes(R.id.tv_set_manager, R.drawable.bg_text_setted);
        }
        // The mute button follows the same pattern: 0 offers muting, and 1 shows the muted state
        // with the same background as a set manager.
        if (item.getNo_speaking() == 0) {
            helper.setText(R.id.tv_set_silent, "禁言");
            helper.setBackgroundRes(R.id.tv_set_silent, R.drawable.bg_text_silent);
        } else if (item.getNo_speaking() == 1) {
            helper.setText(R.id.tv_set_silent, "已禁言");
            helper.setBackgroundRes(R.id.tv_set_silent, R.drawable.bg_text_setted);
        }

        // getAdapterPosition is read at tap time, so the position stays right after rows above are
        // inserted or removed; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
        helper.getView(R.id.tv_set_manager).setOnClickListener(v -> {
            if (mChildViewClick != null) {
                mChildViewClick.setManager(helper.getAdapterPosition());
            }
        });

        helper.getView(R.id.tv_set_silent).setOnClickListener(v -> {
            if (mChildViewClick != null) {
                mChildViewClick.setSilent(helper.getAdapterPosition());
            }
        });
    }

    public void setOnClildViewClick(OnChildViewClick listener) {
        mChildViewClick = listener;
    }

    /**
     * Both callbacks receive the adapter position; the receiver looks the user up in its own data.
     */
    public interface OnChildViewClick {
        void setManager(int pos);

        void setSilent(int pos);
    }
}

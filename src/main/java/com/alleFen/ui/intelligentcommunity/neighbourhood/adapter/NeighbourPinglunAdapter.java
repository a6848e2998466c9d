/*
 * Binds one comment per row: the commenter's avatar and nickname, then the comment text. For a
 * reply, the text is prefixed with a localized reply word and the replied-to nickname, and every
 * literal occurrence of that nickname is tinted.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NeighbourPinglunAdapter extends BaseAppQuickAdapter<NeighbourBean.ACommentBean, BaseViewHolder> {

    public NeighbourPinglunAdapter(@Nullable List<NeighbourBean.ACommentBean> data) {
        super(R.layout.item_recycler_neightbour_pinglun, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NeighbourBean.ACommentBean item) {
        NeighbourBean.UidBean uid = item.getUid();
        if (uid != null) {
            Glide.with(mContext).load(uid.getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)})
                    .into((ImageView) helper.getView(R.id.iv_image));
            helper.setText(R.id.tv_name, uid.getNickname());
        }
        String fName = item.getComment_fid_nickname();
        // A null or empty replied-to nickname means a plain comment, shown without spans.
        if (StringUtils.isEmpty(fName)) {
            helper.setText(R.id.tv_content, item.getComment_content());
        } else {
            String replyStr = SHTApp.getForeign("回复") + " " + fName + ": " + item.getComment_content();

            SpannableString spa = new SpannableString(replyStr);
            try {
                // the nickname is matched literally, not as a regular expression
                Pattern p = Pattern.compile(Pattern.quote(fName));
                Matcher m = p.matcher(replyStr);
                // Every literal match is tinted, including any inside the comment body: with
                // nickname "Ann" and content "hi Ann", both occurrences are coloured.
                while (m.find()) {
                    spa.setSpan(new ForegroundColorSpan(Color.parseColor("#606e96")), m.start(), m.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.tv_content, spa);
        }
    }
}

/*
 * Renders ChatModel messages into zb_item_live_chat rows, picking the text and bubble background
 * by whether the message is from the author. The data field mirrors the base adapter's mData, so
 * getData and setData refer to the list actually displayed.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.star.baselibrary.util.SizeUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.model.ChatModel;

import java.util.List;

public class ChatListAdapter extends BaseQuickAdapter<ChatModel, BaseViewHolder> {

    @NonNull
    @Override
    public List<ChatModel> getData() {
        return data;
    }

    public void setData(List<ChatModel> data) {
        // setNewData swaps in a new base list (an empty one for null) and refreshes the view, so
        // the field is re-read from mData instead of keeping the argument.
        setNewData(data);
        this.data = mData;
    }

    /**
     * getData and setData read and write this field, which is first set to the list the adapter
     * shows: the constructor's list, or a new empty one when that is null.
     */
    private List<ChatModel> data;

    private Context mContext;
    public ChatListAdapter(Context mContext, @Nullable List<ChatModel> data) {
        super(R.layout.zb_item_live_chat, data);
        this.data = mData;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatModel chatModel) {
        if (chatModel.isAuther()) {
            helper.setText(R.id.tv_chat_2, chatModel.getContent());
            helper.getView(R.id.ll_chatBg).setBackground(mContext.getResources().getDrawable(R.drawable.zb_item_chat2));
        }else{
            // For messages not from the author, a non-empty JOIN_MSG is shown instead of the
            // content. A null or empty one falls back to the content.
            if (chatModel.getJOIN_MSG() != null && chatModel.getJOIN_MSG().length()!=0){
                helper.setText(R.id.tv_chat_2, chatModel.getJOIN_MSG());
            }else{
            helper.setText(R.id.tv_chat_2, chatModel.getContent());}
            helper.getView(R.id.ll_chatBg).setBackground(mContext.getResources().getDrawable(R.drawable.zb_item_chat));
        }

        // Padding is applied after setBackground because setting a drawable that has its own
        // padding replaces the view's padding.
        helper.getView(R.id.ll_chatBg).setPadding(SizeUtils.dp2px(3), SizeUtils.dp2px(2), SizeUtils.dp2px(3), SizeUtils.dp2px(3));

    }

}

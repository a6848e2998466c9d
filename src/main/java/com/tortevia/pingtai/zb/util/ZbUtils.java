/*
 * Static helpers for the live-room and chat screens: they format timestamps, pick a random text
 * colour, turn an IM SDK conversation into a ConversationInfo, and load filter preview bitmaps by
 * number. The only shared state is the fixed colour list. getFilterBitmapByIndex maps an index to
 * a drawable and passes it to decodeResource, which reads the resource's own density before
 * decoding.
 */
package com.tortevia.pingtai.zb.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.IM.ConversationInfo;
import com.tortevia.pingtai.zb.IM.message.MessageInfo;
import com.tortevia.pingtai.zb.IM.message.MessageInfoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * zb 工具类
 */
public class ZbUtils {

    /**
     * "yyyy-MM-dd HH:mm"时间格式
     */
    private static String getTimeString(Date date) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers. It uses the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(date);
    }

    public static String converTime(long timestamp) {
        // The timestamp is taken to be in seconds and is converted to milliseconds. For example,
        // 90 becomes 90000 ms, which is 00:01:30 after the epoch, shown in the default time zone.
        Date date = new Date(timestamp*1000);
        // The output has month, day and 24-hour time, with no year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日HH:mm");
        return     formatter.format(date);
    }

    /**
     * There are three fixed hex colours, at indices 0 to 2.
     */
    static List<String> colorList = Arrays.asList("#FBCFAE","#84DAF6","#B8D59F");

    public static int getLiveTextColor(){
        // Math.random() is in [0,1), so the product is below 3 and the cast truncates it to 0, 1
        // or 2. For example, 0.7 * 3 = 2.1 gives 2, which selects "#B8D59F".
        int i = (int) (Math.random()*3);
        return Color.parseColor(colorList.get(i));
    }

    /**
     * This returns null both for a null conversation and for one with no last message, so callers
     * must expect null for empty conversations. Otherwise the last message's time, preview, peer
     * id, group flag and unread count are copied in.
     */
    public static ConversationInfo TIMConversation2ConversationInfo(TIMConversation conversation) {
        if (conversation == null) {
            return null;
        }
        TIMMessage lastMessage = conversation.getLastMsg();
        if (lastMessage == null) {
            return null;
        }
        ConversationInfo conversationInfo = new ConversationInfo();
        boolean isGroup = conversation.getType() == TIMConversationType.Group;
        conversationInfo.setLastMessageTime(lastMessage.timestamp());
        // The converter may return several MessageInfo objects for one message. The last element
        // becomes the preview, and a null or empty result leaves no preview set.
        List<MessageInfo> messageInfoList = MessageInfoUtil.TIMMessage2MessageInfo(lastMessage, isGroup);
        if (messageInfoList != null && messageInfoList.size() > 0) {
            conversationInfo.setLastMessage(messageInfoList.get(messageInfoList.size() - 1));
        }
        conversationInfo.setId(conversation.getPeer());
        conversationInfo.setGroup(conversation.getType() == TIMConversationType.Group);
        // The unread count is narrowed from long to int. It is set only when positive, so a zero
        // count leaves ConversationInfo's default value.
        if(conversation.getUnreadMessageNum()>0){
            conversationInfo.setUnRead((int)conversation.getUnreadMessageNum());
        }
        return conversationInfo;
    }

    /**
     * Indices 1 to 17 each select one filter drawable. Any other value, including 0 or a negative
     * number, falls to default and returns null.
     */
    public static Bitmap getFilterBitmapByIndex(Context mContext,int index){
        Bitmap mBitmap = null;
        switch (index) {
            case 1:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_biaozhun);
                break;
            case 2:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_yinghong);
                break;
            case 3:
                mBitmap = decodeResource(mContext.getResources(), R.drawable.filter_yunshang);
                break;
            case 4:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_chunzhen);
                break;
            case 5:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_bailan);
                break;
            case 6:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_yuanqi);
                break;
            case 7:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_chaotuo);
                break;
            case 8:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_xiangfen);
                break;
            case 9:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_white);
                break;
            case 10:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_langman);
                break;
            case 11:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_qingxin);
                break;
            case 12:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_weimei);
                break;
            case 13:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_fennen);
                break;
            case 14:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_huaijiu);
                break;
            case 15:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_landiao);
                break;
            case 16:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_qingliang);
                break;
            case 17:
                mBitmap =decodeResource(mContext.getResources(), R.drawable.filter_rixi);
                break;
            default:
                break;
        }
        return mBitmap;
    }
    /**
     * The resource is opened only so that openRawResource fills the TypedValue with the resource's
     * density. The stream is then closed and the image is decoded separately.
     */
    private static Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        InputStream is = resources.openRawResource(id, value);
        try {
            is.close();
        } catch (IOException e) {
            // The stream was only needed to read the density.
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Setting the target density equal to the resource density means BitmapFactory applies no
        // density scaling. The bitmap keeps its pixel size instead of being scaled to the screen
        // density.
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }
}

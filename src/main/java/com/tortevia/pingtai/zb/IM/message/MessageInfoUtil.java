package com.tortevia.pingtai.zb.IM.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts IM SDK messages into MessageInfo items.
 */
public class MessageInfoUtil {

    /**
     * One MessageInfo for each element of the message, in element order. Returns null for a null
     * message.
     */
    public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage timMessage, boolean isGroup) {
        if (timMessage == null) {
            return null;
        }
        List<MessageInfo> list = new ArrayList<>();
        int count = timMessage.getElementCount();
        for (int i = 0; i < count; i++) {
            TIMElem elem = timMessage.getElement(i);
            MessageInfo info = new MessageInfo();
            info.setId(timMessage.getMsgId());
            info.setFromUser(timMessage.getSender());
            info.setGroup(isGroup);
            info.setSelf(timMessage.isSelf());
            info.setMsgTime(timMessage.timestamp());
            info.setTIMMessage(timMessage);
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Text) {
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(((TIMTextElem) elem).getText());
            } else if (type == TIMElemType.Custom) {
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                byte[] data = ((TIMCustomElem) elem).getData();
                info.setExtra(data == null ? "" : new String(data));
            } else if (type == TIMElemType.GroupSystem) {
                info.setMsgType(MessageInfo.MSG_TYPE_GROUP_SYSTEM);
                byte[] data = ((TIMGroupSystemElem) elem).getUserData();
                info.setExtra(data == null ? "" : new String(data));
            } else if (type == TIMElemType.GroupTips) {
                info.setMsgType(MessageInfo.MSG_TYPE_GROUP_TIPS);
                info.setExtra(((TIMGroupTipsElem) elem).getOpUser());
            } else {
                info.setMsgType(MessageInfo.MSG_TYPE_OTHER);
                info.setExtra(String.valueOf(type));
            }
            list.add(info);
        }
        return list;
    }
}

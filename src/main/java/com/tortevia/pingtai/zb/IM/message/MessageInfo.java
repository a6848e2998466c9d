package com.tortevia.pingtai.zb.IM.message;

import com.tencent.imsdk.TIMMessage;

import java.io.Serializable;

/**
 * One displayable item of an IM message (a message yields one item per element).
 */
public class MessageInfo implements Serializable {

    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 1;
    public static final int MSG_TYPE_GROUP_SYSTEM = 2;
    public static final int MSG_TYPE_GROUP_TIPS = 3;
    public static final int MSG_TYPE_OTHER = 4;

    private String id;
    private String fromUser;
    private boolean group;
    private boolean self;
    private long msgTime;
    private int msgType;
    private String extra;
    private transient TIMMessage timMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** The text of the item: the message text, the custom or system user data, or a tip. */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}

package com.alleFen.ui.videorelease.topic.bean;

import com.alleFen.netmodle.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One page of video topics; T is the topic type.
 */
public class SelectVideoTopicListBean<T> extends BaseEntity implements Serializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}

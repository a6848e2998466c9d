package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of guess-you-like items.
 */
public class NewCaiNiResultModel implements Serializable {

    private int count;
    private List<NewCaiNiModel> list;
    private List<ActivityListModel> activity_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<NewCaiNiModel> getList() {
        return list;
    }

    public void setList(List<NewCaiNiModel> list) {
        this.list = list;
    }

    public List<ActivityListModel> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityListModel> activity_list) {
        this.activity_list = activity_list;
    }
}

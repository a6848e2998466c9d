package com.tortevia.pingtai.model;

import com.alleFen.ui.business.bean.AttriItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * A goods property (side dishes, tastes): its values val, how many of them may be picked (num), and the picker's list of values.
 */
public class PeiCanModel implements Serializable {

    private String id_;
    private String name;
    private int num;
    private List<String> val;
    private List<AttriItemBean> list;

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getVal() {
        return val;
    }

    public void setVal(List<String> val) {
        this.val = val;
    }

    public List<AttriItemBean> getList() {
        return list;
    }

    public void setList(List<AttriItemBean> list) {
        this.list = list;
    }
}

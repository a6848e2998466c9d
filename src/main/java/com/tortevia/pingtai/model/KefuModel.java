package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * Customer service (chat) account of the mine page.
 */
public class KefuModel implements Serializable {

    private String account_key;
    private String departmentId;
    private List<String> zend_tags;

    public String getAccount_key() {
        return account_key;
    }

    public void setAccount_key(String account_key) {
        this.account_key = account_key;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public List<String> getZend_tags() {
        return zend_tags;
    }

    public void setZend_tags(List<String> zend_tags) {
        this.zend_tags = zend_tags;
    }
}

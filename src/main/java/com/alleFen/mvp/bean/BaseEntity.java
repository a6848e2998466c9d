/*
 * Serializable holder pairing an int type code with a string target; both are public fields with
 * matching getters and setters, and the constructors set the type alone, the type plus target, or
 * neither, leaving actionUrl null and actionUrlType 0 when not given.
 */
package com.alleFen.mvp.bean;

import java.io.Serializable;

/**
 * 相关实体封装
 */
public class BaseEntity implements Serializable {



    public BaseEntity(int actionUrlType) {
        this.actionUrlType = actionUrlType;
    }

    public BaseEntity(int actionUrlType, String actionUrl) {
        this.actionUrlType = actionUrlType;
        this.actionUrl = actionUrl;
    }

    public BaseEntity() {
    }


    public int getActionUrlType() {
        return actionUrlType;
    }

    public void setActionUrlType(int actionUrlType) {
        this.actionUrlType = actionUrlType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * 相关类型
     */
   public int actionUrlType;

   public String actionUrl;


}

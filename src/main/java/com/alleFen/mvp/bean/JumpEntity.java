/*
 * Exposes only the type-only and type-plus-target constructors of BaseEntity, so each instance
 * starts with a type code.
 */
package com.alleFen.mvp.bean;

/**
 * 相关实体封装
 */
public class JumpEntity extends  BaseEntity {


    public JumpEntity(int actionUrlType, String actionUrl) {
        super(actionUrlType, actionUrl);
    }

    public JumpEntity(int actionUrlType) {
        super(actionUrlType);
    }
}

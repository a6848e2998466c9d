package com.alleFen.mvp.bean;

/**
 * 相关实体封装
 */
public class CurrentEntity extends  BaseEntity {



}

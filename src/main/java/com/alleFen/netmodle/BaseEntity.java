package com.alleFen.netmodle;

/**
 * Base of the result beans of the community API; the same as com.alleFen.mvp.bean.BaseEntity.
 */
public class BaseEntity extends com.alleFen.mvp.bean.BaseEntity {
}

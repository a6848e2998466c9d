package com.star.baselibrary.net.enumerate;

/**
 * The business states a base-library API answer can report besides success.
 */
public enum AppStateCode {
    /** a plain error message to show */
    APP_NORMAL_ERROR_CODE,
    /** an error to show in a dialog */
    APP_DIALOG_ERROR_CODE,
    APP_ACCESS_TOKEN_ERROR_CODE,
    APP_ACCESS_TOKEN_INVALIDATION_CODE,
    APP_USER_OFF_LINE_CODE,
    APP_USER_NEED_LOGIN_CODE,
    APP_USER_NEED_BIND_PHONE_CODE,
    APP_USER_NOT_MONEY_CODE,
    APP_USER_NEED_REAL_NAME_AUTH_CODE,
    APP_USER_MESSAGE_LIMIT_CODE,
    APP_USER_FEE_DEDUCTION_ERROR_CODE
}

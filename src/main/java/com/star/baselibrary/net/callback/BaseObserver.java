/*
 * Turns RxJava request events into app callbacks for responses that carry a code and a message.
 * onSubscribe hands the Disposable to the subclass. onNext routes each response by its code to
 * onSuccess, onLogicError or onError(int, String). onError(Throwable) turns transport and parsing
 * failures into a numeric code and a text from onHttpError. Subclasses must supply disposable,
 * onSuccess and onError(int, String); onLogicError does nothing unless overridden.
 */
package com.star.baselibrary.net.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.star.baselibrary.entity.BaseResponse;
import com.star.baselibrary.net.enumerate.AppStateCode;
import com.star.baselibrary.net.enumerate.ExceptionReason;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 监听者
 */
public abstract class BaseObserver<T extends BaseResponse> implements Observer<T> {

    /**
     * Available to subclasses, and held for as long as the observer lives.
     */
    protected Context context;
    private boolean isShowLoad;

    public BaseObserver(@NonNull Context context, boolean isShowLoad) {
        this.context = context;
        this.isShowLoad = isShowLoad;
    }

    /**
     * 关联订阅
     * @param disposable
     */
    public abstract void disposable(Disposable disposable);

    @Override
    public void onSubscribe(Disposable d) {
        // RxJava calls this once, before any onNext, so the subclass receives the Disposable
        // before any result arrives.
        disposable(d);
    }

    @Override
    public void onNext(T result) {


        // Only code 0 counts as success; 1, 2 and 1000 to 1008 each map to one AppStateCode and
        // pass the server message on to onLogicError.
        switch (result.getCode()) {
            case 0:
                onSuccess(result);
                break;
            // Codes 1 and 2 differ only in the AppStateCode they pass: the normal error versus the
            // dialog error.
            case 1:
                onLogicError(AppStateCode.APP_NORMAL_ERROR_CODE, result.getMsg());
                break;
            case 2:
                onLogicError(AppStateCode.APP_DIALOG_ERROR_CODE, result.getMsg());
                break;
            // Codes 1000 to 1008 map one to one onto the token and user state constants of
            // AppStateCode.
            case 1000:
                onLogicError(AppStateCode.APP_ACCESS_TOKEN_ERROR_CODE, result.getMsg());
                break;
            case 1001:
                onLogicError(AppStateCode.APP_ACCESS_TOKEN_INVALIDATION_CODE, result.getMsg());
                break;
            case 1002:
                onLogicError(AppStateCode.APP_USER_OFF_LINE_CODE, result.getMsg());
                break;
            case 1003:
                onLogicError(AppStateCode.APP_USER_NEED_LOGIN_CODE, result.getMsg());
                break;
            case 1004:
                onLogicError(AppStateCode.APP_USER_NEED_BIND_PHONE_CODE, result.getMsg());
                break;
            case 1005:
                onLogicError(AppStateCode.APP_USER_NOT_MONEY_CODE, result.getMsg());
                break;
            case 1006:
                onLogicError(AppStateCode.APP_USER_NEED_REAL_NAME_AUTH_CODE, result.getMsg());
                break;
            case 1007:
                onLogicError(AppStateCode.APP_USER_MESSAGE_LIMIT_CODE, result.getMsg());
                break;
            case 1008:
                onLogicError(AppStateCode.APP_USER_FEE_DEDUCTION_ERROR_CODE, result.getMsg());
                break;
            // Any other body code, for example 7, goes to onError(7, server message) with no
            // onHttpError text and no onLogicError call.
            default:
                onError(result.getCode(), result.getMsg());
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // An HTTP failure keeps its status code; for example, a 404 response becomes onError(404,
        // NOT_FOUND text). Other failures get the local codes 600, 601 or 602 below.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            onError(exception.code(), onHttpError(exception.code()));
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and java.text parse failures all share code 600.
            onError(600, onHttpError(600));
        } else if (e instanceof UnknownHostException) {
            // A host name that cannot be resolved gets 602.
            onError(602, onHttpError(602));
        } else {
            // Anything else, such as a socket timeout, gets 601, which has no case in onHttpError
            // and so gets the UNKNOWN_ERROR text.
            onError(601, onHttpError(601));
        }
        // The stack trace is printed after the subclass callback has run.
        e.printStackTrace();
    }

    /**
     * RxJava ends a stream with either onComplete or onError, not both, so cleanup added only here
     * would not run after a failure.
     */
    @Override
    public void onComplete() {
    }

    /**
     * 错误
     *
     * @param errorCode 错误码
     * @param msg       错误描述
     */
    public abstract void onError(int errorCode, String msg);

    /**
     * 请求成功
     *
     * @param result 返回的实体类
     */
    public abstract void onSuccess(T result);

    /**
     * 逻辑错误
     *
     * @param appStateCode
     * @param msg
     */
    protected void onLogicError(AppStateCode appStateCode, String msg) {


    }


    //自定义处理异常类
    private String onHttpError(int errorCode) {
        // Maps a status or local code to an ExceptionReason text. Only the listed HTTP statuses,
        // 600 and 602 get their own text, so 503 or 601 both fall to UNKNOWN_ERROR.
        String error;
        switch (errorCode) {
            case 400:
                error = ExceptionReason.BAD_REQUEST.getValue();
                break;
            case 401:
                error = ExceptionReason.UNAUTHORIZED.getValue();
                break;
            case 403:
                error = ExceptionReason.FORBIDDEN.getValue();
                break;
            case 404:
                error = ExceptionReason.NOT_FOUND.getValue();
                break;
            case 406:
                error = ExceptionReason.FAIL_QUEST.getValue();
                break;
            case 408:
                error = ExceptionReason.CONNECT_TIMEOUT.getValue();
                break;
            case 500:
                error = ExceptionReason.INTERNAL_SERVER_ERROR.getValue();
                break;
            case 502:
                error = ExceptionReason.BAD_GATEWAY.getValue();
                break;
            case 504:
                error = ExceptionReason.GATEWAY_TIMEOUT.getValue();
                break;
            case 600:
                //均视为解析错误
                error = ExceptionReason.PARSE_ERROR.getValue();
                break;
            // onError(Throwable) sets 602 only for UnknownHostException.
            case 602:
                error = ExceptionReason.UNKNOWN_HOST_EXCEPTION_ERROR.getValue();
                break;
            default:
                error = ExceptionReason.UNKNOWN_ERROR.getValue();
                break;
        }
        return error;
    }
}

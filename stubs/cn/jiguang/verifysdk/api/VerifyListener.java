// Stand-in for JVerification's VerifyListener: only the members this app overrides.
package cn.jiguang.verifysdk.api;

/** The result of a one-tap login: code, then the token (or the error text), then the operator. */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}

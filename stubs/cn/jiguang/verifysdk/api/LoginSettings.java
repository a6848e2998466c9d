// Stand-in for JVerification's LoginSettings: only the members this app calls.
package cn.jiguang.verifysdk.api;

/** Options of one one-tap login. */
public class LoginSettings {
    private boolean autoFinish = true;
    private int timeout = 10000;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}

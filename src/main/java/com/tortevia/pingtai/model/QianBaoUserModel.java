package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The wallet owner: balance now_money2, whether recharge and withdrawal are offered (1), and the withdrawal page.
 */
public class QianBaoUserModel implements Serializable {

    private double now_money2;
    private int is_recharge;
    private int is_withdraw;
    private String withdraw;

    public double getNow_money2() {
        return now_money2;
    }

    public void setNow_money2(double now_money2) {
        this.now_money2 = now_money2;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public void setIs_recharge(int is_recharge) {
        this.is_recharge = is_recharge;
    }

    public int getIs_withdraw() {
        return is_withdraw;
    }

    public void setIs_withdraw(int is_withdraw) {
        this.is_withdraw = is_withdraw;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }
}

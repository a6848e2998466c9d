package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A row of the wallet page with the balance data.
 */
public class MyWalletModel implements Serializable {

    public String url;
    public String title;
    public String content;
    public String now_money;
    public String recharge;
    public String withdraw;
    public int is_withdraw;
}

package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The lottery offered after an order.
 */
public class LotteryResultModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

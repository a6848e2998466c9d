package com.tortevia.pingtai.zb.model;

import java.io.Serializable;

/**
 * The id of the live room just created.
 */
public class CreateLiveResultModel implements Serializable {

    private String live_id;

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
}

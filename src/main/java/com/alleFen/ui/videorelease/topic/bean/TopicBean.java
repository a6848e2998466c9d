package com.alleFen.ui.videorelease.topic.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A video topic, returned by the topic picker as a Serializable extra. The JSON key id is read into idX.
 */
public class TopicBean implements Serializable {

    @SerializedName("id")
    private String idX;
    private String name;

    public String getIdX() {
        return idX;
    }

    public void setIdX(String idX) {
        this.idX = idX;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

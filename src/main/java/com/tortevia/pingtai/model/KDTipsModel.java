package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A note field the user fills in when ordering (e.g. remarks), with whether it is required.
 */
public class KDTipsModel implements Serializable {

    private String name;
    private String content;
    private int iswrite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIswrite() {
        return iswrite;
    }

    public void setIswrite(int iswrite) {
        this.iswrite = iswrite;
    }
}

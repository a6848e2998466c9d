package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Response of the language package request.
 */
public class LangModel implements Serializable {

    private Map<String,String> result;

    public Map<String,String> getResult() {
        return result;
    }

    public void setResult(Map<String,String> result) {
        this.result = result;
    }
}

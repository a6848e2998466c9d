/*
 * Holds a single int submit value, which defaults to 0 until it is set.
 */
package com.tortevia.pingtai.zb.model;

public class UpdateLiveResultModel {

    private int submit;

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }
}

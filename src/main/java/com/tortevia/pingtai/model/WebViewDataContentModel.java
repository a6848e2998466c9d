/*
 * Extends BaseModel2 with a result list of WebViewDataListModel items that is exposed through a
 * getter and setter.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class WebViewDataContentModel extends BaseModel2 {

    private List<WebViewDataListModel> result; //返回数据

    public List<WebViewDataListModel> getResult() {
        return result;
    }

    public void setResult(List<WebViewDataListModel> result) {
        this.result = result;
    }
}

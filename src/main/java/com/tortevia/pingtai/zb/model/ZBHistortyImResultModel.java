/*
 * Holds the list of past chat messages carried in the history response's result.
 */
package com.tortevia.pingtai.zb.model;

import java.util.List;

public class ZBHistortyImResultModel {

    private List<HistoryImModel> history;



    public List<HistoryImModel> getHistoryList() {
        return history;
    }

    public void setHistoryList(List<HistoryImModel> history) {
        this.history = history;
    }

}

/*
 * Wraps one QianBaoResultModel in result, next to inherited BaseModel2 state; result is null until
 * set.
 */
package com.tortevia.pingtai.model;

public class QianBaoContentModel extends BaseModel2 {

    private QianBaoResultModel result;

    public QianBaoResultModel getResult() {
        return result;
    }

    public void setResult(QianBaoResultModel result) {
        this.result = result;
    }
}

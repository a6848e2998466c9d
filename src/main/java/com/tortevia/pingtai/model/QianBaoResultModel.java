/*
 * Groups three parts of one result: a PayOtherModel with the QR-code link, a QianBaoUserModel, and
 * a list of QianBaoDateModel entries. Each is null until set, so callers must check it before
 * reading nested fields.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class QianBaoResultModel {

    private PayOtherModel pay_other;
    private QianBaoUserModel user;
    private List<QianBaoDateModel> data;

    public PayOtherModel getPay_other() {
        return pay_other;
    }

    public void setPay_other(PayOtherModel pay_other) {
        this.pay_other = pay_other;
    }

    public QianBaoUserModel getUser() {
        return user;
    }

    public void setUser(QianBaoUserModel user) {
        this.user = user;
    }

    public List<QianBaoDateModel> getData() {
        return data;
    }

    public void setData(List<QianBaoDateModel> data) {
        this.data = data;
    }
}

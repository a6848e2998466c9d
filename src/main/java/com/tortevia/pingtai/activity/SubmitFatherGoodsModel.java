package com.tortevia.pingtai.activity;

import com.tortevia.pingtai.model.FenBaoListModel;

/**
 * One group of ordered goods on the order page: a group name and its goods, the same fields as
 * FenBaoListModel.
 */
public class SubmitFatherGoodsModel extends FenBaoListModel {
}

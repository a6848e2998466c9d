package com.tortevia.pingtai.model;

/**
 * WeChat mini-program share data of a pay-for-me order: the same fields as ShareWXModel.
 */
public class ZRFWXShareLitleModel extends ShareWXModel {
}

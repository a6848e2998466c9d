package com.tortevia.pingtai.model;

/**
 * The next opening date and time of a closed store, as the shop page's answer names it: the same
 * fields as NextDateModel.
 */
public class NextTimeModel extends NextDateModel {
}

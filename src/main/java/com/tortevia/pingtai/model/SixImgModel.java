package com.tortevia.pingtai.model;

/**
 * A picture of the group-buy page's centre block and the url it opens.
 */
public class SixImgModel extends OneImgModel {
}

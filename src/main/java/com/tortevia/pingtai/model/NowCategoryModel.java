package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The current errand category.
 */
public class NowCategoryModel implements Serializable {
}

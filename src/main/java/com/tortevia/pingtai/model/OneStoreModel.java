package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A store the user can choose.
 */
public class OneStoreModel implements Serializable {
}

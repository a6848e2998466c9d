package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * An address entry of the errand (help-me-buy) config.
 */
public class AddressModelNew implements Serializable {
}

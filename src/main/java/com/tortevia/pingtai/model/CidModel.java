package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A category id entry.
 */
public class CidModel implements Serializable {
}

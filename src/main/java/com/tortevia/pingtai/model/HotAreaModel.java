package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A hot business circle of the hotel search.
 */
public class HotAreaModel implements Serializable {
}

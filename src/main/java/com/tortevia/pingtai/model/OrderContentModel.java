package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A line of an order's content.
 */
public class OrderContentModel implements Serializable {
}

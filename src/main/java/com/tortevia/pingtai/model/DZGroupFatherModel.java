package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The content of a group-buying list page.
 */
public class DZGroupFatherModel implements Serializable {
}

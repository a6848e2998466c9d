package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * The location found for a Google address.
 */
public class GoogleLocationResultModel implements Serializable {
}

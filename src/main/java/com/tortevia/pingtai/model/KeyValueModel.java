package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * A key and a value.
 */
public class KeyValueModel implements Serializable {

    public String _key;
    public String _value;
}

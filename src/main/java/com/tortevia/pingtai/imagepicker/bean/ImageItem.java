package com.tortevia.pingtai.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked image; path is its file path.
 */
public class ImageItem implements Serializable {

    public String path;
}

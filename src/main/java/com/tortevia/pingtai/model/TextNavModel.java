/*
 * Holds a title and a URL as public fields with no accessors.
 */
package com.tortevia.pingtai.model;

public class TextNavModel {
    public String title;
    public String url;
}

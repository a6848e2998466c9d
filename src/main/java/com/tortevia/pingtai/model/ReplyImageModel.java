/*
 * Keeps three String references to one image, image, m_image and s_image, with getters and
 * setters. The class does not choose between them, so callers pick one and handle null.
 */
package com.tortevia.pingtai.model;

public class ReplyImageModel {

    private String image;
    private String m_image;
    private String s_image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getM_image() {
        return m_image;
    }

    public void setM_image(String m_image) {
        this.m_image = m_image;
    }

    public String getS_image() {
        return s_image;
    }

    public void setS_image(String s_image) {
        this.s_image = s_image;
    }
}

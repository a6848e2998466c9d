package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * The bottom tab menu of the community edition: colours and entries.
 */
public class CommunityMainTabMenuModel implements Serializable {

    private String backgroundColor;
    private String color;
    private String selectedColor;
    private List<ListBean> list;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String url;
        private String pic_path;
        private String hover_pic_path;
        private boolean is_tab;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getHover_pic_path() {
            return hover_pic_path;
        }

        public void setHover_pic_path(String hover_pic_path) {
            this.hover_pic_path = hover_pic_path;
        }

        public boolean isIs_tab() {
            return is_tab;
        }

        public void setIs_tab(boolean is_tab) {
            this.is_tab = is_tab;
        }
    }
}

package com.alleFen.ui.intelligentcommunity.mine.bean;

import com.tortevia.pingtai.model.SheQuMainMenuModel;

import java.io.Serializable;
import java.util.List;

/**
 * The community "mine" page: the user and the groups of menu entries.
 */
public class MineBean implements Serializable {

    private UserBean user;
    private List<List<ListBean>> list;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<List<ListBean>> getList() {
        return list;
    }

    public void setList(List<List<ListBean>> list) {
        this.list = list;
    }

    /**
     * The resident shown at the top of the page; my_money_url is the wallet page.
     */
    public static class UserBean implements Serializable {

        private String name;
        private String usernum;
        private String address;
        private String avatar;
        private String money;
        private String score;
        private String level;
        private String my_money_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsernum() {
            return usernum;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMy_money_url() {
            return my_money_url;
        }

        public void setMy_money_url(String my_money_url) {
            this.my_money_url = my_money_url;
        }
    }

    /**
     * A menu entry of the page: the same fields as SheQuMainMenuModel.
     */
    public static class ListBean extends SheQuMainMenuModel {
    }
}

/*
 * Carries the age-check settings: three numbered tip slots 0, 1 and 2, each with a status, a text
 * and a title, plus the age limit and the check_age flag. Fields are read and written only through
 * plain getters and setters.
 */
package com.tortevia.pingtai.model;

public class AgeModel {

   /**
    * Status of slot 0; the statuses for slots 1 and 2 are declared further down, and none of the
    * three appears in the sample above.
    */
   private int age_tips_status0;
    /**
     * age_tips0 : 您的订单中包含成人商品仅限成年人购买！年满18岁为成年
     * age_tips_title0 : 年龄认证
     * age_tips1 : 您年满18岁可免除此提示
     * age_tips_title1 : 年龄认证
     * age_tips2 : 离线后不可能会再次登录
     * age_tips_title2 : 离线提醒
     * age_limit_buy : 18
     * check_age : false
     */

    private String age_tips0;
    private String age_tips_title0;
    private String age_tips1;
    private String age_tips_title1;
    private String age_tips2;
    private String age_tips_title2;
    /**
     * age_limit_buy is a double, so the sample value 18 is held as 18.0.
     */
    private double age_limit_buy;
    /**
     * Defaults to false until set, matching the sample.
     */
    private boolean check_age;
    private  int age_tips_status1;
    private  int age_tips_status2;

    /**
     * Each status getter maps to one slot index; there is no array, so a new slot needs its own
     * fields and accessors.
     */
    public int getAge_tips_status0() {
        return age_tips_status0;
    }

    public void setAge_tips_status0(int age_tips_status0) {
        this.age_tips_status0 = age_tips_status0;
    }

    public int getAge_tips_status1() {
        return age_tips_status1;
    }

    public void setAge_tips_status1(int age_tips_status1) {
        this.age_tips_status1 = age_tips_status1;
    }

    public int getAge_tips_status2() {
        return age_tips_status2;
    }

    public void setAge_tips_status2(int age_tips_status2) {
        this.age_tips_status2 = age_tips_status2;
    }

    public String getAge_tips0() {
        return age_tips0;
    }

    public void setAge_tips0(String age_tips0) {
        this.age_tips0 = age_tips0;
    }

    public String getAge_tips_title0() {
        return age_tips_title0;
    }

    public void setAge_tips_title0(String age_tips_title0) {
        this.age_tips_title0 = age_tips_title0;
    }

    public String getAge_tips1() {
        return age_tips1;
    }

    public void setAge_tips1(String age_tips1) {
        this.age_tips1 = age_tips1;
    }

    public String getAge_tips_title1() {
        return age_tips_title1;
    }

    public void setAge_tips_title1(String age_tips_title1) {
        this.age_tips_title1 = age_tips_title1;
    }

    public String getAge_tips2() {
        return age_tips2;
    }

    public void setAge_tips2(String age_tips2) {
        this.age_tips2 = age_tips2;
    }

    public String getAge_tips_title2() {
        return age_tips_title2;
    }

    public void setAge_tips_title2(String age_tips_title2) {
        this.age_tips_title2 = age_tips_title2;
    }

    public double getAge_limit_buy() {
        return age_limit_buy;
    }

    public void setAge_limit_buy(double age_limit_buy) {
        this.age_limit_buy = age_limit_buy;
    }

    /**
     * This boolean getter uses the is prefix, so the bean property reads as check_age.
     */
    public boolean isCheck_age() {
        return check_age;
    }

    public void setCheck_age(boolean check_age) {
        this.check_age = check_age;
    }
}

/*
 * Public-field holder for one address record; defaults is an int flag, and longitude and latitude
 * are doubles, so an unset coordinate reads as 0.0.
 */
package com.tortevia.pingtai.model;

public class NowAdressModel
{
    public String uid;
    public String adress_id;
    public String name;
    public String phone;
    public String zipcode;
    public String province;
    public String city;
    public String area;
    public String adress;
    public String detail;
    public int defaults;
    public double longitude;    //经度
    public double latitude; //纬度
}

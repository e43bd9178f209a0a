/*
 * Keeps the WeChat user's fields under the names of the sns/userinfo answer (openid, headimgurl,
 * unionid), with one plain getter and setter per field. Being Serializable, it can be put in an
 * Intent or Bundle as a whole.
 */
package com.common.business.bean;

import java.io.Serializable;

/**
 * The WeChat user (WeChat's sns/userinfo answer), kept for binding and completing an account.
 */
public class WXUserInfoBean implements Serializable {
    private String openid;
    private String nickname;
    /**
     * sex is kept as a number code, not text, and is 0 until set.
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    /**
     * headimgurl holds the URL of the user's avatar image and is null until set.
     */
    private String headimgurl;
    private String unionid;

    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getHeadimgurl() { return headimgurl; }
    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
}

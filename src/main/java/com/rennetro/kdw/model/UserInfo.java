/*
 * Serializable user profile with public fields. The int fields, such as vip and percent, default
 * to 0 when not set, while money is held as a string.
 */
package com.rennetro.kdw.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String name;
    public String account;
    public String nick;
    public String uid;
    public String sex;
    public String avatar;
    public String mail;
    public String mobile;
    public int upgrade;
    public int vip;
    public int percent;
    public int yz;
    public String card;
    public String money;
}

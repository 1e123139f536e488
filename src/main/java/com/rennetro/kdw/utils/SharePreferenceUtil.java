/*
 * Reads and writes app settings and a cached user profile in a single private SharedPreferences
 * file. Every method opens that same file by name, so keys written by one method are visible to
 * all others. For example, putString("uid", ...) replaces the uid stored by putUserInfo. Each
 * write commits synchronously and returns whether the commit succeeded.
 */
package com.rennetro.kdw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennetro.kdw.model.UserInfo;

public class SharePreferenceUtil {
    /**
     * Every getter and setter below opens this one file, so all keys share one namespace.
     */
    public static final String PREFERENCE_NAME = "YooXunBox";

    public static boolean getBoolean(Context context, String key) {
        // A key that was never stored reads as true, not false.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static boolean putBoolean(Context context, String key, boolean isYes) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, isYes);
        // commit writes synchronously on the calling thread and returns false if the write fails.
        return edit.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        return sp.getString(key, "");
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        return edit.commit();
    }

    /**
     * userInfo must be non-null. Its fourteen fields go into one editor and one commit, so they
     * are saved together or not at all.
     */
    public static boolean putUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString("account", userInfo.account);
        edit.putString("avatar", userInfo.avatar);
        edit.putString("money", userInfo.money);
        edit.putString("sex", userInfo.sex);
        edit.putString("mobile", userInfo.mobile);
        edit.putString("mail", userInfo.mail);
        edit.putString("uid",userInfo.uid);
        edit.putString("nick",userInfo.nick);
        edit.putInt("vip",userInfo.vip);
        edit.putInt("percent",userInfo.percent);
        edit.putInt("upgrade",userInfo.upgrade);
        edit.putString("card",userInfo.card);
        edit.putString("name",userInfo.name);
        edit.putInt("yz",userInfo.yz);
        return edit.commit();
    }

    /**
     * Builds a fresh UserInfo from the stored keys. When nothing has been saved, every string
     * field is empty and every int field is 0.
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        UserInfo info = new UserInfo();
        info.account = sp.getString("account", "");
        info.avatar = sp.getString("avatar", "");
        info.money = sp.getString("money", "");
        info.sex = sp.getString("sex", "");
        info.mobile = sp.getString("mobile", "");
        info.mail = sp.getString("mail", "");
        info.uid=sp.getString("uid","");
        info.nick=sp.getString("nick","");
        info.card=sp.getString("card","");
        info.name=sp.getString("name","");
        info.vip=sp.getInt("vip",0);
        info.percent=sp.getInt("percent",0);
        info.upgrade=sp.getInt("upgrade",0);
        info.yz=sp.getInt("yz",0);
        return info;
    }
    public static int  getInt(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, the same default getUserInfo uses for its int fields.
        return sp.getInt(key,0);
    }

    public static boolean putInt(Context context,String key,int value){
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        return edit.commit();
    }
}

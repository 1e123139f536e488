/*
 * Lazily created singleton holding six strings read once from the app's string resources: GAME,
 * KEY, URL, QQID, WXID and SECRET. init(context) must be called with a real context before
 * getInstance(), because getInstance passes null and the constructor reads resources from its
 * context. Later init calls return the first instance and ignore their context.
 */
package com.rennetro.kdw.utils;

import android.content.Context;
import android.content.res.Resources;

import com.rennetro.kdw.R;

/**
 * 获取配置信息
 */

public class ConfigInfo {
    private String GAME;
    private String KEY;
    private String URL;
    private String QQID;
    private String WXID;
    private String SECRET;

    private static ConfigInfo config;

    /**
     * All values are read in this one pass, so they are fixed for the life of the instance.
     */
    private ConfigInfo(Context context) {
        Resources resources = context.getResources();
        this.GAME = resources.getString(R.string.game);
        this.KEY = resources.getString(R.string.key);
        this.URL = resources.getString(R.string.url);
        this.QQID = resources.getString(R.string.QQID);
        this.WXID = resources.getString(R.string.WXID);
        this.SECRET = resources.getString(R.string.SECRET);
    }

    /**
     * 获取应用标识id
     *
     * @return
     */
    public String getGAME() {
        return GAME;
    }

    /**
     * 签名秘钥
     *
     * @return
     */
    public String getKEY() {
        return KEY;
    }

    /**
     * 应用基础地址
     *
     * @return
     */
    public String getURL() {
        return URL;
    }


    /**
     * 获取QQ分享id
     *
     * @return
     */
    public String getQQID() {
        return QQID;
    }

    /**
     * 获取微信分享id
     *
     * @return
     */
    public String getWXID() {
        return WXID;
    }

    public String getSECRET() {
        return SECRET;
    }

    public static ConfigInfo getInstance() {

        return init(null);
    }

    /**
     * The context is used only by the call that creates the instance; every later call just
     * returns it.
     */
    public static ConfigInfo init(Context context) {
        if (config == null) {
            synchronized (ConfigInfo.class) {
                if (config == null) {
                    config = new ConfigInfo(context);
                }
            }
        }
        return config;
    }
}

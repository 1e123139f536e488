/*
 * Value object for a share action. The constructor sets all four fields once and they are read
 * only through getters. There are no null checks, so a null argument comes back as null.
 */
package com.rennetro.kdw.model;

public class ShareInfo {
    //标题
    private String title;
    //内容
    private String msg;
    //图标
    private String iconUrl;
    //地址
    private String url;

    public ShareInfo(String title, String msg, String iconUrl, String url) {
        this.title = title;
        this.msg = msg;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Theme entry whose src, active, id and url are fixed at construction. They are exposed only
 * through getters, so callers cannot change them afterwards.
 */
package com.rennetro.kdw.model;

public class Model01_theme {
    private String src;
    private String active;
    private String id;
    private String url;
    private String game;

    public Model01_theme(String src, String active, String id, String url) {
        this.src = src;
        this.active = active;
        this.id = id;
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    public String getActive() {
        return active;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

}

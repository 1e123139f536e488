/*
 * Banner entry whose five public fields are set together by the constructor and can still be
 * reassigned afterwards.
 */
package com.rennetro.kdw.model;

public class Model01_banner {

    public String src;
    public String active;
    public String id;
    public String url;
    public String game;

    public Model01_banner(String src, String active, String id, String url, String game) {
        this.src = src;
        this.active = active;
        this.id = id;
        this.url = url;
        this.game = game;
    }
}

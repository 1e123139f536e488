/*
 * Holder for a response whose data is a list rather than a single object. Each Data entry carries
 * display text, a link and a nested GameList. The JSON key "class" maps to gameClass because class
 * is a reserved word in Java.
 */
package com.rennetro.kdw.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model01 {
    public int code;
    public String message;

    public List<Data> data;

    public static class Data {
        public String icon;
        public String name;

        public String title;
        public String id;

        public String url;
        public String theme;
        public String digest;

        public List<GameList> list;
    }

    public static class GameList {
        public String id;
        public String name;
        public String src;
        public String icon;
        public String intro;
        public String active;
        public String url;
        @SerializedName("class")
        public String gameClass;
        public String game;
    }

}

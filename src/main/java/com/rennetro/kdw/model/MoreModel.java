/*
 * Holder for a titled, paged game list response. The gameList entries map the JSON keys "package"
 * and "class" onto packageName and gameClass, since both are Java keywords. ish5 is an int, while
 * size, score and downcount stay strings.
 */
package com.rennetro.kdw.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreModel {

    public int code;
    public Data data;

    public static class Data {

        public String title;
        public int page;
        public int total;
        public List<gameList> list;

    }

    public static class gameList {

        public String filePath;
        public String url;
        public String size;
        public String id;
        @SerializedName("package")
        public String packageName;
        public String icon;
        public String score;
        public String name;
        public String downcount;
        @SerializedName("class")
        public String gameClass;
        public int ish5;

    }
}

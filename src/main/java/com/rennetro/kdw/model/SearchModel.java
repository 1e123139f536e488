/*
 * Holder for a titled, paged search result. Each searchList entry keeps its display values as
 * strings, holds ish5 as an int, and takes gameClass from the JSON key "class", which Java
 * reserves.
 */
package com.rennetro.kdw.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModel {

    public int code;
    public Data data;


    public static class Data {

        public String title;
        public List<searchList> list;
        public int page;
        public int total;

    }

    public static class searchList {

        public String icon;
        public String id;
        public String name;
        public String score;
        public String downcount;
        @SerializedName("class")
        public String gameClass;
        public int ish5;
        public String size;


    }
}

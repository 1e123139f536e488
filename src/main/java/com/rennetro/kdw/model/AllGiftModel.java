/*
 * Public-field holder for a paged gift response: a result code, then Data with a total, a page
 * number and GiftList entries whose values are all kept as strings.
 */
package com.rennetro.kdw.model;

import java.util.List;

public class AllGiftModel {

    public int code;
    public Data data;


    public static class Data {

        public int total;
        public int page;
        public List<GiftList> list;


    }

    /**
     * Every field is a String, including num and time, so callers must parse them if they need
     * numbers.
     */
    public static class GiftList {
        public String title;
        public String name;
        public String num;
        public String color;
        public String icon;
        public String game;
        public String id;
        public String time;
        public String type;
    }

}

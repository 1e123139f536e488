/*
 * Holder for a paged notice list. Notice is a non-static inner class, so creating one directly
 * needs an enclosing Model03 instance.
 */
package com.rennetro.kdw.model;

import java.util.List;

public class Model03 {

    public int code;

    public Data data;


    public static class Data {
        public List<Notice> list;
        public int total;
        public int page;
    }

    public class Notice {

        public String color;
        public String id;
        public String title;
        public String time;
        public String type;
        public String game;
        public String icon;


    }

}

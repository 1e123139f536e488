/*
 * Holder for a service list response: a result code, then Data wrapping serviceList entries. Here
 * color is held as an int, unlike the string color fields in the other models.
 */
package com.rennetro.kdw.model;

import java.util.List;

public class Model02 {

    public int code;
    public Data data;

    public static class Data {
        public List<serviceList> list;
    }

    public static class serviceList {
        public String button;
        public int color;
        public String icon;
        public String id;
        public String name;
        public String server;
        public String time;
    }

}

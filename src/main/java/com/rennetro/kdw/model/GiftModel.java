/*
 * Holder for a paged gift response with a result code and Data. Its GiftList items carry their own
 * string code field, unlike AllGiftModel's entries.
 */
package com.rennetro.kdw.model;

import java.util.List;

public class GiftModel {

    public int code;
    public Data data;


    public static class Data {

        public int total;
        public int page;
        public List<GiftList> list;

    }

    public static class GiftList {
        public String code;
        public String icon;
        public String id;
        public String name;
        public String time;
    }

}

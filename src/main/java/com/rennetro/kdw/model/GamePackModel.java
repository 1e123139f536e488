/*
 * Holder for a game pack list: a result code, then Data with a total and PackInfo entries. Only
 * PackInfo is Serializable, so a single entry can be handed on through Java serialization while
 * the outer classes cannot.
 */
package com.rennetro.kdw.model;

import java.io.Serializable;
import java.util.List;

public class GamePackModel {

    public int code;
    public Data data;


    public static class Data {

        public int total;
        public List<PackInfo> list;


    }

    public static class PackInfo implements Serializable {

        public int percent;
        public int receive;
        public String gift;
        public String icon;
        public String game;
        public String id;
        public String name;

    }
}

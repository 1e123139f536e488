/*
 * Detail response model that doubles as a multi-item adapter entry. The constructor pairs one of
 * the type constants with a Data object, and getItemType reports that constant so the adapter can
 * pick a layout. Data bundles a game description, gift and notice lists that each carry a more
 * flag, and share text. The Gson annotations map the JSON keys "class" and "package", both
 * reserved words in Java, onto gameClass and packageName.
 */
package com.rennetro.kdw.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameShowModel implements MultiItemEntity {

    /**
     * The values 2, 3 and 4 are what getItemType returns for instances built with these constants.
     */
    public static final int PACKAGE = 3;
    public static final int GAME = 2;
    public static final int NOTICE = 4;
    /**
     * The constructor sets only type and data, so code stays 0 on instances built that way.
     */
    public int code;
    public Data data;

    private int type;


    public GameShowModel(int type, Data data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return type;
    }


    public static class Data {

        public Game game;
        public Gift gift;
        public Notice notice;
        public Share share;


    }

    public static class Game {

        public String content;
        public String url;
        public String size;
        public String icon;
        public int ish5;
        public String score;
        @SerializedName("class")
        public String gameClass;
        public String name;
        public String downcount;
        public String time;
        @SerializedName("package")
        public String packageName;
        public String id;
        public String version;
        public String poster;
        public String video;
        /**
         * Unlike the other list fields this is declared as ArrayList, so it is filled with that
         * concrete type.
         */
        public ArrayList<String> banner;

    }

    public static class Gift {
        public int more;
        public List<GiftList> list;

    }

    public static class GiftList {

        public int percent;
        public String gift;
        public String id;
        public String type;
        public int receive;
    }

    public static class Notice {

        public int more;
        public List<NoticeList> list;

    }

    public static class NoticeList {

        public String color;
        public String id;
        public String title;
        public String button;
    }

    public static class Share {

        public String title;
        public String url;
        public String digest;
        public String icon;

    }
}

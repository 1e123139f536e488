/*
 * List entity whose getItemType always returns 0, so every instance shares one view type; its
 * private fields have no accessors.
 */
package com.rennetro.kdw.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GameShow implements MultiItemEntity {

    private String Context;
    private List<String> Uris;

    private String packageName;

    private int progress;
    private int percent;

    @Override
    public int getItemType() {
        return 0;
    }
}

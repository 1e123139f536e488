/*
 * Replacement for BaseRecyclerViewAdapterHelper's MultiItemEntity, written from the app's
 * callers: an item that names its row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

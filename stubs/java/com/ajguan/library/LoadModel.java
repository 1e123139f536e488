/*
 * Replacement for EasyRefreshLayout's LoadModel, written from the app's callers: load-more on
 * (COMMON_MODEL) or off (NONE).
 */
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, NONE
}

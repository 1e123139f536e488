/*
 * Replacement for Banner's page-click listener, written from the app's callers.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

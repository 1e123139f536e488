/*
 * Replacement for AlphaTabsIndicator's tab listener (the name's spelling is the app's), written
 * from the app's callers.
 */
package com.yinglan.alphatabs;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}

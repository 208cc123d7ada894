package com.wang.lan.mei;

/**
 * Ids of the views that the screens look up.
 */
public final class ViewIds {

    public static final int topBar = R.id.topBar;
    public static final int list = R.id.list;

    private ViewIds() {
    }
}

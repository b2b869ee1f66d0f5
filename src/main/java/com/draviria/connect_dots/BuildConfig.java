package com.draviria.connect_dots;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

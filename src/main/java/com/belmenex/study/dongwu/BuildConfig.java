package com.belmenex.study.dongwu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

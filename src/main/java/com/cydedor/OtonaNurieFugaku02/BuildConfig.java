package com.cydedor.OtonaNurieFugaku02;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

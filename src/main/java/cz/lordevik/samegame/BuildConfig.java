package cz.lordevik.samegame;

public final class BuildConfig {public final static boolean DEBUG = false; }

package fr.dratetro;

/** The app's build constants: a release build. Written by hand; nothing generates it. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}

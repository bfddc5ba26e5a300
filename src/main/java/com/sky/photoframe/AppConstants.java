package com.sky.photoframe;

/**
 * Holds the constants used in this app.
 */
public class AppConstants {

    /**
     * Same text as appName.
     */
    public static String logTag = "SpaceEffect";
    public static String appName = "SpaceEffect";
}// end class

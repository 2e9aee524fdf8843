/*
 * Holds shared string constants in one class: a first-entry flag key, tag strings for the app's
 * fragments, and the ids for its ad placements. None of it has behaviour, so other code reads
 * these values directly.
 */
package com.pririlor;

public class Constants {
    public static final String IS_FIRST_IN = "is_first_in";

    /**
     * Keys for fragment tags.
     */
    public static final String FRAGMENT_NUMBER = "fragment_number";
    public static final String FRAGMENT_SET = "fragment_set";
    public static final String FRAGMENT_CAMERA = "fragment_camera";

    public static final String FRAGMENT_CHOOSE_LEVEL = "fragment_level";
    public static final String FRAGMENT_CHOOSE_LEVEL_FOR_MOVE = "fragment_level_for_move";
    public static final String FRAGMENT_MOVE_PUZZLE = "fragment_move_puzzle";

    //广告
    public static final String APPID = "YOUR_APP_ID"; //APPID
    public static final String BannerPosID = "YOUR_BANNER_POS_ID";
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";

}

/*
 * Holds two string keys and three distinct int constants, 0, 1 and 2, shared through public static
 * fields.
 */
package com.pririlor.bean;

public class Constans {

    public static final String KEY_TAB = "keytab";
    public static final String KEY_TAB2 = "keytab2";

    public static final int IMAGE_CAERMA = 0;
    public static final int IMAGE_XIANGCE = 1;
    public static final int IMAGE_TU = 2;


}

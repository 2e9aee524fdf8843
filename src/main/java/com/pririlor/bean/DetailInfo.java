package com.pririlor.bean;

/**
 * One entry of a knowledge topic; image is the name of a drawable, or null.
 */
public class DetailInfo {

    public String title;
    public String content;
    public String image;
}

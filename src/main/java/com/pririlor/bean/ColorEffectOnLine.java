/*
 * Describes one filter entry: a title, a thumbnail given either as a string or as a resource id,
 * and an array of sub-images that can be cycled through. A cursor, curPosition, advances with
 * incrementImageId and is wrapped by a modulo when read, so cycling repeats rather than running
 * past the array. Which fields are filled depends on the constructor used. needVIP decides access
 * from the title alone.
 */
package com.pririlor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 滤镜的Item，绑定多个图片的时候使用
 */
public class ColorEffectOnLine {

    private String title;
    private String thumbnail;

    private String[] subImage;
    private int[] defaultSubImage;

    private int defaultThumbnail;//默认的资源图片id

    /**
     * This is never reset, so it keeps growing. Only getCurrentImageId maps it back into range.
     */
    private int curPosition = 0;


    /**
     * subImage stays null here, so getCurrentImageId, hasMultiImage and isEmpty throw a
     * NullPointerException for entries built this way.
     */
    public ColorEffectOnLine(String title, String thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public ColorEffectOnLine(String title, String thumbnail, String[] subImage) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.subImage = subImage;
    }


    public ColorEffectOnLine(String title, int defaultThumbnail, String[] subImage) {
        this.title = title;
        this.subImage = subImage;
        this.defaultThumbnail = defaultThumbnail;
    }

    public int[] getDefaultSubImage() {
        return defaultSubImage;
    }

    public void setDefaultSubImage(int[] defaultSubImage) {
        this.defaultSubImage = defaultSubImage;
    }

    public int getDefaultThumbnail() {
        return defaultThumbnail;
    }

    public void setDefaultThumbnail(int defaultThumbnail) {
        this.defaultThumbnail = defaultThumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailId() {
        return thumbnail;
    }

    public String[] getSubImage() {
        return subImage;
    }

    /**
     * @return 如果只有一张图片，就返回第一张的Id, 如果有多张，就返回当前位置的Id
     */
    public String getCurrentImageId() {
        // For example, with 3 sub-images and curPosition 5, 5 % 3 gives index 2. An empty array
        // throws an ArithmeticException here.
        return subImage[curPosition % subImage.length];
    }

    /**
     * 切换到下一张图片
     */
    public void incrementImageId() {
        curPosition++;
    }

    /**
     * 含有多张图片（动态的）
     */
    public boolean hasMultiImage() {
        return subImage.length > 1;
    }

    /**
     * 当前是否需要vip权限
     */
    public boolean needVIP() {
        // The match is exact and case-sensitive, so only the titles Paper and Leather return true.
        List<String> list = new ArrayList<>();
        list.add("Paper");
        list.add("Leather");
        if (list.contains(this.title)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEmpty() {
        // This counts only the length, so an array holding null entries still counts as not empty.
        if (this.getSubImage().length == 0) {
            return true;
        }
        return false;
    }
}

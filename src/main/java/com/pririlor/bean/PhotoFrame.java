/*
 * Describes a photo frame: its image given either as a string or as a resource id, its size and a
 * thumbnail. Fields are public. Each of the three filling constructors sets a different subset;
 * fields it skips stay null or 0.
 */
package com.pririlor.bean;

import java.io.Serializable;

public class PhotoFrame implements Serializable{

    public String frameImg;//显示在画面上


    /**
     * The frame's width and height, stored exactly as given; no units are applied here.
     */
    public int frameWidth;
    public int frameHeight;

    public String thumbnail;//图片的缩略图
    public int defaultThumbnail;
    public int defaultFrameImg;//显示在画面上

    public PhotoFrame() {
    }

    public PhotoFrame(String frameImg, String thumbnail, int frameWidth, int frameHeight, int defaultThumbnail,int defaultFrameImg) {
        this.frameImg = frameImg;
        this.thumbnail = thumbnail;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.defaultThumbnail = defaultThumbnail;
        this.defaultFrameImg = defaultFrameImg;
    }

    /**
     * This leaves thumbnail null and defaultFrameImg at 0.
     */
    public PhotoFrame(String frameImg,  int frameWidth, int frameHeight, int defaultThumbnail) {
        this.frameImg = frameImg;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.defaultThumbnail = defaultThumbnail;
    }


    /**
     * This leaves frameImg and thumbnail null, so the frame is identified only by its resource
     * ids.
     */
    public PhotoFrame(int defaultFrameImg,  int frameWidth, int frameHeight, int defaultThumbnail) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.defaultThumbnail = defaultThumbnail;
        this.defaultFrameImg = defaultFrameImg;
    }

    @Override
    public String toString() {
        // The output leaves out both default resource ids.
        return "PhotoFrame{" +
                "frameImg='" + frameImg + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", frameWidth=" + frameWidth +
                ", frameHeight=" + frameHeight +
                '}';
    }
}

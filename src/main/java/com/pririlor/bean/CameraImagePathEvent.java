/*
 * Holds one image path string in a public field set by its constructor.
 */
package com.pririlor.bean;

public class CameraImagePathEvent {
    public String imagePath;

    public CameraImagePathEvent(String imagePath) {
        this.imagePath = imagePath;
    }



}

/*
 * Message carrying a chosen tattoo: its Bitmap, a category string and an int position, with plain
 * getters and setters. The Bitmap reference is stored as passed, so the sender and any reader
 * share the same pixel object.
 */
package com.pririlor.event;

import android.graphics.Bitmap;

public class TattooSelectedEvent {
    private Bitmap tattooBitmap;
    private String mTattooCategory;
    private int position;

    public TattooSelectedEvent(Bitmap tattooBitmap, String tattooCategory, int position){
        this.tattooBitmap = tattooBitmap;
        this.mTattooCategory = tattooCategory;
        this.position = position;
    }

    public String getmTattooCategory() {
        return mTattooCategory;
    }

    public void setmTattooCategory(String mTattooCategory) {
        this.mTattooCategory = mTattooCategory;
    }

    public Bitmap getTattooBitmap() {
        return tattooBitmap;
    }

    public void setTattooBitmap(Bitmap tattooBitmap) {
        this.tattooBitmap = tattooBitmap;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

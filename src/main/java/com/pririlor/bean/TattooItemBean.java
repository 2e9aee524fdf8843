/*
 * Describes one tattoo library item by a drawable resource id. It also has a flag marking the item
 * that opens the gallery picker.
 */
package com.pririlor.bean;

/**
 * @description 纹身库中需要显示的纹身图片
 */
public class TattooItemBean {

    private int resId;

    /**
     * 是否是点击选择的图标,显示选择出入口的加号
     */
    private boolean isGalleryIcon;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * isGalleryIcon stays false, so this builds an ordinary library item.
     */
    public TattooItemBean(int resId) {
        this.resId = resId;
    }

    public TattooItemBean(int resId, boolean isGalleryIcon) {
        this.resId = resId;
        this.isGalleryIcon = isGalleryIcon;
    }

    public boolean isGalleryIcon() {
        return isGalleryIcon;
    }

    public void setGalleryIcon(boolean galleryIcon) {
        isGalleryIcon = galleryIcon;
    }
}

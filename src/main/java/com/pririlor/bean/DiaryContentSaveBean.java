package com.pririlor.bean;

import java.io.Serializable;

/**
 * A saved diary picture: the PNG's path and the time it was saved.
 */
public class DiaryContentSaveBean implements Serializable {

    private String imagePath;
    private long createTime;

    public DiaryContentSaveBean(String imagePath, long createTime) {
        this.imagePath = imagePath;
        this.createTime = createTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getCreateTime() {
        return createTime;
    }
}

package com.pririlor.bean;

import java.io.Serializable;

/**
 * One diary of a tab: its creation time is its id and the cache key of its days.
 */
public class DiaryShowBean implements Serializable {

    private long creatTime;
    private String name;
    private String imagePath;

    public DiaryShowBean(long creatTime, String name, String imagePath) {
        this.creatTime = creatTime;
        this.name = name;
        this.imagePath = imagePath;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

/*
 * Holds a creation time and a title for one diary tab. It is Serializable with a fixed id.
 */
package com.pririlor.bean;

import java.io.Serializable;

public class DiaryTabShowBean implements Serializable {

    /**
     * A fixed id keeps previously serialized instances readable after compatible changes to the
     * class, as long as this value stays the same.
     */
    private static final long serialVersionUID = 2906642554793891322L;

    private long crateTime;
    private String title;

    public DiaryTabShowBean(long crateTime,String title){
        this.crateTime = crateTime;
        this.title = title;
    }

    public long getCrateTime() {
        return crateTime;
    }

    public void setCrateTime(long crateTime) {
        this.crateTime = crateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DiaryTabShowBean{" +
                "crateTime=" + crateTime +
                ", title='" + title + '\'' +
                '}';
    }
}

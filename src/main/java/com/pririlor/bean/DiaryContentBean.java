/*
 * Holds one diary entry: lists of image paths and text contents, a creation time and an optional
 * note. Serializable so it can be stored or passed as a whole.
 */
package com.pririlor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DiaryContentBean implements Serializable {

    /**
     * Starts empty, so getImagePaths never returns null unless the setter is given null.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private long mCreateTime;
    private ArrayList<String> mContents = new ArrayList<>();
    private String note;


    /**
     * The constructor copies the given entries into its own lists, so later changes to the
     * caller's lists do not reach this bean. A null or empty argument leaves that list empty. The
     * note stays null until setNote is called.
     */
    public DiaryContentBean(ArrayList<String> pathList, long createTime , ArrayList<String> content) {
        if(pathList != null && pathList.size() > 0){
            imagePaths.addAll(pathList);
        }
        if(content != null && content.size() > 0){
            mContents.addAll(content);
        }
        mCreateTime = createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Unlike the constructor, this setter keeps the given list itself rather than a copy.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public long getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    /**
     * Returns the live list, so changes made by the caller change this bean.
     */
    public ArrayList<String> getmContents() {
        return mContents;
    }

    public void setmContents(ArrayList<String> mContents) {
        this.mContents = mContents;
    }

    @Override
    public String toString() {
        return "DiaryContentBean{" +
                "imagePaths=" + imagePaths +
                ", mCreateTime=" + mCreateTime +
                ", mContents=" + mContents +
                ", note='" + note + '\'' +
                '}';
    }
}

package com.pririlor.bean;

import java.util.ArrayList;

/**
 * A knowledge topic as Gson reads it from its JSON asset: a title and its entries.
 */
public class DetailConfigBean {

    public String title;
    private ArrayList<DetailInfo> data;

    public String getTitle() {
        return title;
    }

    public ArrayList<DetailInfo> getData() {
        return data;
    }
}

package com.pririlor.bean;

/**
 * A category title in CategoryImageFactory.
 */
public class TitleShowBean {

    private String title;

    public TitleShowBean(String title) {
        this.title = title;
    }
}

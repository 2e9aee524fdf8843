/*
 * Mutable holder for one Typeface, set in the constructor and replaceable through the setter.
 */
package com.pririlor.bean;

import android.graphics.Typeface;

/**
 * Holds a Typeface object.
 */
public class TextFontBean {
    private Typeface textFont;

    public TextFontBean(Typeface textFont) {
        this.textFont = textFont;
    }

    public Typeface getTextFont() {
        return textFont;
    }

    public void setTextFont(Typeface textFont) {
        this.textFont = textFont;
    }
}

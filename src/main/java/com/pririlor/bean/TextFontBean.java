package com.pririlor.bean;

import android.graphics.Typeface;

/**
 * Holds a Typeface object; despite the accessor names, no font name string is stored.
 */
public class TextFontBean {
    private Typeface textFont;

    public TextFontBean(Typeface textFont) {
        this.textFont = textFont;
    }

    public Typeface getTextFontName() {
        return textFont;
    }

    public void setTextFontName(Typeface textFont) {
        this.textFont = textFont;
    }
}

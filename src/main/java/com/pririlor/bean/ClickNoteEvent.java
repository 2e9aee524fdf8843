/*
 * Holds one public boolean, isLong, set once through its constructor.
 */
package com.pririlor.bean;

public class ClickNoteEvent {
    public boolean isLong;

    public ClickNoteEvent(boolean isLong) {
        this.isLong = isLong;
    }
}

/*
 * Message carrying one mutable public color string, set once at construction.
 */
package com.pririlor.event;

public class ColorShowSelectedEvent {
    public String color;

    public ColorShowSelectedEvent(String color) {
        this.color = color;
    }
}

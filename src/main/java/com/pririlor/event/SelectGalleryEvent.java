/*
 * Marker message with no fields; only its type carries meaning.
 */
package com.pririlor.event;

public class SelectGalleryEvent {
    public SelectGalleryEvent(){

    }
}

/*
 * Message carrying one public PhotoFrame reference, stored as given.
 */
package com.pririlor.event;

import com.pririlor.bean.PhotoFrame;

public class FrameChangedEvent {
    public PhotoFrame frame;

    public FrameChangedEvent(PhotoFrame frame) {
        this.frame = frame;
    }
}

/*
 * Message carrying one mutable public long timestamp set at construction.
 */
package com.pririlor.event;

public class IntoJinianbeiDiaryEvent {
    public long currentTime;

    public IntoJinianbeiDiaryEvent(long currentTime) {
        this.currentTime = currentTime;
    }
}

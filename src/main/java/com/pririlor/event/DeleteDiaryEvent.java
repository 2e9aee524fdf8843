/*
 * Message carrying a single mutable public long timestamp set at construction.
 */
package com.pririlor.event;

public class DeleteDiaryEvent {
    public long currentTime;

    public DeleteDiaryEvent(long currentTime) {
        this.currentTime = currentTime;
    }
}

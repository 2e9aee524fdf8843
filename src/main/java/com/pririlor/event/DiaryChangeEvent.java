/*
 * Message bundling a fengmianPath string, a long currentTime and a name, each a public mutable
 * field set in the constructor.
 */
package com.pririlor.event;

public class DiaryChangeEvent {
    public String fengmianPath;
    public long currentTime;
    public String name;
    public DiaryChangeEvent(String fengmianPath, long currentTime, String name) {
        this.fengmianPath = fengmianPath;
        this.currentTime = currentTime;
        this.name = name;
    }
}

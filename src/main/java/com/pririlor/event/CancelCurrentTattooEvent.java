/*
 * Marker message with no fields; only its type distinguishes it from other events.
 */
package com.pririlor.event;

//取消当前选择的纹身图
public class CancelCurrentTattooEvent {
    public CancelCurrentTattooEvent(){

    }
}

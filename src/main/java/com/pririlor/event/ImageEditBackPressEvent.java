/*
 * Marker message with no fields; only its type carries the signal.
 */
package com.pririlor.event;

//点击返回拍照页面
public class ImageEditBackPressEvent {
    public ImageEditBackPressEvent(){

    }
}

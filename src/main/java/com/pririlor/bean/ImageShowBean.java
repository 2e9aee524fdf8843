package com.pririlor.bean;

/**
 * An image of a body category in CategoryImageFactory; its lists stay empty.
 */
public class ImageShowBean {
}

/*
 * Empty class with no fields; only its type carries any meaning.
 */
package com.pririlor.bean;

public class CancelCurrentTattooEvent {
}

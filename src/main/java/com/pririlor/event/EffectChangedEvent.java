/*
 * Message carrying one public ColorEffectOnLine reference, stored as given without copying.
 */
package com.pririlor.event;

import com.pririlor.bean.ColorEffectOnLine;

public class EffectChangedEvent {
    public ColorEffectOnLine effect;

    public EffectChangedEvent(ColorEffectOnLine effect) {
        this.effect = effect;
    }
}

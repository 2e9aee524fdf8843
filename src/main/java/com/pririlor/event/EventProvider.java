/*
 * Static, non-instantiable front for EventBus's process-wide default bus; getInstance, post and
 * postSticky all act on that one shared bus.
 */
package com.pririlor.event;

import org.greenrobot.eventbus.EventBus;

public final class EventProvider {
    private static EventBus sEventBus = EventBus.getDefault();
    public static final String TAG = "EventProvider";

    private EventProvider() {

    }

    public static EventBus getInstance() {
        return sEventBus;
    }

    public static void post(Object o) {
        sEventBus.post(o);
    }

    /**
     * Besides delivering now, the bus keeps the latest event of this type so subscribers that
     * register later still receive it.
     */
    public static void postSticky(Object o) {
        sEventBus.postSticky(o);
    }
}

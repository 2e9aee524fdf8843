/*
 * Checks that back on FullScreenActivity posts an ImageEditBackPressEvent on the default EventBus
 * instead of finishing the screen. The test class subscribes itself and counts the events it
 * receives in mBackPresses.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pririlor.event.ImageEditBackPressEvent;
import com.pririlor.ui.FullScreenActivity;
import com.pririlor.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class FullScreenTest extends AppTestBase {
    private int mBackPresses;

    @Subscribe
    public void onBackPress(ImageEditBackPressEvent event) {
        mBackPresses++;
    }

    @Test
    public void backIsPostedInsteadOfClosing() {
        MainActivity main = startMain();
        FullScreenActivity.toImageDetaiActivity(main);
        FullScreenActivity screen = startNext(main, FullScreenActivity.class);
        // The subscriber is registered only around the back press and unregistered in finally, so
        // the default bus keeps no reference to this test even if the press throws.
        EventBus.getDefault().register(this);
        try {
            screen.onBackPressed();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, mBackPresses);
        assertFalse(screen.isFinishing());
    }
}

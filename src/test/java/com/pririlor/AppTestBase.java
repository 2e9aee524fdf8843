package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pririlor.ui.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app's screens as the app starts them, and ends every one after the test, so no
 * fragment or dialog of one test stays on the EventBus for the next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @After
    public void endScreens() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        Collections.reverse(mControllers);
        for (ActivityController<?> controller : mControllers) {
            leave(controller);
        }
    }

    protected MainActivity startMain() {
        return start(MainActivity.class, new Intent());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        mControllers.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that from asked for last, and checks that it is of that type. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = nextStarted(from).intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The activity that from asked for last; Robolectric keeps it in two lists, both taken here. */
    protected static ShadowActivity.IntentForResult nextStarted(Activity from) {
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Ends the activity as leaving it does: its onDestroy runs. */
    protected void leave(Activity activity) {
        for (ActivityController<?> controller : mControllers) {
            if (controller.get() == activity) {
                leave(controller);
            }
        }
    }

    private static void leave(ActivityController<?> controller) {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs what the main thread has due, layout and drawing included. */
    protected static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    protected static void pressLong(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        ShadowLooper.idleMainLooper(2L * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row of a list whose TextView with textId shows text. */
    protected static View row(RecyclerView list, int textId, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * PictureSelector opens nothing twice within 800 ms; each test opens it at once, as a person
     * would after looking.
     */
    protected static void letPickerOpen() throws Exception {
        Field lastClickTime = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
    }

    /** Answers the picker that activity opened last, with requestCode, with the image at path. */
    protected static void pick(Activity activity, int requestCode, String path) {
        ShadowActivity.IntentForResult picker = nextStarted(activity);
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(requestCode, picker.requestCode);
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        idle();
    }

    /** A small PNG of one colour in the app's files folder. */
    protected static String png(Activity activity, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}

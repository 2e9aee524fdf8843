/*
 * Drives DiaryActivity, the editor that puts a picture and text on a page and saves the page as an
 * image file. openEditor opens it over the main screen with a creation time, and that time becomes
 * the cache key for the saved pages: opening it again with 42 shows the two pages saved under
 * "42". tapDone, save and drag feed raw touches and dialog clicks to the views. drawn and
 * darkAwayFromPicture render a view to a bitmap and count dark pixels outside the centred picture,
 * which tells whether text was drawn.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlor.bean.DiaryContentSaveBean;
import com.pririlor.ui.DiaryActivity;
import com.pririlor.ui.MainActivity;
import com.pririlor.utils.CacheUtil;
import com.pririlor.widget.TouchImageViewNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

public class DiaryEditorTest extends AppTestBase {

    /** Nothing in the app opens the editor: it is opened over the main screen with its extras. */
    private DiaryActivity openEditor(long time) {
        MainActivity main = startMain();
        main.startActivity(new Intent(main, DiaryActivity.class)
                .putExtra(DiaryActivity.CREATE_TIME, time).putExtra(DiaryActivity.TITLE_NAME, "熊童子"));
        return startNext(main, DiaryActivity.class);
    }

    /**
     * Down, move and up all happen at one height, so a drag from 200 to 350 asks for a 150 pixel
     * shift to the right and nothing vertical.
     */
    private static void drag(View view, float fromX, float toX, float y) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
    }

    /** Taps the 完成 control at the top right corner of the edit area. */
    private static void tapDone(Activity activity) {
        FrameLayout area = activity.findViewById(R.id.diaryEditContainer);
        // The last child of the edit area is taken as the piece being edited, so this relies on
        // each newly added picture or text being appended at the end.
        View image = area.getChildAt(area.getChildCount() - 1);
        // The touch lands 4 pixels in from the right and top edges, where the 完成 control sits;
        // down and up at one spot make a tap rather than a drag.
        touch(image, MotionEvent.ACTION_DOWN, image.getWidth() - 4, 4);
        touch(image, MotionEvent.ACTION_UP, image.getWidth() - 4, 4);
        idle();
    }

    private static void save(Activity activity) {
        click(activity, R.id.okView);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aPictureWithTextIsSavedAsAPngAndListed() throws Exception {
        DiaryActivity editor = openEditor(42L);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.daoruView).getVisibility());
        // The picker is allowed to open before the click that starts it, and pick then supplies
        // the generated green PNG.
        letPickerOpen();
        click(editor, R.id.daoruView);
        pick(editor, 188, png(editor, "plant", Color.GREEN));
        tapDone(editor);

        click(editor, R.id.addTextView);
        ((EditText) editor.findViewById(R.id.text_edit_input_true)).setText("新叶 New leaf");
        click(editor, R.id.input_ok);
        tapDone(editor);
        // With the text drawn, more than 20 pixels outside the picture are dark; a page with the
        // picture alone gives none, as the second saved page shows.
        assertTrue(darkAwayFromPicture(drawn(editor.findViewById(R.id.diaryEditContainer))) > 20);
        save(editor);

        // Saved pages are kept as a list under the creation time written as a string, here "42".
        ArrayList<DiaryContentSaveBean> saved = (ArrayList<DiaryContentSaveBean>) CacheUtil.get(editor).getAsObject("42");
        assertEquals(1, saved.size());
        // A non-empty file at the image path shows the page was written to disk and not only
        // listed.
        assertTrue(new File(saved.get(0).getImagePath()).length() > 0);
        RecyclerView list = editor.findViewById(R.id.diaryFinishContainer);
        assertEquals(1, list.getAdapter().getItemCount());

        letPickerOpen();
        click(editor, R.id.addDiaryView);
        pick(editor, 188, png(editor, "later", Color.BLUE));
        // After a save, addDiaryView brings the edit area back so a second page can be composed.
        assertTrue(editor.findViewById(R.id.diaryEditContainer).isShown());
        tapDone(editor);
        save(editor);
        assertEquals(2, list.getAdapter().getItemCount());
        saved = (ArrayList<DiaryContentSaveBean>) CacheUtil.get(editor).getAsObject("42");
        // The second page has no text, so it has no dark pixels outside its picture; this also
        // shows the first page's text did not carry over.
        assertEquals(0, darkAwayFromPicture(BitmapFactory.decodeFile(saved.get(1).getImagePath())));
        leave(editor);

        // A fresh editor opened with the same time reloads both pages from the cache.
        DiaryActivity again = openEditor(42L);
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.diaryFinishContainer)).getAdapter().getItemCount());
    }

    @Test
    public void aDragMovesThePictureOnlyWhileEditable() {
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A 100x100 red bitmap is placed in a 400x400 view, so red at (200,200) shows that the
        // picture covers the centre.
        TouchImageViewNew image = new TouchImageViewNew(RuntimeEnvironment.getApplication(), red);
        image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 400, 400);

        // The picture is not yet editable, so this drag must leave it covering the centre.
        drag(image, 200, 350, 200);
        assertEquals(Color.RED, pixel(image, 200, 200));

        image.setEditable(true);
        // After setEditable(true), the same drag clears red from the centre and puts it at x 350,
        // so the picture followed the finger.
        drag(image, 200, 350, 200);
        assertNotEquals(Color.RED, pixel(image, 200, 200));
        assertEquals(Color.RED, pixel(image, 350, 200));
    }

    private static Bitmap drawn(View view) {
        // Renders at the laid-out size, so the view must already be measured and laid out;
        // otherwise width and height are 0 and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int pixel(View view, int x, int y) {
        return drawn(view).getPixel(x, y);
    }

    /** Pixels of the white page, away from the centred 60x40 picture, that are clearly dark. */
    private static int darkAwayFromPicture(Bitmap page) {
        int dark = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                // The skipped box is 64x44 around the centre, 2 pixels wider on each side than the
                // 60x40 picture, so the picture's edges are not counted.
                boolean overPicture = Math.abs(x - page.getWidth() / 2f) < 32 && Math.abs(y - page.getHeight() / 2f) < 22;
                // Only the red channel is read: white paper has red 255, and dark text pulls it
                // below 128. The green and blue pictures also have red 0, which is why their area
                // is skipped.
                if (!overPicture && Color.red(page.getPixel(x, y)) < 128) {
                    dark++;
                }
            }
        }
        return dark;
    }
}

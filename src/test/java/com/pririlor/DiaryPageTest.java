/*
 * Tests DiaryActivityNew, the page of one diary, which is opened from the diary's row in the first
 * tab. openDiary seeds the cache with the diary 熊童子 under "0" and its days, a list of
 * DiaryContentBean, under the diary's creation time as a string, then clicks the row. keptDays
 * reads that list back once the page has been left. The tests cover adding a label, a note and a
 * photo to today, the row's water button, when a today entry is added or dropped, the three-photo
 * limit, where a picked photo lands, deleting by long press, renaming, and deleting the diary.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlor.bean.DiaryContentBean;
import com.pririlor.bean.DiaryShowBean;
import com.pririlor.ui.DiaryActivityNew;
import com.pririlor.ui.MainActivity;
import com.pririlor.utils.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class DiaryPageTest extends AppTestBase {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long DIARY_TIME = 1700000000000L;

    /**
     * Kept so a test can check the main screen's list after working in the diary page.
     */
    private MainActivity mMain;

    private static CacheUtil cache() {
        return CacheUtil.get(RuntimeEnvironment.getApplication());
    }

    /** The diary 熊童子 in the first tab, with these days kept, opened from its row. */
    private DiaryActivityNew openDiary(DiaryContentBean... days) {
        cache().put("0", new ArrayList<>(Arrays.asList(new DiaryShowBean(DIARY_TIME, "熊童子", "/cover.png"))));
        // Days are written only when given, so openDiary() with none writes nothing under the days
        // key.
        if (days.length > 0) {
            cache().put(String.valueOf(DIARY_TIME), new ArrayList<>(Arrays.asList(days)));
        }
        mMain = startMain();
        DiaryListTest.rowOf(mMain, "熊童子").performClick();
        return startNext(mMain, DiaryActivityNew.class);
    }

    private static DiaryContentBean day(long time, String... labels) {
        // The first constructor argument holds image paths and the third holds labels, as the
        // getImagePaths and getmContents checks show; here only labels are set.
        return new DiaryContentBean(null, time, new ArrayList<>(Arrays.asList(labels)));
    }

    private static ArrayList<DiaryContentBean> keptDays() {
        return (ArrayList<DiaryContentBean>) cache().getAsObject(String.valueOf(DIARY_TIME));
    }

    private static void confirm() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aLabelANoteAndAPhotoAreKeptForTodayOnLeaving() throws Exception {
        DiaryActivityNew page = openDiary();
        // add_water_view adds the label "已浇水" to today's entry.
        click(page, R.id.add_water_view);
        click(page, R.id.add_note_view);
        Dialog note = latestDialog();
        ((EditText) note.findViewById(R.id.note_content)).setText("长了新叶");
        note.findViewById(R.id.ok_view).performClick();
        letPickerOpen();
        click(page, R.id.add_image_view);
        String photo = png(page, "photo", 0xFF8BC34A);
        pick(page, 188, photo);
        RecyclerView list = page.findViewById(R.id.diaryContentRecycle);
        // With no earlier days, position 0 is today's entry, and its note_view reopens the note
        // dialog showing the saved text.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.note_view).performClick();
        idle();
        assertEquals("长了新叶", ((EditText) latestDialog().findViewById(R.id.note_content)).getText().toString());
        latestDialog().dismiss();
        // The assertions follow leave, which is when the test expects today's entry to be in the
        // cache.
        leave(page);

        ArrayList<DiaryContentBean> days = keptDays();
        assertEquals(1, days.size());
        // A single day holds all three additions: the label, the note and the picked photo path.
        assertEquals(Arrays.asList("已浇水"), days.get(0).getmContents());
        assertEquals("长了新叶", days.get(0).getNote());
        assertEquals(Arrays.asList(photo), days.get(0).getImagePaths());
    }

    @Test
    public void theRowsWaterButtonWatersAtOnce() {
        cache().put("0", new ArrayList<>(Arrays.asList(new DiaryShowBean(DIARY_TIME, "熊童子", null))));
        mMain = startMain();
        // The row's waterView opens the diary page and also records the label, with no tap inside
        // the page.
        DiaryListTest.rowOf(mMain, "熊童子").findViewById(R.id.waterView).performClick();
        leave(startNext(mMain, DiaryActivityNew.class));

        assertEquals(Arrays.asList("已浇水"), keptDays().get(0).getmContents());
    }

    @Test
    public void todayGetsAnEntryOnlyWhenTheLastDayIsEarlier() {
        long now = System.currentTimeMillis();
        // When the last kept day is yesterday, a today entry is added, giving 2 items; when today
        // is already kept, none is added, giving 1.
        RecyclerView days = openDiary(day(now - DAY, "已浇水")).findViewById(R.id.diaryContentRecycle);
        assertEquals(2, days.getAdapter().getItemCount());
        endScreens();

        days = openDiary(day(now, "已浇水")).findViewById(R.id.diaryContentRecycle);
        assertEquals(1, days.getAdapter().getItemCount());
    }

    @Test
    public void anUntouchedTodayIsDroppedOnLeaving() {
        // The added today entry stays empty, so leaving keeps only yesterday's day with its "已施肥"
        // label.
        leave(openDiary(day(System.currentTimeMillis() - DAY, "已施肥")));

        assertEquals(1, keptDays().size());
        assertEquals(Arrays.asList("已施肥"), keptDays().get(0).getmContents());
    }

    @Test
    public void aFourthPhotoOnOneDayIsRefused() throws Exception {
        // Today already holds three image paths, so a fourth is refused with a toast.
        DiaryContentBean today = new DiaryContentBean(new ArrayList<>(Arrays.asList("a", "b", "c")),
                System.currentTimeMillis(), null);
        DiaryActivityNew page = openDiary(today);
        letPickerOpen();
        click(page, R.id.add_image_view);

        assertEquals("每天加入的图片最多3张哦!", ShadowToast.getTextOfLatestToast());
        // A null nextStarted shows that no picker activity was started, even though letPickerOpen
        // allowed one.
        assertNull(nextStarted(page));
    }

    @Test
    public void aPhotoLandsInTheDayAndPlaceItsPickerWasOpenedFor() throws Exception {
        long yesterday = System.currentTimeMillis() - DAY;
        DiaryActivityNew page = openDiary(new DiaryContentBean(new ArrayList<>(Arrays.asList("old")), yesterday, null));
        RecyclerView days = page.findViewById(R.id.diaryContentRecycle);
        letPickerOpen();
        // Picking through image1 of yesterday's row puts the photo first, ahead of "old", in that
        // day rather than in today, and today is then dropped as untouched.
        days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image1).performClick();
        String photo = png(page, "photo", 0xFF795548);
        pick(page, 188, photo);
        leave(page);

        assertEquals(Arrays.asList(photo, "old"), keptDays().get(0).getImagePaths());
        assertEquals(1, keptDays().size());
    }

    @Test
    public void longPressesDeleteAPhotoAndALabelAfterAsking() throws Exception {
        DiaryContentBean today = new DiaryContentBean(new ArrayList<>(Arrays.asList("a", "b")),
                System.currentTimeMillis(), new ArrayList<>(Arrays.asList("已浇水", "已施肥")));
        DiaryActivityNew page = openDiary(today);
        View row = ((RecyclerView) page.findViewById(R.id.diaryContentRecycle)).findViewHolderForAdapterPosition(0).itemView;
        letPickerOpen();
        // A long press on photo "a" must not start the picker; it asks in a dialog, and that
        // dialog's okBtn deletes the photo, leaving "b".
        pressLong(row.findViewById(R.id.image1));
        assertNull(nextStarted(page));
        latestDialog().findViewById(R.id.okBtn).performClick();
        ((ViewGroup) row.findViewById(R.id.dongzuo_container)).getChildAt(1).performLongClick();
        idle();
        confirm();
        leave(page);

        assertEquals(Arrays.asList("b"), keptDays().get(0).getImagePaths());
        assertEquals(Arrays.asList("已浇水"), keptDays().get(0).getmContents());
    }

    @Test
    public void renamingShowsInTheTabsListAndKeepsTheCover() {
        DiaryActivityNew page = openDiary();
        // Tapping the title opens the rename dialog, which uses the same inputNameView and okBtn
        // ids as the create dialog.
        click(page, R.id.titleTv);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.inputNameView)).setText("小熊");
        dialog.findViewById(R.id.okBtn).performClick();
        idle();

        assertEquals("小熊", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
        DiaryShowBean kept = ((ArrayList<DiaryShowBean>) cache().getAsObject("0")).get(0);
        assertEquals("小熊", kept.getName());
        // Renaming changes only the name; the cover path stays as seeded.
        assertEquals("/cover.png", kept.getImagePath());
        // The still-open main screen, reached through mMain, must list the new name without a
        // restart.
        assertTrue(DiaryListTest.rowOf(mMain, "小熊") != null);
    }

    @Test
    public void deletingRemovesTheDiaryFromItsTabAndClosesThePage() {
        DiaryActivityNew page = openDiary();
        click(page, R.id.delete_view);
        confirm();

        // Confirming finishes the page and leaves an empty list under "0" rather than removing the
        // key.
        assertTrue(page.isFinishing());
        assertEquals(0, ((ArrayList<DiaryShowBean>) cache().getAsObject("0")).size());
        assertNull(DiaryListTest.rowOf(mMain, "熊童子"));
    }
}

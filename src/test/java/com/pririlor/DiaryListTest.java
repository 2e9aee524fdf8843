/*
 * Tests the diary list on the first tab of MainActivity: creating a diary with a cover through its
 * dialog, refusing an empty name, and the age text each row shows, plus DateUtil.getDayDiff on its
 * own. A tab's diaries are kept in CacheUtil as an ArrayList of DiaryShowBean under the tab's key,
 * "0" for the first tab. Tests can therefore seed that key with keepDiaries and restart the main
 * screen to see the diaries listed. firstTab, pages and rowOf are also used by the other diary
 * tests to find page and row views.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pririlor.bean.DiaryShowBean;
import com.pririlor.dialog.CreateDiaryDialog;
import com.pririlor.ui.DiaryListFragment;
import com.pririlor.ui.MainActivity;
import com.pririlor.utils.CacheUtil;
import com.pririlor.utils.DateUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiaryListTest extends AppTestBase {
    /**
     * Milliseconds in one day, used to move creation times back by whole days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The page of the first tab, 多肉, whose diaries are kept under the key "0". */
    static View firstTab(MainActivity activity) {
        // Pages are matched by their "param1" argument rather than by position, because pages can
        // be collected from nested fragment managers in any order.
        for (Fragment fragment : pages(activity.getSupportFragmentManager())) {
            if (fragment.getArguments().getLong("param1") == 0) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for the first tab");
    }

    /** The tabs' diary list pages that manager or the fragments it holds keep. */
    static List<DiaryListFragment> pages(FragmentManager manager) {
        List<DiaryListFragment> pages = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DiaryListFragment) {
                pages.add((DiaryListFragment) fragment);
            } else if (fragment.isAdded()) {
                // getChildFragmentManager throws for a fragment that has not been attached, hence
                // the isAdded check. Added fragments that are not list pages are searched because
                // the tab pages can sit inside another fragment.
                pages.addAll(pages(fragment.getChildFragmentManager()));
            }
        }
        return pages;
    }

    static void keepDiaries(MainActivity activity, DiaryShowBean... diaries) {
        ArrayList<DiaryShowBean> list = new ArrayList<>();
        for (DiaryShowBean diary : diaries) {
            list.add(diary);
        }
        // This replaces whatever the first tab held, and callers restart the main screen
        // afterwards so the list reads it.
        CacheUtil.get(activity).put("0", list);
    }

    static View rowOf(MainActivity activity, String name) {
        // The row is found by the text in its item_diary_name view, and callers compare the result
        // with null to tell whether a diary is listed.
        return row(firstTab(activity).findViewById(R.id.diaryRecycle), R.id.item_diary_name, name);
    }

    @Test
    public void aNewDiaryWithItsCoverIsListedAndKept() throws Exception {
        MainActivity activity = startMain();
        View page = firstTab(activity);
        // emptyView is visible while key "0" holds no diaries.
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyView).getVisibility());
        page.findViewById(R.id.floatBar).performClick();
        idle();
        Dialog dialog = latestDialog();
        letPickerOpen();
        dialog.findViewById(R.id.fengmianView).performClick();
        String cover = png(activity, "cover", 0xFF4CAF50);
        // The picked file is delivered with CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE, the
        // code the dialog's picker is expected to answer to.
        pick(activity, CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE, cover);
        // Once a cover is picked, the dialog hides cameraContainer.
        assertEquals(View.GONE, dialog.findViewById(R.id.cameraContainer).getVisibility());
        ((EditText) dialog.findViewById(R.id.inputNameView)).setText("熊童子");
        dialog.findViewById(R.id.okBtn).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
        // The new diary is stored under "0" with the picked file's path, unchanged, as its image
        // path.
        ArrayList<DiaryShowBean> saved = (ArrayList<DiaryShowBean>) CacheUtil.get(activity).getAsObject("0");
        assertEquals("熊童子", saved.get(0).getName());
        assertEquals(cover, saved.get(0).getImagePath());
        View row = rowOf(activity, "熊童子");
        assertNotNull(row);
        ImageView figure = row.findViewById(R.id.item_diary_figure);
        // The cover may reach the row's image only after the row is bound, so the test polls up to
        // 50 times at 100 ms, about 5 seconds, and runs pending work between tries.
        for (int i = 0; i < 50 && figure.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(figure.getDrawable());
    }

    @Test
    public void anEmptyNameKeepsTheDiaryDialogOpen() {
        MainActivity activity = startMain();
        firstTab(activity).findViewById(R.id.floatBar).performClick();
        idle();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.okBtn).performClick();
        idle();

        assertTrue(dialog.isShowing());
        // Nothing is written under "0" when the name is empty, not even an empty list.
        assertEquals(null, CacheUtil.get(activity).getAsObject("0"));
    }

    @Test
    public void aRowTellsItsAgeAsTodayDaysAgoOrTheDate() {
        MainActivity first = startMain();
        long now = System.currentTimeMillis();
        keepDiaries(first, new DiaryShowBean(now, "today", null),
                new DiaryShowBean(now - 3 * DAY, "three", null),
                new DiaryShowBean(now - 12 * DAY, "twelve", null));
        // The list reads the cache when the main screen starts, so the first screen is left and a
        // new one started.
        leave(first);
        MainActivity activity = startMain();

        assertEquals("今天", ((TextView) rowOf(activity, "today").findViewById(R.id.item_diary_create_time)).getText().toString());
        assertEquals("3天前", ((TextView) rowOf(activity, "three").findViewById(R.id.item_diary_create_time)).getText().toString());
        // A diary 12 days old shows the date itself, formatted the same way as DateUtil.date2Str.
        assertEquals(DateUtil.date2Str(new Date(now - 12 * DAY)),
                ((TextView) rowOf(activity, "twelve").findViewById(R.id.item_diary_create_time)).getText().toString());
    }

    @Test
    public void dayDiffCountsCalendarDaysAcrossMidnight() {
        Calendar calendar = Calendar.getInstance();
        // Times 2 minutes apart across midnight count as 1 day, and times 23 hours 57 minutes
        // apart on the same day count as 0. The result is signed, so reversing the order gives -1.
        calendar.set(2026, Calendar.MARCH, 9, 23, 59, 0);
        Date lateEvening = calendar.getTime();
        calendar.set(2026, Calendar.MARCH, 10, 0, 1, 0);
        Date pastMidnight = calendar.getTime();
        calendar.set(2026, Calendar.MARCH, 10, 23, 58, 0);
        Date sameDayLater = calendar.getTime();

        assertEquals(1, DateUtil.getDayDiff(lateEvening, pastMidnight));
        assertEquals(0, DateUtil.getDayDiff(pastMidnight, sameDayLater));
        assertEquals(-1, DateUtil.getDayDiff(pastMidnight, lateEvening));
    }
}

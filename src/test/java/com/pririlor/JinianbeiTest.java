/*
 * Tests the memorial screen, JinianbeiActivity, which is opened from jinianbeiView on page 2 of
 * the main pager. A diary moved through intoJinianbei leaves key "0" and is appended to the list
 * under "jinianbei". A diary opened from the memorial shows without its editing controls. A long
 * press switches the grid into a delete mode with checkboxes. The tests cover deleting the checked
 * diaries after confirming, leaving that mode by cancel or back, and the toast shown when nothing
 * is checked.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pririlor.bean.DiaryShowBean;
import com.pririlor.ui.DiaryActivityNew;
import com.pririlor.ui.JinianbeiActivity;
import com.pririlor.ui.MainActivity;
import com.pririlor.utils.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class JinianbeiTest extends AppTestBase {

    /**
     * Reads the same cache the app uses, so seeded lists are seen by screens started later.
     */
    private static CacheUtil cache() {
        return CacheUtil.get(RuntimeEnvironment.getApplication());
    }

    private static void confirm() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private JinianbeiActivity openMemorial(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.mainViewPager)).setCurrentItem(2);
        idle();
        click(main, R.id.jinianbeiView);
        return startNext(main, JinianbeiActivity.class);
    }

    @Test
    public void aDiaryMovedToTheMemorialIsShownReadOnlyAndCanBeDeleted() {
        cache().put("0", new ArrayList<>(Arrays.asList(new DiaryShowBean(1700000000000L, "熊童子", null))));
        // One diary is already in the memorial, so the moved one lands at index 1.
        cache().put("jinianbei", new ArrayList<>(Arrays.asList(new DiaryShowBean(1L, "玉露", null))));
        MainActivity main = startMain();
        DiaryListTest.rowOf(main, "熊童子").performClick();
        DiaryActivityNew page = startNext(main, DiaryActivityNew.class);
        click(page, R.id.intoJinianbei);
        confirm();
        // After confirming, the page becomes read-only: add_water_view and change_diary_view are
        // no longer shown.
        assertFalse(page.findViewById(R.id.add_water_view).isShown());
        assertFalse(page.findViewById(R.id.change_diary_view).isShown());
        assertEquals(0, ((ArrayList<?>) cache().getAsObject("0")).size());
        assertEquals("熊童子", ((ArrayList<DiaryShowBean>) cache().getAsObject("jinianbei")).get(1).getName());
        leave(page);

        JinianbeiActivity memorial = openMemorial(main);
        RecyclerView grid = memorial.findViewById(R.id.jinianbei_recycle);
        View item = row(grid, R.id.name, "熊童子");
        item.performClick();
        DiaryActivityNew readOnly = startNext(memorial, DiaryActivityNew.class);
        assertFalse(readOnly.findViewById(R.id.add_water_view).isShown());
        leave(readOnly);
        // 玉露 has no days kept, and its page must still open and close through icBack.
        row(grid, R.id.name, "玉露").performClick();
        DiaryActivityNew noDays = startNext(memorial, DiaryActivityNew.class);
        click(noDays, R.id.icBack);
        leave(noDays);

        // The long press enters delete mode instead of opening the diary, and it checks the
        // pressed item.
        pressLong(item);
        assertNull(nextStarted(memorial));
        CheckBox check = row(grid, R.id.name, "熊童子").findViewById(R.id.check_view);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertTrue(check.isChecked());
        // Confirming deletes the checked 熊童子, so 玉露 is left alone in both the grid and the cache.
        click(memorial, R.id.delete_view);
        confirm();

        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("玉露", ((ArrayList<DiaryShowBean>) cache().getAsObject("jinianbei")).get(0).getName());
    }

    @Test
    public void cancelAndBackLeaveDeleteModeAndBackThenCloses() {
        cache().put("jinianbei", new ArrayList<>(Arrays.asList(new DiaryShowBean(1L, "玉露", null))));
        JinianbeiActivity memorial = openMemorial(startMain());
        RecyclerView grid = memorial.findViewById(R.id.jinianbei_recycle);
        row(grid, R.id.name, "玉露").performLongClick();
        // cancel_view leaves delete mode and hides every checkbox again.
        click(memorial, R.id.cancel_view);
        assertEquals(View.GONE, row(grid, R.id.name, "玉露").findViewById(R.id.check_view).getVisibility());

        row(grid, R.id.name, "玉露").performLongClick();
        // The first back only leaves delete mode; the second back finishes the screen.
        memorial.onBackPressed();
        assertEquals(View.GONE, row(grid, R.id.name, "玉露").findViewById(R.id.check_view).getVisibility());
        assertFalse(memorial.isFinishing());
        memorial.onBackPressed();
        assertTrue(memorial.isFinishing());
    }

    @Test
    public void deletingWithNothingCheckedKeepsTheMemorial() {
        cache().put("jinianbei", new ArrayList<>(Arrays.asList(new DiaryShowBean(1L, "玉露", null))));
        JinianbeiActivity memorial = openMemorial(startMain());
        // With no item checked, ic_delete shows a toast and removes nothing from the grid or the
        // cache.
        click(memorial, R.id.ic_delete);

        assertEquals("您没有选中任何纪念碑。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) memorial.findViewById(R.id.jinianbei_recycle)).getAdapter().getItemCount());
        assertEquals(1, ((ArrayList<?>) cache().getAsObject("jinianbei")).size());
    }
}

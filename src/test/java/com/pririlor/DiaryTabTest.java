/*
 * Tests adding a diary tab on the main screen through the newTabView dialog. The strip starts with
 * the two tabs 多肉 and 花草. A named tab is appended, selected in the diary pager and stored as a
 * list of DiaryTabShowBean under "keytab", which the next start reads back. An empty name leaves
 * the dialog open with a toast and writes nothing.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pririlor.bean.DiaryTabShowBean;
import com.pririlor.ui.DiaryListFragment;
import com.pririlor.ui.MainActivity;
import com.pririlor.utils.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DiaryTabTest extends AppTestBase {

    private static Dialog openNewTabDialog(MainActivity activity, String name) {
        click(activity, R.id.newTabView);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.inputNameView)).setText(name);
        // Waits after okBtn so the dialog has closed, or shown its toast, before the caller checks
        // it.
        dialog.findViewById(R.id.okBtn).performClick();
        idle();
        return dialog;
    }

    @Test
    public void aNewTabIsAddedSelectedAndKeptForTheNextStart() {
        MainActivity activity = startMain();
        SlidingTabLayout strip = activity.findViewById(R.id.tableLayout);
        assertEquals(2, strip.getTabCount());
        assertEquals("多肉", strip.getTitleView(0).getText().toString());
        assertEquals("花草", strip.getTitleView(1).getText().toString());

        Dialog dialog = openNewTabDialog(activity, "仙人掌");

        assertTrue(!dialog.isShowing());
        assertEquals(3, strip.getTabCount());
        assertEquals("仙人掌", strip.getTitleView(2).getText().toString());
        // The new tab at index 2 becomes the current page of diaryViewPager.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.diaryViewPager)).getCurrentItem());
        ArrayList<DiaryTabShowBean> saved = (ArrayList<DiaryTabShowBean>) CacheUtil.get(activity).getAsObject("keytab");
        assertEquals("仙人掌", saved.get(2).getTitle());

        // Switching the outer pager to page 2 and back must leave every tab list page attached to
        // the window after the tabs have changed.
        ViewPager mainPager = activity.findViewById(R.id.mainViewPager);
        mainPager.setCurrentItem(2, false);
        idle();
        mainPager.setCurrentItem(0, false);
        idle();
        List<DiaryListFragment> pages = DiaryListTest.pages(activity.getSupportFragmentManager());
        assertFalse(pages.isEmpty());
        for (DiaryListFragment page : pages) {
            assertTrue(page.getView().isAttachedToWindow());
        }

        leave(activity);
        SlidingTabLayout again = startMain().findViewById(R.id.tableLayout);
        assertEquals(3, again.getTabCount());
        assertEquals("仙人掌", again.getTitleView(2).getText().toString());
    }

    @Test
    public void anEmptyNameKeepsTheDialogOpenAndAddsNoTab() {
        MainActivity activity = startMain();

        Dialog dialog = openNewTabDialog(activity, "");

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.name_is_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((SlidingTabLayout) activity.findViewById(R.id.tableLayout)).getTabCount());
        // No "keytab" entry exists until a tab is added, so the two starting tabs are not stored
        // by this flow.
        assertEquals(null, CacheUtil.get(activity).getAsObject("keytab"));
    }
}

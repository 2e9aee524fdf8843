/*
 * Checks the main screen's first state: the tab strip has three tabs in a fixed order, the pager
 * sits on index 0, and a resumed DiaryTabFragment is among the fragments.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pririlor.ui.DiaryTabFragment;
import com.pririlor.ui.MainActivity;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsThreePagesWithTheDiaryTabsFirst() {
        MainActivity activity = startMain();
        SlidingTabLayout strip = activity.findViewById(R.id.mainTabLayout);
        assertEquals(3, strip.getTabCount());
        assertEquals("日记", strip.getTitleView(0).getText().toString());
        assertEquals("知识", strip.getTitleView(1).getText().toString());
        assertEquals("我的", strip.getTitleView(2).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.mainViewPager)).getCurrentItem());
        boolean diaryTabsShown = false;
        // Any single resumed DiaryTabFragment in the list is enough; the flag is ORed so later
        // fragments cannot reset it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            diaryTabsShown |= fragment instanceof DiaryTabFragment && fragment.isResumed();
        }
        assertTrue(diaryTabsShown);
    }
}

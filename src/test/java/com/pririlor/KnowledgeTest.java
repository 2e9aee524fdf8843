/*
 * Robolectric tests of the knowledge pages: one walks from the main screen's second page into a
 * topic detail screen and back out, and the other starts the detail screen directly with an asset
 * name that has no file behind it.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pririlor.ui.KnowledgeDecActivity;
import com.pririlor.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KnowledgeTest extends AppTestBase {

    @Test
    public void aTopicOpensWithItsTitleAndEntries() {
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.mainViewPager)).setCurrentItem(1);
        // idle() is called before reading the list so the switch to pager index 1 has settled.
        idle();
        RecyclerView topics = main.findViewById(R.id.konwlegeRecycle);
        assertEquals(4, topics.getAdapter().getItemCount());
        row(topics, R.id.titleTv, "多肉植物通用繁殖方法").performClick();
        // The row click must have started KnowledgeDecActivity from main, and that screen is then
        // expected to repeat the clicked title and list three entries.
        KnowledgeDecActivity topic = startNext(main, KnowledgeDecActivity.class);

        assertEquals("多肉植物通用繁殖方法", ((TextView) topic.findViewById(R.id.title_detail)).getText().toString());
        RecyclerView entries = topic.findViewById(R.id.detail_recycle);
        assertEquals(3, entries.getAdapter().getItemCount());
        assertNotNull(row(entries, R.id.title_item_detail, "叶插"));
        click(topic, R.id.iv_back_about);
        assertTrue(topic.isFinishing());
    }

    @Test
    public void aNameWithNoAssetLeavesTheListEmpty() {
        // JSON_NAME carries the asset file name; a name with no matching asset must give an empty
        // list rather than a crash.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDecActivity.class)
                .putExtra(KnowledgeDecActivity.JSON_NAME, "no_such_topic.json");
        KnowledgeDecActivity topic = start(KnowledgeDecActivity.class, intent);

        assertEquals(0, ((RecyclerView) topic.findViewById(R.id.detail_recycle)).getAdapter().getItemCount());
    }
}

/*
 * Shows the app's pages in a ViewPager fed by MainPagerAdapter and tied to a tab strip. It also
 * relays the cover picked for a new diary to CreateDiaryDialog over EventBus.
 */
package com.pririlor.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pririlor.R;
import com.pririlor.adapter.MainPagerAdapter;
import com.pririlor.bean.CameraImagePathEvent;
import com.pririlor.dialog.CreateDiaryDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * The start: the 日记, 知识 and 我的 pages under a tab strip.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.mainViewPager);
        // The adapter must be set before setViewPager, because the tab strip builds its tabs from
        // it.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        SlidingTabLayout tabLayout = findViewById(R.id.mainTabLayout);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The cover that CreateDiaryDialog asked the picker for comes back here; the dialog waits for
     * it as a CameraImagePathEvent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (requestCode == CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE && resultCode == RESULT_OK) {
            // The picker returns a list even for a single choice, so only its first item is used.
            LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
            String path;
            // The compressed file is preferred, then the cropped one, then the original path.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else if (media.isCut()) {
                path = media.getCutPath();
            } else {
                path = media.getPath();
            }
            EventBus.getDefault().post(new CameraImagePathEvent(path));
        }
    }
}

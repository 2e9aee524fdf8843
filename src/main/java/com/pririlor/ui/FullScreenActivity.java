/*
 * A full-screen host activity that chooses its content fragment by a string tag in the launch
 * intent, through BaseActivity.manageFragment. When the tag is "diaryFragment", the back key posts
 * an ImageEditBackPressEvent instead of closing the screen.
 */
package com.pririlor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pririlor.R;
import com.pririlor.event.ImageEditBackPressEvent;

import org.greenrobot.eventbus.EventBus;

public class FullScreenActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "fragmentTag";

    private String mFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_with_no_scroller_view);
        manageFragment(savedInstanceState, getIntent());
    }

    @Override
    protected Fragment getFragment(Intent intent) {
        // The tag is kept in a field because onBackPressed reads it later; getFragment returns
        // null for every tag.
        mFragmentTag = intent.getStringExtra(FRAGMENT_TAG);
        switch (mFragmentTag) {
            case "diaryFragment":{
            }
            break;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // With the diary tag, back does not finish the activity. Whatever subscribes to
        // ImageEditBackPressEvent decides what happens.
        if (!TextUtils.isEmpty(mFragmentTag)&&mFragmentTag.equals("diaryFragment")) {
            EventBus.getDefault().post(new ImageEditBackPressEvent());
        }else{
            super.onBackPressed();
        }
    }

    public static void toImageDetaiActivity(Context context) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra(FRAGMENT_TAG, "diaryFragment");
        context.startActivity(intent);
    }
}

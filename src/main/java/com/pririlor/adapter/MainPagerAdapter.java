/*
 * Supplies the main screen's pager with three pages and their tab titles: diary, knowledge and me
 * fragments. Page count and titles come from mCateList, while getItem builds a new fragment for
 * each requested position.
 */
package com.pririlor.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.pririlor.ui.DiaryTabFragment;
import com.pririlor.ui.KnowledgeFragment;
import com.pririlor.ui.MeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 主页的适配器
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG_RIJI = "日记";
    public static final String TAG_ZHISHI = "知识";
    public static final String TAG_ME = "我的";

    /**
     * The order of these entries must match the switch in getItem, so that title index 1 belongs
     * to the knowledge page.
     */
    private List<String> mCateList = new ArrayList<String>() {{
        add(0, TAG_RIJI);
        add(1, TAG_ZHISHI);
        add(2, TAG_ME);
    }};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returning null means no fragment states are kept for restoring the pager.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return DiaryTabFragment.newInstance();
            case 1:
                return KnowledgeFragment.newInstance();
            case 2:
                return MeFragment.newInstance();
            // Any position other than 0 to 2 also gets a MeFragment.
            default:
                return MeFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return mCateList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCateList.get(position);
    }

    /**
     * After this call the list is null, so getCount and getPageTitle must not run again on this
     * adapter.
     */
    public void clear() {
        if (null != mCateList) {
            mCateList.clear();
            mCateList = null;
        }
    }

    /**
     * POSITION_NONE makes the pager destroy and rebuild every page whenever notifyDataSetChanged
     * is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}

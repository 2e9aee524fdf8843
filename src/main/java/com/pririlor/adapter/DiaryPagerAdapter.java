/*
 * Supplies one DiaryListFragment per DiaryTabShowBean to a pager, building each page from the
 * tab's creation time and titling it from the tab's title. The list is handed in by setmCateList
 * and shared with the caller. addTab appends to it and redraws.
 */
package com.pririlor.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pririlor.bean.DiaryTabShowBean;
import com.pririlor.ui.DiaryListFragment;

import java.util.ArrayList;

public class DiaryPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<DiaryTabShowBean> mCateList;

    public DiaryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Every branch builds the fragment the same way, from the creation time of the tab at that
        // position.
        switch (position) {
            case 0:
                fragment = DiaryListFragment.newInstance(mCateList.get(position).getCrateTime());
                break;
            case 1:
                fragment = DiaryListFragment.newInstance(mCateList.get(position).getCrateTime());
                break;
            default:
                fragment = DiaryListFragment.newInstance(mCateList.get(position).getCrateTime());
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mCateList == null ? 0 : mCateList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCateList.get(position).getTitle();
    }


    public void addTab(DiaryTabShowBean tabBean) {
        mCateList.add(tabBean);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged,
        // so an added tab shows up.
        return POSITION_NONE;
    }

    public void clear() {
        if (mCateList != null) {
            mCateList.clear();
            // After clear the list is null, so addTab needs a new setmCateList call first.
            mCateList = null;
        }
    }

    @Override
    public Parcelable saveState() {
        // Returns no saved state, so page states are not kept across a save and restore.
        return null;
    }

    public void setmCateList(ArrayList<DiaryTabShowBean> categoryBean) {
        mCateList = categoryBean;
    }
}

/*
 * Builds a tabbed pager of diary categories from a list cached under "keytab". If nothing is
 * cached, it falls back to two built-in tabs. The same list feeds the pager adapter, and the
 * sliding tab strip is bound to the pager. The new-tab button opens a dialog; the new tab is added
 * to the list, saved, and shown in both the adapter and the tab strip, then selected.
 */
package com.pririlor.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pririlor.R;
import com.pririlor.adapter.DiaryPagerAdapter;
import com.pririlor.bean.DiaryTabShowBean;
import com.pririlor.dialog.CreateDiaryTabDialog;
import com.pririlor.utils.CacheUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class DiaryTabFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static final String TAG_DUOROU = "多肉";
    public static final String TAG_HUACAO = "花草";
    private View mNewCreateView;
    private ViewPager mDiaryViewPager;
    private SlidingTabLayout mTabLayout;

    private ArrayList<DiaryTabShowBean> mDiaryTabList;
    private DiaryPagerAdapter mDiaryPagerAdapter;

    public DiaryTabFragment() {
    }

    public static DiaryTabFragment newInstance() {
        DiaryTabFragment fragment = new DiaryTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diary_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDiaryViewPager = view.findViewById(R.id.diaryViewPager);
        mTabLayout = view.findViewById(R.id.tableLayout);
        // A missing or empty "keytab" entry falls through to the defaults. The defaults are not
        // saved until the user adds a tab.
        mDiaryTabList = (ArrayList<DiaryTabShowBean>) CacheUtil.get(getContext()).getAsObject("keytab");
        if (mDiaryTabList == null || mDiaryTabList.size() == 0) {
            mDiaryTabList = new ArrayList<>();
            // The default tabs get the fixed ids 0 and 1; tabs the user creates get a clock-based
            // id instead.
            mDiaryTabList.add(new DiaryTabShowBean(0L, TAG_DUOROU));
            mDiaryTabList.add(new DiaryTabShowBean(1L, TAG_HUACAO));
        }

        mTabLayout.setIndicatorColor(Color.parseColor("#fef0a5"));
        mTabLayout.setTextUnselectColor(Color.parseColor("#aaaaaa"));
        mTabLayout.setTextSelectColor(Color.parseColor("#111111"));

        // The child fragment manager ties the pages to this fragment's lifecycle, not the
        // activity's.
        mDiaryPagerAdapter = new DiaryPagerAdapter(getChildFragmentManager());
        mDiaryPagerAdapter.setmCateList(mDiaryTabList);
        mDiaryViewPager.setAdapter(mDiaryPagerAdapter);

        mNewCreateView = view.findViewById(R.id.newTabView);
        // Bound after the adapter is set, so the tab strip can read its titles from the adapter.
        mTabLayout.setViewPager(mDiaryViewPager);

        mNewCreateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateDiaryTabDialog.DialogBtnClickListener btnClickListener = new CreateDiaryTabDialog.DialogBtnClickListener() {
                    @Override
                    public void creatTab(String tabName) {
                        // The list is the one the adapter holds, so adding, saving under "keytab"
                        // and calling notifyDataSetChanged keeps the cache and the pages in step.
                        mDiaryTabList.add(new DiaryTabShowBean(System.currentTimeMillis(), tabName));
                        CacheUtil.get(getContext()).put("keytab", mDiaryTabList);
                        mDiaryPagerAdapter.notifyDataSetChanged();

                        mTabLayout.addNewTab(tabName);
                        // Selects the new tab, which is now last: with three tabs, getCount() - 1
                        // gives page 2.
                        mDiaryViewPager.setCurrentItem(mDiaryPagerAdapter.getCount() - 1);
                    }
                };
                CreateDiaryTabDialog.newInstance(getContext(), btnClickListener).show();
            }
        });
    }
}

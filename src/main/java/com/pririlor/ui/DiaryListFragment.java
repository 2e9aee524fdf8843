/*
 * Shows the diary entries stored under one creation-time key, lets the user add entries, and keeps
 * the list in sync with events posted elsewhere. The key comes from the fragment arguments in
 * onCreate, where the fragment also registers with EventBus. onViewCreated loads the cached list
 * and wires the adapter and the add button. Every change, whether from the add dialog or from the
 * change, delete and move events, edits the same list in place, writes the whole list back to
 * CacheUtil, then refreshes the adapter. The fragment unregisters from EventBus in onDestroy.
 */
package com.pririlor.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlor.DuoRouGrowUpApp;
import com.pririlor.R;
import com.pririlor.adapter.DiaryShowRecycleAdapter;
import com.pririlor.bean.DiaryShowBean;
import com.pririlor.dialog.CreateDiaryDialog;
import com.pririlor.event.DeleteDiaryEvent;
import com.pririlor.event.DiaryChangeEvent;
import com.pririlor.event.IntoJinianbeiDiaryEvent;
import com.pririlor.utils.CacheUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiaryListFragment extends Fragment {
    private static final String ARG_DIARY_TIME = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Timestamp from the arguments; turned into a string, it is the CacheUtil key for this
     * fragment's list, so 12345 reads and writes the entry "12345".
     */
    private long mDiaryCreatTime;
    private DiaryShowRecycleAdapter mDiaryAdapter;
    private View mEmptyView;
    private FloatingActionButton mFloatBar;
    private ArrayList<DiaryShowBean> mDiaryShowBeanList;
    private RecyclerView mDiaryRecycleView;

    public DiaryListFragment() {
    }

    /**
     * Puts the time in the arguments bundle rather than a field so the fragment can read it again
     * in onCreate.
     */
    public static DiaryListFragment newInstance(long creatTime) {
        DiaryListFragment fragment = new DiaryListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DIARY_TIME, creatTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDiaryCreatTime = getArguments().getLong(ARG_DIARY_TIME);
        }
        // The guard is needed because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diary_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView = view.findViewById(R.id.emptyView);
        mFloatBar = view.findViewById(R.id.floatBar);
        mDiaryRecycleView = view.findViewById(R.id.diaryRecycle);
        // A missing or empty cache entry becomes a new empty list, so later code can add to it and
        // write it back without a null check.
        mDiaryShowBeanList = (ArrayList<DiaryShowBean>) CacheUtil.get(getContext()).getAsObject(String.valueOf(mDiaryCreatTime));
        if (mDiaryShowBeanList == null || mDiaryShowBeanList.size() == 0) {
            mDiaryShowBeanList = new ArrayList<>();
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            // DuoRouGrowUpApp.mTime is set only when this key already holds entries; an empty list
            // leaves it unchanged.
            DuoRouGrowUpApp.mTime = mDiaryCreatTime;
        }
        mDiaryAdapter = new DiaryShowRecycleAdapter();
        mDiaryRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDiaryAdapter.setDatas(mDiaryShowBeanList);
        mDiaryRecycleView.setAdapter(mDiaryAdapter);
        mFloatBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateDiaryDialog.DialogBtnClickListener btnClickListener = new CreateDiaryDialog.DialogBtnClickListener() {
                    @Override
                    public void creatTab(String name, String imagePath) {
                        // The entry's creation time, taken from the clock, is the id that the
                        // event handlers below compare against event.currentTime.
                        mDiaryShowBeanList.add(new DiaryShowBean(System.currentTimeMillis(),name,imagePath));
                        // The whole list is written back under the same key, so the cache always
                        // holds the full current list.
                        CacheUtil.get(getContext()).put(String.valueOf(mDiaryCreatTime), mDiaryShowBeanList);
                        mDiaryAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.GONE);
                    }
                };
                CreateDiaryDialog.newInstance(getContext(), btnClickListener).show();
            }
        });
    }

    @Subscribe
    public void diaryChangeEvent(final DiaryChangeEvent event) {
        // Finds the entry whose creation time equals event.currentTime, sets its image path and
        // name, and saves the list. If no entry matches, nothing changes.
        for (DiaryShowBean bean : mDiaryShowBeanList) {
            if (bean == null) {
                continue;
            }
            if (bean.getCreatTime() == event.currentTime) {
                bean.setImagePath(event.fengmianPath);
                bean.setName(event.name);
                CacheUtil.get(getContext()).put(String.valueOf(mDiaryCreatTime), mDiaryShowBeanList);
                mDiaryAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe()
    public void deleteDiaryEvent(final DeleteDiaryEvent event) {
        for (DiaryShowBean bean : mDiaryShowBeanList) {
            if (bean == null) {
                continue;
            }
            if (bean.getCreatTime() == event.currentTime) {
                // Removing during the for-each loop is only safe because the loop breaks right
                // after; going on would make the iterator throw ConcurrentModificationException.
                mDiaryShowBeanList.remove(bean);
                CacheUtil.get(getContext()).put(String.valueOf(mDiaryCreatTime), mDiaryShowBeanList);
                mDiaryAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(mDiaryShowBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    @Subscribe()
    public void intoJinianbeiEvent(final IntoJinianbeiDiaryEvent event) {
        Log.e("DiaryListFragment","addd 00000000");
        for (DiaryShowBean bean : mDiaryShowBeanList) {
            if (bean == null) {
                continue;
            }
            if (bean.getCreatTime() == event.currentTime) {
                // Moves the matching entry into the shared list stored under
                // DuoRouGrowUpApp.sJI_NIAN_BEI, which JinianbeiActivity reads. A missing shared
                // list starts empty. The bean is appended and saved there first, then removed and
                // saved here.
                ArrayList<DiaryShowBean> list =
                        (ArrayList<DiaryShowBean>) CacheUtil.get(getContext()).getAsObject(DuoRouGrowUpApp.sJI_NIAN_BEI);
                if(list==null){
                    list = new ArrayList<>();
                }
                list.add(bean);
                Log.e("DiaryListFragment","addd iiii");
                CacheUtil.get(getContext()).put(DuoRouGrowUpApp.sJI_NIAN_BEI, list);
                mDiaryShowBeanList.remove(bean);
                CacheUtil.get(getContext()).put(String.valueOf(mDiaryCreatTime), mDiaryShowBeanList);
                mDiaryAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(mDiaryShowBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Shows the static list DataManager.sKonwShowList in a vertical RecyclerView. The fragment holds
 * no state of its own: its arguments bundle is empty, and the data comes only from that shared
 * list when the view is created.
 */
package com.pririlor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlor.R;
import com.pririlor.adapter.KonwLedgeShowRecycleAdapter;
import com.pririlor.bean.DataManager;

public class KnowledgeFragment extends Fragment {
    private static final String ARG_DIARY_TIME = "param1";
    private RecyclerView mKonwRecycleView;
    private KonwLedgeShowRecycleAdapter mKnowledgeAdapter;

    public KnowledgeFragment() {
    }

    public static KnowledgeFragment newInstance() {
        KnowledgeFragment fragment = new KnowledgeFragment();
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
        return inflater.inflate(R.layout.fragment_konwlege, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mKonwRecycleView = view.findViewById(R.id.konwlegeRecycle);
        mKnowledgeAdapter = new KonwLedgeShowRecycleAdapter();
        mKonwRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the shared static list itself, not a copy made here, so changes to
        // sKonwShowList before this point show up here.
        mKnowledgeAdapter.setDatas(DataManager.sKonwShowList);
        mKonwRecycleView.setAdapter(mKnowledgeAdapter);
    }
}

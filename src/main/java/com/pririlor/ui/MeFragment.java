/*
 * Inflates the me page and opens JinianbeiActivity when its jinianbeiView entry is clicked.
 */
package com.pririlor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pririlor.R;

/**
 * The 我的 page: its one entry opens the memorial.
 */
public class MeFragment extends Fragment {

    /**
     * The empty public constructor lets the fragment manager recreate the fragment after a
     * restore.
     */
    public MeFragment() {
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.jinianbeiView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's own context starts the activity, so no activity reference is kept.
                JinianbeiActivity.jumpToJinianbeiActivity(v.getContext());
            }
        });
    }
}

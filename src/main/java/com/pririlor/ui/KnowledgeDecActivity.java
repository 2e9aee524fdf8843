/*
 * Shows one knowledge article read from an asset file named by the JSON_NAME intent extra.
 * initData loads the text with AssetUtil, parses it with Gson into DetailConfigBean, sets the
 * title, and returns the data list, which goes to the adapter. The back icon runs the normal back
 * handling.
 */
package com.pririlor.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlor.R;
import com.pririlor.adapter.DetailAdapter;
import com.pririlor.bean.DetailConfigBean;
import com.pririlor.bean.DetailInfo;
import com.pririlor.utils.AssetUtil;
import com.pririlor.utils.GsonUtil;

import java.util.ArrayList;

public class KnowledgeDecActivity extends AppCompatActivity {

    public static final String JSON_NAME = "json_name";

    String ERROR_LOG = "error_nongye";
    private String mJsonName;
    private ViewGroup mAdContainer;
    private TextView mTitleView;
    private RecyclerView mRecycleView;
    private DetailAdapter mAdapter;
    private View mIcBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_konwledge_dec);
        // The title view must be found before initData runs, because initData writes the title.
        mJsonName = getIntent().getStringExtra(JSON_NAME);
        mAdContainer = findViewById(R.id.adContainer);
        mTitleView = findViewById(R.id.title_detail);
        mIcBack = findViewById(R.id.iv_back_about);
        mRecycleView = findViewById(R.id.detail_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mAdapter = new DetailAdapter();
        mRecycleView.setAdapter(mAdapter);
        ArrayList<DetailInfo> datas = initData();
        mAdapter.setData(datas);
        mIcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns null in three cases: the asset could not be read, it did not parse, or it had no
     * data items. Each case logs its own message under ERROR_LOG.
     */
    private ArrayList<DetailInfo> initData() {
        String content = AssetUtil.loadAssetTextAsString(this, mJsonName);
        if (content == null) {
            Log.e(ERROR_LOG, "mJsonName: " + mJsonName);
            return null;
        }
        DetailConfigBean configBean =
                GsonUtil.getInstance().fromJson(content, DetailConfigBean.class);
        if (configBean == null) {
            Log.e(ERROR_LOG, "mJsonName22: " + mJsonName);
            return null;
        }
        if (configBean.title != null) {
            mTitleView.setText(configBean.title);
        }
        // Only a non-empty data list counts as success; an empty list is treated like a missing
        // one.
        if (configBean.getData() != null && configBean.getData().size() != 0) {
            if (configBean.getTitle() != null) {
                mTitleView.setText(configBean.getTitle());
            }
            return configBean.getData();
        } else {
            Log.e(ERROR_LOG, "mJsonName33: " + mJsonName);
            return null;
        }
    }
}

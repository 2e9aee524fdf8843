/*
 * Shows the entries moved into the shared DuoRouGrowUpApp.sJI_NIAN_BEI cache list as a two-column
 * grid, with a delete mode. A long click on an image turns on check mode and slides up the delete
 * bar. The delete actions ask for confirmation, then rewrite the cache without the checked items.
 * Cancel, back, or a finished delete slides the bar away and clears every check. The
 * mIsShowingDeleteContainer flag keeps these steps from running twice.
 */
package com.pririlor.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlor.DuoRouGrowUpApp;
import com.pririlor.R;
import com.pririlor.adapter.JiNianbeiListAdapter;
import com.pririlor.bean.DiaryShowBean;
import com.pririlor.bean.DiaryShowWithCheckBean;
import com.pririlor.utils.CacheUtil;
import com.pririlor.utils.DensityUtil;
import com.pririlor.utils.DevicesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:纪念碑
 */

public class JinianbeiActivity extends AppCompatActivity implements View.OnClickListener,
        JiNianbeiListAdapter.ImageLongClickListener {
    private View mIcBack;
    private RecyclerView mJinianbeiRecycleView;
    private JiNianbeiListAdapter mAdapter;
    private View mDeleteView;
    private View mDeleteContainer;
    /**
     * True while the delete bar is shown; showDeleteContainer returns early when asked for the
     * state already set.
     */
    private boolean mIsShowingDeleteContainer;
    /**
     * Wraps each cached DiaryShowBean with a checked flag. This list is also the adapter's data
     * until realDelete replaces both.
     */
    private ArrayList<DiaryShowWithCheckBean> mDiaryShowBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinianbei);
        initView();
    }

    private void initView() {
        mIcBack = findViewById(R.id.ic_back);
        mDeleteView = findViewById(R.id.ic_delete);
        mJinianbeiRecycleView = findViewById(R.id.jinianbei_recycle);
        mDeleteContainer = findViewById(R.id.delete_container);
        mIcBack.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        findViewById(R.id.cancel_view).setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mJinianbeiRecycleView.setLayoutManager(layoutManager);
        // Item width is a third of the screen, and the spacing a twenty-fifth. The side margin
        // centres the two columns: for width 1080, item 360, space 43, margin (1080 - 720 - 172) /
        // 2 = 94.
        int width = DevicesUtil.getScreenWidth(this);
        int itemWidth = width / 3;
        int space = width / 25;
        int sideMargin = (width - itemWidth * 2 - space * 4) / 2;
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mJinianbeiRecycleView.getLayoutParams();
        params.setMargins(sideMargin, 0, sideMargin, 0);
        mAdapter = new JiNianbeiListAdapter(itemWidth, space);
        mJinianbeiRecycleView.setAdapter(mAdapter);
        mAdapter.setDatas(initData());
        mAdapter.setImageLongClickListener(this);
    }

    /**
     * A missing or empty cache entry gives an empty list, never null, so the loops elsewhere in
     * the class can run without a check. Every item starts unchecked.
     */
    private List<DiaryShowWithCheckBean> initData() {
        ArrayList<DiaryShowBean> list =
                (ArrayList<DiaryShowBean>) CacheUtil.get(this).getAsObject(
                        DuoRouGrowUpApp.sJI_NIAN_BEI);
        mDiaryShowBeanList = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (DiaryShowBean bean : list) {
                mDiaryShowBeanList.add(new DiaryShowWithCheckBean(bean, false));
            }
        }
        return mDiaryShowBeanList;
    }

    /**
     * Changes only the flags; it does not refresh the adapter.
     */
    private void resetData() {
        for (DiaryShowWithCheckBean bean : mDiaryShowBeanList) {
            bean.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_view:
                showDeleteContainer(false);
                break;
            case R.id.delete_view:
                deleteJiNianBei();
                break;
            case R.id.ic_back:
                // Calls the superclass directly, so the back icon leaves the screen even while the
                // delete bar is showing.
                super.onBackPressed();
                break;
            case R.id.ic_delete:
                deleteJiNianBei();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing but show a toast unless at least one item is checked. Otherwise the user must
     * confirm, and both dialog buttons leave delete mode.
     */
    private void deleteJiNianBei() {
        boolean hasSelected = false;
        for (DiaryShowWithCheckBean bean : mDiaryShowBeanList) {
            if (bean.isChecked()) {
                hasSelected = true;
                break;
            }
        }
        if (hasSelected == false) {
            Toast.makeText(JinianbeiActivity.this, "您没有选中任何纪念碑。", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您要删除这些纪念碑吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes before hiding the bar, because hiding calls resetData and would
                        // clear the checks that realDelete uses to choose what to drop.
                        realDelete();
                        showDeleteContainer(false);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showDeleteContainer(false);
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        if (mIsShowingDeleteContainer) {
            showDeleteContainer(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps only the unchecked items in two lists: the wrapped ones for the adapter, and the plain
     * beans that are saved over the whole cache entry.
     */
    private void realDelete() {
        ArrayList<DiaryShowBean> saveList = new ArrayList<>();
        ArrayList<DiaryShowWithCheckBean> newDatas = new ArrayList<>();
        for (DiaryShowWithCheckBean bean : mDiaryShowBeanList) {
            if (bean.isChecked()) {
                continue;
            }
            newDatas.add(bean);
            saveList.add(bean.getBean());
        }
        CacheUtil.get(this).put(DuoRouGrowUpApp.sJI_NIAN_BEI,saveList);
        // The old list is cleared before the field is pointed at newDatas and handed to the
        // adapter.
        mDiaryShowBeanList.clear();
        mDiaryShowBeanList = newDatas;
        mAdapter.setDatas(mDiaryShowBeanList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns early when the state is already set, so the animation and the check reset run once
     * per change.
     */
    private void showDeleteContainer(boolean show) {
        if (mIsShowingDeleteContainer == show) {
            return;
        }
        mIsShowingDeleteContainer = show;
        mAdapter.setCheck(show);
        if (show) {
            doShowAni();
        } else {
            doHideAni();
            resetData();
        }
    }

    /**
     * Slides the bar down 300dp from wherever it is now, so a hide that starts mid-animation has
     * no jump.
     */
    private void doHideAni() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDeleteContainer, View.TRANSLATION_Y
                , mDeleteContainer.getTranslationY(), DensityUtil.dip2px(this, 300.0F));
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    private void doShowAni() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDeleteContainer, View.TRANSLATION_Y
                , mDeleteContainer.getTranslationY(), 0.0F);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public static void jumpToJinianbeiActivity(Context context) {
        Intent intent = new Intent(context, JinianbeiActivity.class);
        context.startActivity(intent);
    }

    /**
     * The adapter's long-click callback; it only ever opens delete mode.
     */
    @Override
    public void longClick() {
        showDeleteContainer(true);
    }
}

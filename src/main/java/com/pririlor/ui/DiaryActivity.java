/*
 * Shows one diary's saved pages and lets the user compose a new page. The page list is read from
 * CacheUtil under the diary's creation time from the Intent and written back whole under that key
 * after each save. A page is built by picking a cropped image or typing text, either of which
 * reaches createEditView as a bitmap on a movable overlay; pressing done flattens the canvas into
 * a background image. Saving snapshots the canvas to a PNG and appends its path; closeDiary resets
 * the canvas and button visibility from the list size.
 */
package com.pririlor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlor.R;
import com.pririlor.adapter.DiarySavedAdapter;
import com.pririlor.bean.DiaryContentSaveBean;
import com.pririlor.utils.BitmapUtil;
import com.pririlor.utils.CacheUtil;
import com.pririlor.utils.FileUtils;
import com.pririlor.widget.TouchImageViewNew;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class DiaryActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Intent extra keys read in initData; a caller must use these to pass the title, the creation
     * time and the fengmian path.
     */
    public static final String TITLE_NAME = "name";
    public static final String CREATE_TIME = "time";
    public static final String FENGMIAN_PATH = "fengmianpath";
    private LinearLayout mDiaryContianer;
    private TextView mTitleView;
    private View mTextInputCancel;
    private View mTextInputDone;
    private View mCancelView;
    private FrameLayout mDiaryEditContainer;
    private View mEditViewContainer;
    private View mAddTextView;
    private TextView mInputEdit;
    private View mInputContainer;
    private EditText mInputEditTrue;
    private ImageView bgCachView;
    private View mOkView;
    /**
     * Null until the first createEditView; after that the same view stays in mDiaryEditContainer
     * and only its bitmap is swapped.
     */
    private TouchImageViewNew touchImageViewNew;
    private RecyclerView mSavedRecycle;
    /**
     * Cache key for this diary's page list, used as a decimal string; load in initData and store
     * in createADiary must use the same value.
     */
    private long mCreateTime;
    private String mDiaryName;
    /**
     * The adapter is given this same list object, so appended pages show up after
     * notifyDataSetChanged.
     */
    private ArrayList<DiaryContentSaveBean> mDiaryList;
    private DiarySavedAdapter mSaveAdapter;
    private View mBackView;
    private View mEmptyAddView;
    private View mAddDiaryView;
    private String mFengmianPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        // initData must run first: initView reads mDiaryList.size() to choose between the empty
        // and list layouts.
        initData();
        initView();
    }

    private void initData() {
        // A missing extra falls back to the current time, so the cache lookup below uses that
        // fresh value as its key.
        mCreateTime = getIntent().getLongExtra(CREATE_TIME, System.currentTimeMillis());
        mDiaryName = getIntent().getStringExtra(TITLE_NAME);
        mFengmianPath = getIntent().getStringExtra(FENGMIAN_PATH);
        //从缓存读取日记的记录
        mDiaryList = (ArrayList<DiaryContentSaveBean>) CacheUtil.get(this).getAsObject(String.valueOf(mCreateTime));
        // A null lookup result becomes an empty list so size(), add() and the adapter never see
        // null.
        if (null == mDiaryList) {
            mDiaryList = new ArrayList<>();
        }

    }

    private void initView() {
        mBackView = findViewById(R.id.icBack);
        mTitleView = findViewById(R.id.titleTv);
        mDiaryContianer = findViewById(R.id.diaryContainer);
        mAddDiaryView = findViewById(R.id.addDiaryView);
        mEmptyAddView = findViewById(R.id.daoruView);
        mSavedRecycle = findViewById(R.id.diaryFinishContainer);
        mDiaryEditContainer = findViewById(R.id.diaryEditContainer);
        bgCachView = findViewById(R.id.bgCacheView);
        mInputContainer = findViewById(R.id.input_text_container);
        mInputEditTrue = findViewById(R.id.text_edit_input_true);
        mInputEdit = findViewById(R.id.text_edit_input);
        mAddTextView = findViewById(R.id.addTextView);
        mOkView = findViewById(R.id.okView);
        mCancelView = findViewById(R.id.cancelView);
        mTextInputCancel = findViewById(R.id.input_cancel);
        mTextInputDone = findViewById(R.id.input_ok);
        mEditViewContainer = findViewById(R.id.editViewContainer);
        // No saved pages: hide the page container and show only the import prompt; otherwise show
        // saved pages with the editor hidden.
        if (mDiaryList.size() == 0) {
            mDiaryContianer.setVisibility(View.GONE);
            mEmptyAddView.setVisibility(View.VISIBLE);
        } else {
            mDiaryContianer.setVisibility(View.VISIBLE);
            mEditViewContainer.setVisibility(View.GONE);
            mEmptyAddView.setVisibility(View.GONE);
        }
        mSaveAdapter = new DiarySavedAdapter();
        mSavedRecycle.setLayoutManager(new LinearLayoutManager(this));
        mSaveAdapter.setData(mDiaryList);
        mSavedRecycle.setAdapter(mSaveAdapter);
        mBackView.setOnClickListener(this);
        mEmptyAddView.setOnClickListener(this);
        mAddDiaryView.setOnClickListener(this);
        mOkView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mAddTextView.setOnClickListener(this);
        mTextInputCancel.setOnClickListener(this);
        mTextInputDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icBack:
                finishDiaryActivity();
                break;
            // The empty-state prompt and the add button both start the same image pick.
            case R.id.daoruView:
                addNewDiary();
                break;
            case R.id.addDiaryView:
                addNewDiary();
                break;
            case R.id.okView:
                createADiary();
                break;
            case R.id.cancelView:
                closeDiary();
                break;
            case R.id.addTextView:
                showEditTextDialog();
                break;
            // Only hides the panel; typed text stays in the EditText for the next time it opens.
            case R.id.input_cancel:
                mInputContainer.setVisibility(View.INVISIBLE);
                break;
            case R.id.input_ok:
                // Empty input is ignored and the panel stays open.
                if (TextUtils.isEmpty(mInputEditTrue.getText())) return;
                // Text is copied into the plain TextView mInputEdit, and that view, not the
                // EditText, is the one turned into a bitmap.
                mInputEditTrue.setVisibility(View.INVISIBLE);
                mInputEdit.setText(mInputEditTrue.getText());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mInputEditTrue.getWindowToken(), 0);
                }
                //稍等文字显示后再把文字控件转成图片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 50 ms later on the thread that created the Handler, the main thread
                        // here; a null capture is only logged, and the panel closes either way.
                        Bitmap textBitmap = BitmapUtil.getViewBitmap(mInputEdit);
                        if (textBitmap == null) {
                            Log.e("DiaryActivity", "bitmap null");
                        } else {
                            createEditView(textBitmap);
                        }
                        mInputContainer.setVisibility(View.INVISIBLE);
                    }
                }, 50);
                break;
        }
    }

    /**
     * Three outcomes: save snapshots and stores the page, cancel leaves the editor as it is, and
     * don't-save discards it via closeDiary.
     */
    private void createADiary() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("保存这篇日记吗？");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each PNG is named by its save time in milliseconds, so two saves in the same
                // millisecond would share a name.
                String dir = FileUtils.getDiskFileDir(DiaryActivity.this) + "/";
                // The drawing cache holds the canvas as currently drawn: background image plus any
                // overlay bitmap.
                mDiaryEditContainer.setDrawingCacheEnabled(true);
                mDiaryEditContainer.buildDrawingCache();
                Bitmap drawingCache = mDiaryEditContainer.getDrawingCache();
                long currentTime = System.currentTimeMillis();
                File file = BitmapUtil.saveEditBitmapPng(drawingCache, dir, String.valueOf(currentTime));
                // The whole list, not just the new page, is rewritten under the diary's key, so
                // the stored value matches mDiaryList after each save.
                mDiaryList.add(new DiaryContentSaveBean(file.getPath(), currentTime));
                //保存到缓存
                CacheUtil.get(DiaryActivity.this).put(String.valueOf(mCreateTime), mDiaryList);
                mSaveAdapter.setData(mDiaryList);
                mSaveAdapter.notifyDataSetChanged();
                // closeDiary clears the canvas after the snapshot; the list is now non-empty, so
                // the add button returns.
                closeDiary();
                mAddDiaryView.setVisibility(View.VISIBLE);
                mEditViewContainer.setVisibility(View.GONE);
                mEmptyAddView.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                closeDiary();
            }
        });
        builder.show();
    }

    private void closeDiary() {
        // Layout depends on whether any page is saved; both bitmaps are then cleared, but the
        // overlay view stays attached for reuse.
        if (mDiaryList.size() == 0) {
            mDiaryContianer.setVisibility(View.GONE);
            mEmptyAddView.setVisibility(View.VISIBLE);
        } else {
            mEditViewContainer.setVisibility(View.GONE);
            mAddDiaryView.setVisibility(View.VISIBLE);
            mEmptyAddView.setVisibility(View.GONE);
        }
        bgCachView.setImageBitmap(null);
        if (touchImageViewNew != null) {
            touchImageViewNew.setTattooBitmap(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of the picker, runs closeDiary, which brings back
        // the add button hidden by addNewDiary when pages exist.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST must match the request code passed to forResult in addNewDiary.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first item is used; the picker is limited to one selection.
                LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                if (media == null) return;
                String path;
                // Prefers the compressed file, then the cropped one, then the original path.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else if (media.isCut()) {
                    path = media.getCutPath();
                } else {
                    path = media.getPath();
                }
                // BitmapFactory.decodeFile returns null for a file it cannot decode, and that null
                // is passed on as it is.
                createEditView(BitmapFactory.decodeFile(path));
            }
        } else {
            closeDiary();
        }
    }

    private void createEditView(Bitmap bitmap) {
        // Both containers are shown because the empty state may have hidden mDiaryContianer.
        mEditViewContainer.setVisibility(View.VISIBLE);
        mDiaryContianer.setVisibility(View.VISIBLE);
        // The first call creates the overlay and attaches it; later calls only replace its bitmap,
        // so views do not stack up.
        if (touchImageViewNew == null) {
            touchImageViewNew = new TouchImageViewNew(this, bitmap);
            mDiaryEditContainer.addView(touchImageViewNew);
        } else {
            touchImageViewNew.setTattooBitmap(bitmap);
        }
        touchImageViewNew.setEditable(true);
        touchImageViewNew.setListener(new TouchImageViewNew.ClickDoneBtnListener() {
            @Override
            public void clickDone(Bitmap doneBitmap) {
                // Order matters: the snapshot must include the overlay, so its bitmap is cleared
                // only after drawBgCache; clearing it first would lose the placed item.
                touchImageViewNew.setEditable(false);
                //把当前编辑结果画到背景上
                drawBgCache(mDiaryEditContainer, bgCachView);
                touchImageViewNew.setTattooBitmap(null);
            }
        });
    }

    /**
     * Flattens the view's current look into cacheView; later edits are drawn on top of this image.
     */
    private void drawBgCache(View view, ImageView cacheView) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        // The drawing cache bitmap belongs to the view and is rebuilt on later captures, so a
        // mutable copy is kept instead.
        Bitmap bitmap = drawingCache.copy(drawingCache.getConfig(), true);
        cacheView.setVisibility(View.VISIBLE);
        cacheView.setImageBitmap(bitmap);
    }

    /**
     * Shows the inline input panel and its EditText; nothing is captured until input_ok.
     */
    private void showEditTextDialog() {
        mInputEditTrue.setVisibility(View.VISIBLE);
        mInputContainer.setVisibility(View.VISIBLE);
    }

    private void addNewDiary() {
        // Hidden while the picker is open; closeDiary or a save brings it back.
        mAddDiaryView.setVisibility(View.GONE);
        // Single-image pick with a camera entry, a crop starting at 1:1 with free-style resizing,
        // and compression; the result arrives in onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void finishDiaryActivity() {
        // Delegates to onBackPressed so the back icon behaves like the system back key.
        onBackPressed();
    }
}

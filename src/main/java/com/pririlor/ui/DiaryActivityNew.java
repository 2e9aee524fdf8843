/*
 * Shows and edits one diary: a list of DiaryContentBean entries cached by CacheUtil under the
 * diary's creation time. initData loads that list and, outside jinianbei mode, makes sure its last
 * entry belongs to today. initView binds the list to DiaryContentAdapter. Action buttons add text
 * records, a note or an image to the last entry, then scroll to the end. Picked images return
 * through onActivityResult, where mCurrentTime and mChooseImageIndex, set before the picker opens,
 * choose the entry and slot. Renames, deletion and moves into jinianbei are posted on EventBus,
 * and the list is written back to the cache in onDestroy.
 */
package com.pririlor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlor.R;
import com.pririlor.adapter.DiaryContentAdapter;
import com.pririlor.bean.CameraImagePathEvent;
import com.pririlor.bean.ClickNoteEvent;
import com.pririlor.bean.DiaryContentBean;
import com.pririlor.bean.GlideEngine;
import com.pririlor.dialog.AddNoteDialog;
import com.pririlor.dialog.CreateDiaryDialog;
import com.pririlor.event.DeleteDiaryEvent;
import com.pririlor.event.DiaryChangeEvent;
import com.pririlor.event.IntoJinianbeiDiaryEvent;
import com.pririlor.utils.CacheUtil;
import com.pririlor.utils.DateUtil;
import com.pririlor.utils.FileUtils;
import com.pririlor.utils.ViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the adapter's two listener interfaces, so a tap on an entry's image slot or text
 * record comes back to chooseImage or chooseTextView here.
 */
public class DiaryActivityNew extends AppCompatActivity implements View.OnClickListener, DiaryContentAdapter.ImageChooseListener, DiaryContentAdapter.ContentsChooseListener {

    /**
     * toolbar
     */
    private View mBackView;
    /**
     * Shows the diary name, and clicking it opens the same name and cover dialog as
     * mChangeDiaryView.
     */
    private TextView mTitleView;


    /**
     * 操作的button
     */
    private View mChangeDiaryView;


    /**
     * 添加的相机，图片，水等东西
     */
    private View mAddCameraView;
    private View mAddImageView;
    private View mAddWaterView;
    /**
     * The fertilise, bug-catching and repot buttons work like the water button: each only appends
     * its fixed text record to the last entry through addSomething.
     */
    private View mAddShiFeiView;
    private View mAddNoteView;
    private View mDeleteView;
    private View mZhuoChongView;
    private View mHuanPenView;
    private View mIntoJinianbeiView;


    /**
     * 操作考图片的recyclerView
     */
    private RecyclerView mDiaryRecycle;


    /**
     * adapter
     */
    private DiaryContentAdapter mContentAdapter;


    /**
     * 记录当前的日记创立的时间
     */
    private long mCreateTime;


    /**
     * 保存数据
     */
    private ArrayList<DiaryContentBean> mDiaryList;

    /**
     * 动作
     */
    private View mDongzuoContainer;

    /**
     * 日记的名字和封面设置
     */
    private String mDiaryName;
    /**
     * Is handed to CreateDiaryDialog as the current cover and replaced by whatever path the dialog
     * returns; this screen does not display it.
     */
    private String mFengmianPath;
    /**
     * Its background colour marks the mode: shimmer_color in jinianbei mode, color_main otherwise.
     */
    private View mTitleContainer;

    /**
     * Keys of the Intent extras that jumpIntoDiaryActivity writes and initData reads.
     */
    public static final String TITLE_NAME = "name";
    public static final String CREATE_TIME = "time";
    public static final String FENGMIAN_PATH = "fengmianpath";
    public static final String CREATE_IS_JINIANBEI = "is_jinianbei";
    /**
     * The extra under this key holds WANT_CAMERA, WANT_Water or 0, which onCreate turns into an
     * automatic button click.
     */
    public static final String WantToDo = "want_to_do";


    /**
     * 标记是否要打开相机或浇水的；
     */
    private int mWantToDo;

    /**
     * 标记是否是纪念碑的
     */
    private boolean mIsInJinianbei;


    /**
     * 记录选中的photo，从而刷新正确的图片位置
     */
    private long mCurrentTime;
    /**
     * Insertion index into the image list of the entry whose creation time equals mCurrentTime.
     * Adding through the toolbar sets it to the list's current size, so with 2 images it becomes 2
     * and add(2, path) appends a third.
     */
    private int mChooseImageIndex;

    /**
     * 打开相机
     */
    public static final int WANT_CAMERA = 201;

    /**
     * 打开浇水
     */
    public static final int WANT_Water = 200;


    /**
     * The order matters: initData must fill mDiaryList before initView hands it to the adapter,
     * and jumpToLastNote needs the RecyclerView that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_new);


        initData();

        initView();

        jumpToLastNote();

        // performClick goes through onClick, so an automatic camera open still obeys the
        // three-image limit, and the list scrolls to the end a second time.
        if (mWantToDo == WANT_CAMERA) {
            mAddCameraView.performClick();
        } else if (mWantToDo == WANT_Water) {
            mAddWaterView.performClick();
        }

        // EventBus throws if the same subscriber registers twice, hence the isRegistered check
        // before subscribing to ClickNoteEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
        // Without the extra the diary is keyed by the current moment; this value is both the cache
        // key and the id carried by every event posted here.
        mCreateTime = getIntent().getLongExtra(CREATE_TIME, System.currentTimeMillis());
        mDiaryName = getIntent().getStringExtra(TITLE_NAME);
        mFengmianPath = getIntent().getStringExtra(FENGMIAN_PATH);
        mIsInJinianbei = getIntent().getBooleanExtra(CREATE_IS_JINIANBEI, false);
        mWantToDo = getIntent().getIntExtra(WantToDo, 0);

        // The cache key is the decimal string of mCreateTime, so a time of 42 is looked up as
        // "42". The result is null when nothing has been cached under that key.
        mDiaryList = (ArrayList<DiaryContentBean>) CacheUtil.get(this).getAsObject(String.valueOf(mCreateTime));

        //如果不在纪念碑的，需要特殊处理时间标签
        if (!mIsInJinianbei) {
            // Outside jinianbei mode the list is never empty after this block, which is why
            // mDiaryList.size() - 1 is used freely later. In jinianbei mode the cached list is
            // taken as it is, or an empty one when none is cached.
            if (mDiaryList == null || mDiaryList.size() == 0) {
                //说明今天这天一条日志都没有写
                mDiaryList = new ArrayList<>();
                // Entry stamped with the current time, so the action buttons always have a last
                // entry to write to.
                DiaryContentBean firstBean = new DiaryContentBean(null, System.currentTimeMillis(), null);
                mDiaryList.add(firstBean);
            } else {
                //假如记录的最后一条，正好是今天的，就不添加，否则就添加一条今天
                DiaryContentBean bean = mDiaryList.get(mDiaryList.size() - 1);
                // Any non-zero day difference means the last entry is from another day, so a fresh
                // entry for today is appended; an entry from earlier today is reused.
                if (DateUtil.getDayDiff(new Date(bean.getmCreateTime()), new Date(System.currentTimeMillis())) != 0) {
                    DiaryContentBean firstBean = new DiaryContentBean(null, System.currentTimeMillis(), null);
                    mDiaryList.add(firstBean);
                }
            }
        } else if (mDiaryList == null) {
            // In jinianbei mode no entry for today is added, so the list may stay empty; the
            // action buttons are hidden in this mode by changeToIsOrNotJinianbei.
            mDiaryList = new ArrayList<>();
        }
    }

    private void initView() {

        /**
         * 顶部toolbar
         */
        mBackView = findViewById(R.id.icBack);
        mTitleView = findViewById(R.id.titleTv);

        /**
         * 换背景, 记录内容还是记录日子
         */
        mChangeDiaryView = findViewById(R.id.change_diary_view);


        /**
         * 添加内容，相册，相机，浇水等等
         */
        mAddCameraView = findViewById(R.id.add_camera_view);
        mAddImageView = findViewById(R.id.add_image_view);
        mAddWaterView = findViewById(R.id.add_water_view);
        mAddShiFeiView = findViewById(R.id.add_shi_fei_view);
        mAddNoteView = findViewById(R.id.add_note_view);
        mDeleteView = findViewById(R.id.delete_view);
        mZhuoChongView = findViewById(R.id.add_zhuochong_view);
        mHuanPenView = findViewById(R.id.add_huanpen_view);
        mIntoJinianbeiView = findViewById(R.id.intoJinianbei);

        /**
         * 动作的container
         */
        mDongzuoContainer = findViewById(R.id.dongzuo_container);


        /**
         * 更换封面的容器
         */
        mTitleContainer = findViewById(R.id.titleContainer);


        // Every clickable view shares onClick, which tells them apart by view id.
        mBackView.setOnClickListener(this);

        mChangeDiaryView.setOnClickListener(this);

        mAddCameraView.setOnClickListener(this);
        mAddImageView.setOnClickListener(this);
        mAddWaterView.setOnClickListener(this);
        mAddShiFeiView.setOnClickListener(this);
        mAddNoteView.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        mZhuoChongView.setOnClickListener(this);
        mHuanPenView.setOnClickListener(this);
        mIntoJinianbeiView.setOnClickListener(this);

        mTitleView.setOnClickListener(this);
        // The name comes from the intent extra and is null when the caller gave none.
        mTitleView.setText(mDiaryName);

        mDiaryRecycle = findViewById(R.id.diaryContentRecycle);

        mContentAdapter = new DiaryContentAdapter();
        mDiaryRecycle.setLayoutManager(new LinearLayoutManager(this));
        mDiaryRecycle.setAdapter(mContentAdapter);

        // Actions below change mDiaryList directly and then call notifyDataSetChanged on this
        // adapter to redraw.
        mContentAdapter.setData(mDiaryList);
        mContentAdapter.setImageChooseListener(this);
        mContentAdapter.setTextViewChooseListener(this);

        mContentAdapter.setIsJinianbei(mIsInJinianbei);


        // The mode read from the intent decides which controls are shown from the start.
        if (mIsInJinianbei) {
            changeToIsOrNotJinianbei(true);
        } else {
            changeTheLastBean();
        }

    }

    private void changeTheLastBean() {
        mTitleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    /**
     * In jinianbei mode the action container and the change button are hidden, and the title bar
     * and status bar take shimmer_color. In normal mode only the title bar is recoloured; the
     * status bar colour is left as it is.
     */
    private void changeToIsOrNotJinianbei(boolean isJinianbei) {
        mDongzuoContainer.setVisibility(isJinianbei ? View.GONE : View.VISIBLE);
        if (isJinianbei) {
            mChangeDiaryView.setVisibility(View.GONE);
        } else {
            mChangeDiaryView.setVisibility(View.VISIBLE);
        }

        if (isJinianbei) {
            mTitleContainer.setBackgroundColor(getResources().getColor(R.color.shimmer_color));
            ViewUtil.setStatusBarColor(this, getResources().getColor(R.color.shimmer_color));
        } else {
            mTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_main));
        }
    }

    /**
     * After the switch, jumpToLastNote runs for every click, including back and delete.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icBack:
                finishDiaryActivity();
                break;
            case R.id.change_diary_view:
            case R.id.titleTv:
                changeDiaryFengmian();
                break;
            case R.id.add_camera_view:
                // The camera and gallery buttons run the same check, which applies only to the
                // last entry. If it is under the limit, its time and append index are recorded and
                // the picker opens; the flag only decides whether the picker offers a capture
                // tile.
                if (canAddImage(mDiaryList.get(mDiaryList.size() - 1))) {
                    setCurrentTimeAndImageIndex(mDiaryList.get(mDiaryList.size() - 1));
                    addNewDiaryImageAndCamera(true);
                } else {
                    showImageCountEnoughToast();
                }
                break;
            case R.id.add_image_view:
                if (canAddImage(mDiaryList.get(mDiaryList.size() - 1))) {
                    setCurrentTimeAndImageIndex(mDiaryList.get(mDiaryList.size() - 1));
                    addNewDiaryImageAndCamera(false);
                } else {
                    showImageCountEnoughToast();
                }
                break;
            case R.id.add_shi_fei_view:
                // These labels are stored as text records in the last entry; repeated taps add
                // duplicate records, each of which can be deleted separately by index.
                addSomething("已施肥");
                break;
            case R.id.add_water_view:
                addSomething("已浇水");
                break;
            case R.id.add_note_view:
                showEditTextDialog();
                break;
            case R.id.delete_view:
                deleteThisDiary();
                break;
            case R.id.add_zhuochong_view:
                addSomething("已捉虫");
                break;
            case R.id.add_huanpen_view:
                addSomething("已换盆");
                break;
            case R.id.intoJinianbei:
                intoJinianbei();
                break;
        }

        jumpToLastNote();
    }

    private void jumpToLastNote() {
        //跳到界面的最后
        mDiaryRecycle.scrollToPosition(mDiaryList.size() - 1);
    }

    /**
     * On confirm, posts the diary's creation time for other subscribers and switches this screen
     * to jinianbei mode at once; nothing here switches it back.
     */
    private void intoJinianbei() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("您要将这篇日记加入到纪念碑吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new IntoJinianbeiDiaryEvent(mCreateTime));
                        mIsInJinianbei = true;
                        changeToIsOrNotJinianbei(true);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        alert.show();
    }

    /**
     * Shown when the last entry already holds the maximum number of images.
     */
    private void showImageCountEnoughToast() {
        Toast.makeText(DiaryActivityNew.this, "每天加入的图片最多3张哦!", Toast.LENGTH_LONG).show();
    }

    /**
     * Allows sizes 0, 1 and 2, so at most three images per entry; an entry that already has 3 is
     * rejected.
     */
    private boolean canAddImage(DiaryContentBean bean) {
        return bean.getImagePaths().size() < 3;
    }

    /**
     * Using the current size as the index makes the picked image append to the end of this entry's
     * image list.
     */
    private void setCurrentTimeAndImageIndex(DiaryContentBean bean) {
        mCurrentTime = bean.getmCreateTime();
        mChooseImageIndex = bean.getImagePaths().size();
    }

    /**
     * On confirm, posts DeleteDiaryEvent with the creation time, then leaves through
     * onBackPressed, so onDestroy and its saveDiary still run.
     */
    private void deleteThisDiary() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("您要删除整篇日记吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new DeleteDiaryEvent(mCreateTime));

                        finishDiaryActivity();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        alert.show();
    }

    /**
     * Always writes to the last entry, which outside jinianbei mode is today's entry created or
     * reused in initData.
     */
    private void addSomething(String content) {
        mDiaryList.get(mDiaryList.size() - 1).getmContents().add(content);
        mContentAdapter.notifyDataSetChanged();
    }


    /**
     * The dialog opens pre-filled with the current name and cover. Its callback updates both
     * fields and the title, and posts DiaryChangeEvent so the change reaches other subscribers.
     */
    public void changeDiaryFengmian() {
        CreateDiaryDialog dialog = CreateDiaryDialog.newInstance(this, mDiaryName, mFengmianPath, new CreateDiaryDialog.DialogBtnClickListener() {
            @Override
            public void creatTab(String name, String fengmianPath) {
                mDiaryName = name;
                mFengmianPath = fengmianPath;
                EventBus.getDefault().post(new DiaryChangeEvent(fengmianPath, mCreateTime, name));
                mTitleView.setText(name);
            }
        });

        dialog.show();
    }

    private void createADiary() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("保存这篇日记吗？");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                createADiary();
            }
        });
        builder.show();
    }

    /**
     * Only RESULT_OK results are handled. Both request codes take the first selected item, which
     * with single selection is the only one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {


            if (requestCode == CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE || requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = selectList.get(0);

                if (media == null) {
                    return;
                }


                // 压缩路径
                String paths = "";

                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                if (media.isCompressed()) {
                    paths = media.getCompressPath();
                } else if (media.isCut()) {
                    paths = media.getCutPath();
                } else {
                    paths = media.getPath();
                }


                // CHOOSE_REQUEST is the request code passed to forResult by both picker builders.
                // The result goes into mDiaryList here. A result for CreateDiaryDialog's code is
                // only forwarded as a CameraImagePathEvent.
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // Every entry whose creation time equals mCurrentTime gets the path at
                    // mChooseImageIndex. For example, an adapter tap passing index 1 on an entry
                    // holding [a, b] gives [a, new, b]. List.add throws IndexOutOfBoundsException
                    // if the index exceeds the list size.
                    for (int i = 0; i < mDiaryList.size(); i++) {
                        if (mCurrentTime == mDiaryList.get(i).getmCreateTime()) {
                            mDiaryList.get(i).getImagePaths().add(mChooseImageIndex, paths);
                        }
                    }

                    mContentAdapter.notifyDataSetChanged();
                } else if (requestCode == CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE) {
                    // The path is only forwarded on EventBus; mDiaryList is left unchanged in this
                    // branch.
                    EventBus.getDefault().post(new CameraImagePathEvent(paths));
                }

            }
        } else {
            closeDiary();
        }

    }

    private void closeDiary() {
        //相册或者拍照结束后，并没有选中图片
    }

    /**
     * Only the last entry is checked. If it has no text records, no images and a null note, it
     * holds just a time stamp (for example the one initData added when nothing was recorded today)
     * and is dropped. The whole list is then cached under the creation-time key.
     */
    private void saveDiary() {
        //没有任何记录的话
        if (mDiaryList.size() > 0 && mDiaryList.get(mDiaryList.size() - 1).getmContents().size() == 0
                && mDiaryList.get(mDiaryList.size() - 1).getImagePaths().size() == 0
                && mDiaryList.get(mDiaryList.size() - 1).getNote() == null) {

            //只记录了一个时间
            mDiaryList.remove(mDiaryList.get(mDiaryList.size() - 1));
        }
        // Uses the same key initData reads from, so the next time this diary is opened it loads
        // what was saved here.
        CacheUtil.get(this).put(String.valueOf(mCreateTime), mDiaryList);
    }

    private void drawBgCache(View view, ImageView ivView) {
        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // 获取当前窗口快照，相当于截屏
        Bitmap sourceBitmap = view.getDrawingCache();
        // 复制截屏图片
        Bitmap copyBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

        ivView.setVisibility(View.VISIBLE);
        ivView.setImageBitmap(copyBitmap);
    }

    /**
     * Edits the note of the last entry, pre-filling the dialog with its current note; the callback
     * replaces the note and redraws the list.
     */
    private void showEditTextDialog() {
        DiaryContentBean bean = mDiaryList.get(mDiaryList.size() - 1);
        AddNoteDialog dialog = AddNoteDialog.newInstance(this, new AddNoteDialog.DialogBtnClickListener() {
            @Override
            public void addNote(String content) {
                bean.setNote(content);
                mContentAdapter.notifyDataSetChanged();
            }
        }, bean.getNote());

        dialog.show();
    }

    /**
     * Any ClickNoteEvent posted on EventBus while this activity is registered opens the note
     * dialog, and it always edits the last entry's note.
     */
    @Subscribe
    public void ClickNoteView(ClickNoteEvent clickNoteEvent) {
        showEditTextDialog();
    }

    /**
     * Saving comes before unregistering, and it runs on every destroy, including the one after
     * deleteThisDiary.
     */
    @Override
    protected void onDestroy() {
        saveDiary();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Opens a single-image gallery whose result is cropped to a 1:1 ratio and compressed. The
     * result comes back to onActivityResult with CHOOSE_REQUEST, where the stored time and index
     * decide where the path goes. isHasCamera only adds or removes the capture tile.
     */
    private void addNewDiaryImageAndCamera(boolean isHasCamera) {
        //打开相册预览界面
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(isHasCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void addCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())// 单独拍照
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_white_style)// 主题样式设置
                .imageFormat(".png")// 拍照保存图片格式后缀
                .setOutputCameraPath(FileUtils.getDiskFileDir(this) + "/")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Leaving goes through onBackPressed rather than finish, so the normal back handling applies.
     */
    private void finishDiaryActivity() {
        onBackPressed();
    }


    /**
     * Adapter callback for an image slot in any entry: it records the entry's time and the index
     * the adapter passes, then opens the gallery with a camera tile. No three-image check is made
     * on this path.
     */
    @Override
    public void chooseImage(long currentTime, int imageCount) {
        mCurrentTime = currentTime;
        mChooseImageIndex = imageCount;
        addNewDiaryImageAndCamera(true);
    }


    /**
     * Passes 0 for WantToDo, so onCreate triggers no automatic click.
     */
    public static void jumpIntoDiaryActivity(Context context, long time, String name, String fengmianPath, boolean isInJinianbei) {
        Intent intent = new Intent(context, DiaryActivityNew.class);
        intent.putExtra(CREATE_TIME, time);
        intent.putExtra(TITLE_NAME, name);
        intent.putExtra(FENGMIAN_PATH, fengmianPath);
        intent.putExtra(CREATE_IS_JINIANBEI, isInJinianbei);
        intent.putExtra(WantToDo, 0);
        context.startActivity(intent);
    }

    /**
     * wantToDo should be WANT_CAMERA or WANT_Water to trigger a click on open. Any other value
     * does nothing.
     */
    public static void jumpIntoDiaryActivity(Context context, long time, String name, String fengmianPath, boolean isInJinianbei, int wantToDo) {
        Intent intent = new Intent(context, DiaryActivityNew.class);
        intent.putExtra(CREATE_TIME, time);
        intent.putExtra(TITLE_NAME, name);
        intent.putExtra(FENGMIAN_PATH, fengmianPath);
        intent.putExtra(CREATE_IS_JINIANBEI, isInJinianbei);
        intent.putExtra(WantToDo, wantToDo);
        context.startActivity(intent);
    }

    /**
     * On confirm, removes the text record at index from the first entry whose creation time
     * matches, then redraws. Cancel also redraws the list.
     */
    @Override
    public void chooseTextView(long currentTime, int index) {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("您要删除这条记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (DiaryContentBean bean : mDiaryList) {
                            if (bean.getmCreateTime() == currentTime) {
                                bean.getmContents().remove(index);
                                break;
                            }

                        }
                        mContentAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                            mContentAdapter.notifyDataSetChanged();
                        }
                    }
                }).create();
        alert.show();
    }
}

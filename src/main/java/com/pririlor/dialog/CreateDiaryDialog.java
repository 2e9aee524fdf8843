/*
 * Builds a dialog for naming a diary and choosing its cover image, optionally prefilled with an
 * existing name and cover. While it is being built, the instance registers itself on the default
 * EventBus. Tapping the cover opens a single-image picker, and a later CameraImagePathEvent
 * replaces both the kept cover path and the shown image. Confirming with a non-empty name hands
 * that name and the current cover path to the listener. The bus registration is undone when the
 * dialog is dismissed.
 */
package com.pririlor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pririlor.R;
import com.pririlor.bean.CameraImagePathEvent;
import com.pririlor.bean.GlideEngine;
import com.pririlor.utils.GlideRoundTransform;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateDiaryDialog {

    private MaterialDialog mMaterialDialog;
    private View mRootView;
    private ImageView mFengMianView;
    private View mCameraContainer;
    private EditText mInputView;
    /**
     * Cover path handed to creatTab; it starts as the path passed in (or null) and is replaced by
     * each valid picker event.
     */
    private String imagePath;
    /**
     * Request code passed to the picker's forResult, so its activity result can be told apart from
     * other requests.
     */
    public static final int IMAGE_FOR_CREATE_DIARY_CODE = 105;

    public static CreateDiaryDialog newInstance(Context context, DialogBtnClickListener listener) {
        CreateDiaryDialog out = new CreateDiaryDialog();
        out.initDialogLayout(context, listener);
        return out;
    }

    /**
     * Edit variant: fills in the name field and shows the existing cover.
     */
    public static CreateDiaryDialog newInstance(Context context, String name, String imagePath,
                                                DialogBtnClickListener listener) {
        CreateDiaryDialog out = new CreateDiaryDialog();
        out.initDialogLayout(context, listener, name, imagePath);
        return out;
    }

    /**
     * Create variant: there is no name or cover, so the field starts empty and the cover path is
     * null.
     */
    private void initDialogLayout(Context context, DialogBtnClickListener listener) {
        initDialogLayout(context, listener, null, null);
    }

    private void initDialogLayout(Context context, DialogBtnClickListener listener, String name, String imagePath) {
        // Registration is checked first because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_create_diary, null);
            View cancelView = mRootView.findViewById(R.id.cancelBtn);
            View okView = mRootView.findViewById(R.id.okBtn);
            mCameraContainer = mRootView.findViewById(R.id.cameraContainer);
            mFengMianView = mRootView.findViewById(R.id.fengmianView);
            mInputView = mRootView.findViewById(R.id.inputNameView);
            View cameraView = mRootView.findViewById(R.id.cameraView);
            View xiangCeView = mRootView.findViewById(R.id.xiangceView);
            if (name != null) {
                mInputView.setText(name);
            }
            // All of the text is selected, so typing replaces a prefilled name.
            mInputView.selectAll();
            mInputView.setFocusable(true);
            mInputView.setFocusableInTouchMode(true);
            mInputView.requestFocus();
            // The keyboard is requested once, 300 ms later from a timer thread, and the timer then
            // cancels itself.
            Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
                public void run()
                {
                    InputMethodManager inputManager = (InputMethodManager) mInputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mInputView, 0);
                    timer.cancel();
                }
            }, 300);

            // The passed path is shown and kept, so an unchanged cover reaches creatTab as it was.
            this.imagePath = imagePath;
            // Disk caching is off for this load, so the cover is read from its path each time and
            // drawn through GlideRoundTransform.
            if (imagePath != null) {
                Glide.with(context).load(imagePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(
                                new GlideRoundTransform(context)
                        )
                        .into(mFengMianView);
            }

            mFengMianView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the context to be an Activity. The picker allows one image,
                    // starts with a 1:1 crop and returns under IMAGE_FOR_CREATE_DIARY_CODE.
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_WeChat_style)
                            .maxSelectNum(1)// The maximum number of photos to choose from
                            .minSelectNum(1)
                            .imageSpanCount(4) // Number of images per row
                            .selectionMode(PictureConfig.SINGLE)// Single selection
                            .previewImage(false)// Whether to preview the picture
                            .isCamera(true)// Whether to display the camera
                            .isZoomAnim(true)// Picture list entry click zoom animation
                            .enableCrop(true)// Whether to crop
                            .compress(true)// Whether to compress
                            .synOrAsy(true)// Synchronous or asynchronous compression
                            .glideOverride(160, 160)// Glide loads the width/height of the image
                            .withAspectRatio(1, 1)// Crop width/height ratio
                            .hideBottomControls(true)// Hide the bottom uCrop tool bar
                            .freeStyleCropEnabled(true)// The crop frame can be dragged
                            .circleDimmedLayer(true)// Whether to use circle clipping
                            .showCropFrame(true)// Whether to display the crop frame
                            .showCropGrid(true)// Whether to display grid lines
                            .minimumCompressSize(100)// The minimum size of the picture that will be compressed
                            .forResult(IMAGE_FOR_CREATE_DIARY_CODE);// Result code returned when startActivityForResult jumps
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name only shows a toast and keeps the dialog open; with no listener
                    // the button does nothing.
                    if (TextUtils.isEmpty(mInputView.getText().toString())) {
                        Toast.makeText(context, R.string.name_is_not_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        if (listener != null) {
                            listener.creatTab(mInputView.getText().toString(), CreateDiaryDialog.this.imagePath);
                            dismiss();
                        }
                    }
                }
            });
        }
        // The built dialog gets a dismiss hook that unregisters this instance from the bus, so
        // cover events stop however the dialog closes.
        mMaterialDialog = new MaterialDialog.Builder(context).customView(mRootView, false).build();
        //传入一个view对象
        mMaterialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (EventBus.getDefault().isRegistered(CreateDiaryDialog.this)) {
                    EventBus.getDefault().unregister(CreateDiaryDialog.this);
                }
            }
        });

        // The window background is made transparent, so only the inflated layout's own background
        // shows.
        mMaterialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        if (mMaterialDialog != null) {
            // Taps outside the dialog don't close it.
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.show();
        }
    }

    /**
     * Clearing the reference turns repeated dismiss calls and later show calls into no-ops.
     */
    public void dismiss() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    /**
     * Runs on the posting thread because no thread mode is set. A missing event or path shows a
     * failure toast and keeps the old cover.
     */
    @Subscribe
    public void onGetImagePathEvent(CameraImagePathEvent imagePathEvent) {
        if (imagePathEvent == null || imagePathEvent.imagePath == null) {
            Toast.makeText(mMaterialDialog.getContext(), "获取封面图失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new path replaces the kept one, so a later confirm passes it on, and the camera
        // prompt is hidden.
        imagePath = imagePathEvent.imagePath;
        Glide.with(mMaterialDialog.getContext()).load(imagePath).into(mFengMianView);
        mCameraContainer.setVisibility(View.GONE);
    }

    /**
     * Receives the name as typed, untrimmed, and a cover path that is null when none was given or
     * picked.
     */
    public interface DialogBtnClickListener {
        void creatTab(String name, String imagePath);
    }
}

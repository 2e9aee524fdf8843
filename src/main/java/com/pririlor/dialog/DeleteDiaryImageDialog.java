/*
 * Asks the user to confirm deleting a diary image. The factory inflates the layout, wires cancel
 * and confirm, and builds the dialog. Confirm calls the listener's deleteImage and then closes the
 * dialog, while cancel just closes it. After dismiss the dialog reference is null, so later show
 * or dismiss calls do nothing.
 */
package com.pririlor.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pririlor.R;

public class DeleteDiaryImageDialog {

    private MaterialDialog mMaterialDialog;
    private View mRootView;

    public static DeleteDiaryImageDialog newInstance(Context context, DialogBtnClickListener listener) {
        DeleteDiaryImageDialog out = new DeleteDiaryImageDialog();
        out.initDialogLayout(context, listener);
        return out;
    }

    private void initDialogLayout(Context context, DialogBtnClickListener listener) {
        // This is always true on a fresh instance, so the layout and listeners are set up once per
        // factory call.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_diary_image, null);
            View cancelView = mRootView.findViewById(R.id.cancelBtn);
            View okView = mRootView.findViewById(R.id.okBtn);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, confirm does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.deleteImage();
                        dismiss();
                    }
                }
            });
        }
        mMaterialDialog = new MaterialDialog.Builder(context).customView(mRootView, false).build();
    }

    public void show() {
        if (mMaterialDialog != null) {
            // Taps outside the dialog don't close it, so the user answers through its buttons.
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.show();
        }
    }

    public void dismiss() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            // Nulling the reference makes repeated dismiss calls no-ops.
            mMaterialDialog = null;
        }
    }

    public interface DialogBtnClickListener {
        void deleteImage();
    }
}

/*
 * Shows a dialog asking for a tab name and passes a non-empty name to the listener. The factory
 * inflates the layout, wires both buttons and builds the dialog; the caller then calls show. An
 * empty name only shows a toast, and confirm closes the dialog only when a listener exists.
 * Dismissing clears the dialog reference, after which show and dismiss do nothing.
 */
package com.pririlor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pririlor.R;

public class CreateDiaryTabDialog {

    private MaterialDialog mMaterialDialog;
    private View mRootView;
    /**
     * Kept as a field so the confirm handler can read the typed name.
     */
    private EditText mEditTextView;


    public static CreateDiaryTabDialog newInstance(Context context, DialogBtnClickListener listener) {
        CreateDiaryTabDialog out = new CreateDiaryTabDialog();
        out.initDialogLayout(context, listener);
        return out;
    }

    private void initDialogLayout(Context context, DialogBtnClickListener listener) {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_create_tab, null);
            View cancelView = mRootView.findViewById(R.id.cancelBtn);
            View okView = mRootView.findViewById(R.id.okBtn);
            mEditTextView = mRootView.findViewById(R.id.inputNameView);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is checked without trimming, so spaces alone count as a name.
                    if (TextUtils.isEmpty(mEditTextView.getText().toString())) {
                        Toast.makeText(context, R.string.name_is_not_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        // Without a listener, confirm neither reports the name nor closes the
                        // dialog.
                        if (listener != null) {
                            listener.creatTab(mEditTextView.getText().toString());
                            dismiss();
                        }
                    }
                }
            });
        }
        // The dismiss hook here is empty, so closing the dialog has no side effect.
        mMaterialDialog = new MaterialDialog.Builder(context).customView(mRootView, false).build();
        mMaterialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    public void show() {
        if (mMaterialDialog != null) {
            // Taps outside the dialog don't close it.
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.show();
        }
    }

    /**
     * Clearing the reference makes a second dismiss a no-op.
     */
    public void dismiss() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    public interface DialogBtnClickListener {
        void creatTab(String tabName);
    }
}

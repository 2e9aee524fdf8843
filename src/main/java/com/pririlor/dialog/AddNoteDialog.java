/*
 * Shows a bottom sheet in which the user types a note, then confirms or cancels it. The static
 * factory builds the instance, inflates the layout, wires both buttons and asks for the soft
 * keyboard after a short delay; the caller then calls show. Confirming passes the typed text to
 * the listener, then closes the sheet. After dismiss the sheet reference is null, so later show or
 * dismiss calls on the same instance do nothing.
 */
package com.pririlor.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pririlor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AddNoteDialog {

    private BottomSheetDialog mMaterialDialog;
    private View mRootView;

    public static AddNoteDialog newInstance(Context context, DialogBtnClickListener listener, String initValue) {
        AddNoteDialog out = new AddNoteDialog();
        out.initDialogLayout(context, listener, initValue);
        return out;
    }

    private void initDialogLayout(Context context, DialogBtnClickListener listener, String initValue) {
        mMaterialDialog = new BottomSheetDialog(context);
        // The root view is null on every new instance, so this block runs once per factory call.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_add_note, null);
            View cancelView = mRootView.findViewById(R.id.cancel_view);
            View okView = mRootView.findViewById(R.id.ok_view);
            final EditText inputView = mRootView.findViewById(R.id.note_content);
            inputView.selectAll();
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.requestFocus();
            // The keyboard request runs once, 300 ms later on a timer thread, and the timer then
            // cancels itself.
            Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
                public void run()
                {
                    InputMethodManager inputManager = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(inputView, 0);
                    timer.cancel();
                }
            }, 300);
            // A non-null initial value replaces the text and puts the cursor at its end; for
            // example, "abc" sets the selection to 3.
            if (initValue != null) {
                inputView.setText(initValue);
                inputView.setSelection(initValue.length());
            }

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm always closes the sheet, even with no listener, and an empty note is
                    // still passed on.
                    if (listener != null && inputView.getText() != null) {
                        listener.addNote(inputView.getText().toString());
                    }
                    dismiss();
                }
            });
        }
        mMaterialDialog.setContentView(mRootView);
    }

    public void show() {
        if (mMaterialDialog != null) {
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.show();
        }
    }

    public void dismiss() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    public interface DialogBtnClickListener {
        void addNote(String note);
    }
}

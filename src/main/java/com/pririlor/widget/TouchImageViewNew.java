/*
 * Draws one bitmap through mMatrix, which maps bitmap coordinates to view coordinates.
 * placeInCenter fits the bitmap once both it and the view's size are known, and setTattooBitmap
 * clears mPlaced so that a new bitmap is fitted again. While the view is editable, touch events
 * post drags and pinches onto the matrix, and onDraw adds a frame and the done control. A press
 * that starts and ends on that control renders the bitmap through the same matrix into a
 * view-sized bitmap and passes it to the listener.
 */
package com.pririlor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.pririlor.R;
import com.pririlor.utils.DensityUtil;

/**
 * A picture placed on the diary page: while editable, a drag moves it, a pinch scales it and the
 * 完成 control at the view's top right corner hands the placed picture to the listener.
 */
public class TouchImageViewNew extends View {
    private static final String DONE_TEXT = "完成";

    private Bitmap mBitmap;
    /**
     * Moves and scales are applied with post calls, so they act in view coordinates on top of the
     * initial fit.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * True once the picture has been fitted; it keeps later size changes from undoing the user's
     * placement.
     */
    private boolean mPlaced;
    private boolean mEditable;
    private ClickDoneBtnListener mListener;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDoneTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mDoneRect = new RectF();

    /**
     * Set on ACTION_DOWN for the whole gesture: a gesture begun on the done control never drags,
     * and only its lift can fire the listener.
     */
    private boolean mPressingDone;
    private float mLastX;
    private float mLastY;
    /**
     * Finger spacing at the last pinch step. A value of 0 means there is no baseline yet, so the
     * next pinch move only records one.
     */
    private float mLastDistance;

    public interface ClickDoneBtnListener {
        void clickDone(Bitmap doneBitmap);
    }

    public TouchImageViewNew(Context context, Bitmap bitmap) {
        super(context);
        // The bitmap is not placed here, because the view has no size yet; onSizeChanged places
        // it.
        mBitmap = bitmap;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(DensityUtil.dip2px(context, 1));
        mDonePaint.setColor(context.getResources().getColor(R.color.color_main));
        mDoneTextPaint.setColor(Color.WHITE);
        mDoneTextPaint.setTextSize(DensityUtil.dip2px(context, 14));
        mDoneTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** A new picture, placed anew; null clears the view. */
    public void setTattooBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mPlaced = false;
        // This returns at once while the view has no size; onSizeChanged then places the bitmap.
        placeInCenter();
        invalidate();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        invalidate();
    }

    public void setListener(ClickDoneBtnListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The control is the text width plus one text size wide and two text sizes tall, at the
        // top right. For example, 28 px text that is 56 px wide gives an 84x56 control.
        float width = mDoneTextPaint.measureText(DONE_TEXT) + mDoneTextPaint.getTextSize();
        mDoneRect.set(w - width, 0, w, mDoneTextPaint.getTextSize() * 2);
        placeInCenter();
    }

    /** Fits the picture into four fifths of the view, centred, once the view has a size. */
    private void placeInCenter() {
        if (mPlaced || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale is capped at 1, so small pictures are never enlarged. For example, a 2000x500
        // bitmap in a 1000x800 view gets min(0.4, 1.28) = 0.4, is drawn 800x200, and is placed at
        // (100, 300).
        float scale = Math.min(1f, Math.min(getWidth() * 0.8f / mBitmap.getWidth(),
                getHeight() * 0.8f / mBitmap.getHeight()));
        // setScale replaces whatever the matrix held before.
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                (getHeight() - mBitmap.getHeight() * scale) / 2);
        mPlaced = true;
    }

    private RectF bitmapBounds() {
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // With only scales and translations, the mapped rectangle is exactly the drawn picture's
        // bounds.
        mMatrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        if (mEditable) {
            canvas.drawRect(bitmapBounds(), mFramePaint);
            canvas.drawRect(mDoneRect, mDonePaint);
            canvas.drawText(DONE_TEXT, mDoneRect.centerX(),
                    mDoneRect.centerY() - (mDoneTextPaint.ascent() + mDoneTextPaint.descent()) / 2, mDoneTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditable || mBitmap == null) {
            // Returning false lets touches reach the views beneath while the view is not editable
            // or is empty.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressingDone = mDoneRect.contains(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    // Fingers moving from 100 px to 150 px apart scale the picture by 1.5 around
                    // their midpoint.
                    if (mLastDistance > 0) {
                        float scale = distance / mLastDistance;
                        mMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    mLastDistance = distance;
                } else if (!mPressingDone) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                }
                // Positions are updated on pinch moves too, so a drag that follows a pinch does
                // not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on dragging from where it is.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(left);
                mLastY = event.getY(left);
                // Zeroing the spacing makes the next pinch take a new baseline instead of scaling
                // against a stale one.
                mLastDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                // Fires only if the lift is also inside the control and a listener is set; sliding
                // off the control cancels the tap.
                if (mPressingDone && mDoneRect.contains(event.getX(), event.getY()) && mListener != null) {
                    mListener.clickDone(placedBitmap());
                }
                mPressingDone = false;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** The picture as it is placed, on a bitmap of the view's size. */
    private Bitmap placedBitmap() {
        // The frame and the done control are not drawn into this bitmap, and the area outside the
        // picture stays transparent.
        Bitmap done = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(done).drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        return done;
    }
}

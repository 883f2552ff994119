/*
 * The matrix is the state everything shares. place() sets it once both the view and bitmap sizes
 * are known, onTouchEvent changes it in place, and onDraw and the hit tests read it, either
 * through corners() or through its inverse. The kind of gesture is fixed on ACTION_DOWN in mode,
 * lastX and lastY. Each ACTION_MOVE then applies only the change since the previous event, so the
 * changes build up over a gesture. Listener callbacks are made only on ACTION_DOWN.
 */
package com.telrania.overlays.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.telrania.overlays.R;

/**
 * One bitmap sticker, drawn through its own matrix over the whole area of the view. In edit mode
 * it draws a frame around the bitmap, the delete control on the top-left corner and the resize
 * control on the bottom-right corner. One finger on the bitmap drags it; dragging the resize
 * control scales and rotates it about its centre. Touches that miss the bitmap (and its controls
 * in edit mode) are left for the views below.
 */
public class StickerView extends View {

    /**
     * Receives the sticker's touch events: a tap on the delete control, and the start of a drag on
     * the bitmap.
     */
    public interface StickerOperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Kind of the gesture under way, chosen on ACTION_DOWN. MODE_NONE makes later moves change
     * nothing.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;

    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view pixels. Drawing, the frame, the controls and the hit tests all go
     * through it, so a drag or resize moves all of them together.
     */
    private final Matrix matrix = new Matrix();
    /**
     * False until the bitmap has been centred in a view of known size.
     */
    private boolean placed;
    private boolean inEdit;

    private final Drawable deleteIcon;
    private final Drawable resizeIcon;
    /**
     * Side of the square controls in pixels, 30 dp. At a density of 2 this is 60 px. The same
     * square is the area that catches a touch.
     */
    private final int iconSize;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickerOperationListener operationListener;

    private int mode = MODE_NONE;
    /**
     * Previous touch point of the gesture. Moves are applied as the difference from it.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        deleteIcon = context.getDrawable(R.drawable.icon_delete);
        resizeIcon = context.getDrawable(R.drawable.icon_resize);
        iconSize = Math.round(30 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Clearing placed re-centres the new bitmap and drops any earlier drag or resize. If the
        // view has no size yet, place() returns early and onSizeChanged does the centring later.
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After the first placement this does nothing, so a later size change keeps the user's
        // transform.
        place();
    }

    /**
     * Centres the bitmap, its longer side half the view's shorter side.
     */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: in a 1080 x 1920 view a 400 x 200 bitmap gets scale 540 / 400 = 1.35. That
        // makes it 540 x 270, moved by (270, 825).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /**
     * The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        // Each point is mapped through the matrix, so the corners follow any rotation and form a
        // quadrilateral rather than an axis-aligned box.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                // The index wraps modulo 8, so the last pass (i = 6) joins the bottom-left corner
                // back to the top-left.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            drawIcon(canvas, deleteIcon, p[0], p[1]);
            drawIcon(canvas, resizeIcon, p[4], p[5]);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        int left = Math.round(x - iconSize / 2f);
        int top = Math.round(y - iconSize / 2f);
        icon.setBounds(left, top, left + iconSize, top + iconSize);
        icon.draw(canvas);
    }

    /**
     * True when the touch lies within half the icon size of the corner on both axes: a square
     * centred on the corner.
     */
    private boolean onIcon(float iconX, float iconY, float x, float y) {
        return Math.abs(x - iconX) <= iconSize / 2f && Math.abs(y - iconY) <= iconSize / 2f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap coordinates tests against the rotated, scaled bitmap
        // itself rather than its bounding box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // The controls sit on corners of the bitmap, so they are tested before the bitmap.
                // Delete comes first, so a tap there never starts a drag.
                if (inEdit && onIcon(p[0], p[1], x, y)) {
                    // A delete tap still consumes the gesture, but with MODE_NONE the moves that
                    // follow leave the matrix unchanged.
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (inEdit && onIcon(p[4], p[5], x, y)) {
                    mode = MODE_RESIZE;
                } else if (onBitmap(x, y)) {
                    mode = MODE_DRAG;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN means this view gets no more events of the
                    // gesture, so they go to the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_RESIZE) {
                    // The bitmap's centre in view coordinates. Scaling and rotating about it keeps
                    // the centre still while the corner follows the finger.
                    float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    float lastDistance = (float) Math.hypot(lastX - c[0], lastY - c[1]);
                    float distance = (float) Math.hypot(x - c[0], y - c[1]);
                    // A finger exactly on the centre gives a zero distance. Skipping that step
                    // avoids dividing by zero and an undefined angle.
                    if (lastDistance > 0 && distance > 0) {
                        float scale = distance / lastDistance;
                        // Example: centre (100, 100), last touch (150, 100), touch now (100, 200).
                        // That gives scale 100 / 50 = 2 and angle 90 − 0 = 90 degrees, clockwise
                        // on screen.
                        float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                        matrix.postScale(scale, scale, c[0], c[1]);
                        matrix.postRotate(angle, c[0], c[1]);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the mode is reset; the matrix keeps the result of the gesture.
                mode = MODE_NONE;
                return true;
        }
        return true;
    }
}

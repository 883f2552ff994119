package com.TextSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * One item drawn by a {@link StickerView}: its content is laid out in the box (0, 0, width, height)
 * and placed on the view by its matrix (position, scale and rotation). Flips are drawn about the
 * centre of that box.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];
    private boolean flippedHorizontally;
    private boolean flippedVertically;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract void setDrawable(Drawable drawable);

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    /** Moves the canvas into the sticker's own box: its matrix, then its flips. */
    protected void applyTransform(Canvas canvas) {
        canvas.concat(matrix);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (flippedHorizontally) canvas.scale(-1, 1, cx, cy);
        if (flippedVertically) canvas.scale(1, -1, cx, cy);
    }

    /**
     * The four corners on the view, in the order top-left, right-top, left-bottom, right-bottom
     * (the icon positions 0 to 3), as x, y pairs.
     */
    public void getMappedBoundPoints(float[] dst) {
        float w = getWidth();
        float h = getHeight();
        float[] src = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(dst, src);
    }

    public void getMappedCenterPoint(PointF dst) {
        point[0] = getWidth() / 2f;
        point[1] = getHeight() / 2f;
        matrix.mapPoints(point);
        dst.set(point[0], point[1]);
    }

    /** Whether the view point (x, y), mapped back into the sticker's box, falls inside it. */
    public boolean contains(float x, float y) {
        if (!matrix.invert(inverse)) return false;
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}

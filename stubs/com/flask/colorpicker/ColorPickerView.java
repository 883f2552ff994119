package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stands in for the flask colour picker's ColorPickerView: a circle of colour dots, hues around
 * and lighter towards the centre, `density` rings from the white centre out; a tap selects the
 * nearest dot.
 */
public class ColorPickerView extends View {

    /**
     * The library's WHEEL_TYPE also has FLOWER; only CIRCLE exists here.
     */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** How many dots a ring holds; ring 0 is the centre dot. */
    private int dotsInRing(int ring) {
        return ring == 0 ? 1 : 6 * ring;
    }

    private float step() {
        return Math.min(getWidth(), getHeight()) / (2f * density);
    }

    private float dotX(int ring, int k) {
        return getWidth() / 2f + ring * step() * (float) Math.cos(2 * Math.PI * k / dotsInRing(ring));
    }

    private float dotY(int ring, int k) {
        return getHeight() / 2f + ring * step() * (float) Math.sin(2 * Math.PI * k / dotsInRing(ring));
    }

    private int dotColor(int ring, int k) {
        return Color.HSVToColor(new float[]{360f * k / dotsInRing(ring), ring / (density - 1f), 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = step() * 0.45f;
        for (int ring = 0; ring < density; ring++) {
            for (int k = 0; k < dotsInRing(ring); k++) {
                int color = dotColor(ring, k);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawCircle(dotX(ring, k), dotY(ring, k), radius, paint);
                if (color == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawCircle(dotX(ring, k), dotY(ring, k), radius, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float best = Float.MAX_VALUE;
        for (int ring = 0; ring < density; ring++) {
            for (int k = 0; k < dotsInRing(ring); k++) {
                float dx = event.getX() - dotX(ring, k);
                float dy = event.getY() - dotY(ring, k);
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    selectedColor = dotColor(ring, k);
                }
            }
        }
        invalidate();
        return true;
    }
}

package com.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker showing text over its drawable. The text is laid out with a StaticLayout across the
 * drawable's width and centred vertically in it; resizeText shrinks the text size until the
 * text fits the drawable's height.
 */
public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private Drawable drawable;
    private StaticLayout staticLayout;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String text = "";
    private float maxTextSize;
    private final float minTextSize;
    private int textAlpha = 255;

    public TextSticker(Context context) {
        this.context = context;
        maxTextSize = spToPx(32);
        minTextSize = spToPx(6);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(maxTextSize);
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        applyTransform(canvas);
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }
        if (staticLayout != null) {
            canvas.translate(bounds.left, bounds.top + (bounds.height() - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return bounds.width();
    }

    @Override
    public int getHeight() {
        return bounds.height();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable == null) bounds.setEmpty();
        else bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        buildLayout();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        buildLayout();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        textPaint.setAlpha(textAlpha);
    }

    public void setTextAlpha(int alpha) {
        textAlpha = alpha;
        textPaint.setAlpha(alpha);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        buildLayout();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        buildLayout();
    }

    /** Sets the text size in sp; resizeText starts from this size afterwards. */
    public void setTextSize(float size) {
        maxTextSize = spToPx(size);
        textPaint.setTextSize(maxTextSize);
        buildLayout();
    }

    /** Shadow blur radius in pixels; 0 removes the shadow. */
    public void setShadow(int radius) {
        if (radius > 0) textPaint.setShadowLayer(radius, radius / 2f, radius / 2f, Color.DKGRAY);
        else textPaint.clearShadowLayer();
    }

    public void setBold(boolean bold) {
        textPaint.setFakeBoldText(bold);
        buildLayout();
    }

    /** Horizontal skew of the text; negative values lean it to the right. */
    public void setItalic(float skew) {
        textPaint.setTextSkewX(skew);
        buildLayout();
    }

    public void setUnderline(boolean underline) {
        textPaint.setUnderlineText(underline);
    }

    public float getTextHeight() {
        return staticLayout == null ? 0 : staticLayout.getHeight();
    }

    /** Shrinks the text from the set size until its lines fit the drawable's height. */
    public void resizeText() {
        float size = maxTextSize;
        textPaint.setTextSize(size);
        buildLayout();
        while (staticLayout != null && staticLayout.getHeight() > bounds.height() && size > minTextSize) {
            size = Math.max(minTextSize, size - 2);
            textPaint.setTextSize(size);
            buildLayout();
        }
    }

    private void buildLayout() {
        if (bounds.width() <= 0) {
            staticLayout = null;
            return;
        }
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, bounds.width())
                .setAlignment(alignment).build();
    }
}

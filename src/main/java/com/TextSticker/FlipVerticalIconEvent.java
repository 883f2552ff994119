package com.TextSticker;

import android.view.MotionEvent;

/** Mirrors the current sticker top to bottom when its icon is released. */
public class FlipVerticalIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(false);
    }
}

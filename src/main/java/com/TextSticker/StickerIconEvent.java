package com.TextSticker;

import android.view.MotionEvent;

/** What a {@link StickerIcon} does when it is touched; the view passes it the touch. */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}

package com.telrania.overlays;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * The tone-curve filters of the final screen. Each filter type reads its curve from the Photoshop
 * curve file assets/acv/&lt;name&gt;.acv, the name being the type's name without "ACV_" in lower
 * case (ACV_AIMEI reads acv/aimei.acv).
 */
public class FilterTools {

    public enum FilterType {
        ACV_AIMEI, ACV_AQUA, ACV_ARROW, ACV_BERRY, ACV_CURVES01, ACV_CURVES02, ACV_CURVES03,
        ACV_DANHUANG, ACV_DANLAN, ACV_FUGU, ACV_GAOLENG, ACV_GREEN, ACV_HUAIJIU, ACV_JIAOPIAN,
        ACV_KEAI, ACV_LOMO, ACV_MIXED, ACV_MORENJIAQIANG, ACV_NUANXIN, ACV_QINGXIN, ACV_RIXI,
        ACV_WENNUAN, ACV_YELLOW, ACV_ZEEBRA
    }

    /**
     * A missing or unreadable curve file is an error: it is thrown as an IllegalArgumentException.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // ACV_LOMO becomes acv/lomo.acv. Locale.US keeps the lower-casing independent of the
        // device language, which could otherwise change letters such as I.
        String assetName = "acv/" + type.name().substring("ACV_".length()).toLowerCase(Locale.US) + ".acv";
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        try {
            InputStream input = context.getAssets().open(assetName);
            try {
                filter.setFromCurveFileInputStream(input);
            } finally {
                // Closed even when parsing the curve fails, so a bad file does not leave the asset
                // stream open.
                input.close();
            }
        } catch (IOException e) {
            // The IOException is kept as the cause, so the failing asset and the reason both reach
            // the caller.
            throw new IllegalArgumentException("Cannot read curve file " + assetName, e);
        }
        return filter;
    }

    /**
     * Holds the filter it adjusts.
     */
    public static class FilterAdjuster {

        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }
    }
}

package jp.co.cyberagent.android.gpuimage;

import java.io.InputStream;

/**
 * Stands in for GPUImage's GPUImageToneCurveFilter (colour curves read from a Photoshop .acv
 * file); nothing applies the curves here.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

    /**
     * Stream never read here.
     */
    public void setFromCurveFileInputStream(InputStream input) {
    }
}

package jp.co.cyberagent.android.gpuimage;

/**
 * Stands in for GPUImage's GPUImageFilter (a vertex and fragment shader pair); nothing runs the
 * shaders here.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /**
     * Shader sources are discarded.
     */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }
}

// Stand-in for jp.co.cyberagent.android:gpuimage (GPUImageSobelEdgeDetectionFilter): a renderer stand-in
// that only stores its settings; no shader runs.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSobelEdgeDetectionFilter extends GPUImageFilter {

    private float lineSize = 1.0f;

    public GPUImageSobelEdgeDetectionFilter() {
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }
}

// Stand-in for jp.co.cyberagent.android:gpuimage (GPUImageThresholdEdgeDetectionFilter): a renderer stand-in
// that only stores its settings; no shader runs.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageThresholdEdgeDetectionFilter extends GPUImageFilter {

    private float lineSize = 1.0f;
    private float threshold = 0.9f;

    public GPUImageThresholdEdgeDetectionFilter() {
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}

// Stand-in for jp.co.cyberagent.android:gpuimage (GPUImageDirectionalSobelEdgeDetectionFilter): a renderer stand-in
// that only stores its settings; no shader runs.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageDirectionalSobelEdgeDetectionFilter extends GPUImageFilter {

    public GPUImageDirectionalSobelEdgeDetectionFilter() {
    }
}

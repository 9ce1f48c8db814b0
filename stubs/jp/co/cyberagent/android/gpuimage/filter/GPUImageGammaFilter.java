// Stand-in for jp.co.cyberagent.android:gpuimage (GPUImageGammaFilter): a renderer stand-in
// that only stores its settings; no shader runs.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGammaFilter extends GPUImageFilter {

    private float gamma = 1.2f;

    public GPUImageGammaFilter() {
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}

// Stand-in for jp.co.cyberagent.android:gpuimage (GPUImageSharpenFilter): a renderer stand-in
// that only stores its settings; no shader runs.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness = 0.0f;

    public GPUImageSharpenFilter() {
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}

// Stand-in for jp.co.cyberagent.android:gpuimage (GPUImageHueFilter): a renderer stand-in
// that only stores its settings; no shader runs.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHueFilter extends GPUImageFilter {

    private float hue = 90.0f;

    public GPUImageHueFilter() {
    }

    public void setHue(float hue) {
        this.hue = hue;
    }
}

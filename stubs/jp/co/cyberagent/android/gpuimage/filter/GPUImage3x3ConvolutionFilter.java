// Stand-in for jp.co.cyberagent.android:gpuimage (GPUImage3x3ConvolutionFilter): a renderer stand-in
// that only stores its settings; no shader runs.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {

    private float[] convolutionKernel = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f};

    public GPUImage3x3ConvolutionFilter() {
    }

    public void setConvolutionKernel(float[] convolutionKernel) {
        this.convolutionKernel = convolutionKernel;
    }
}

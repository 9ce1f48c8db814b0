package com.telmetor.gifparser.component;

import com.landeza.gifmaker.maker.frame.video.FrameSurface;

/**
 * The maker's off-screen surface for a video decoder, under the names VideoToGifConverter calls:
 * awaitFrame waits for the decoder's frame, drawFrame draws it, and render reads it back and
 * hands it to renderFrame, where getFrameBitmap gives that frame.
 */
public abstract class CodecOutputSurface extends FrameSurface {

    public CodecOutputSurface(int width, int height, int rotation) {
        super(width, height, rotation);
    }

    protected abstract void renderFrame();

    @Override
    protected void onFrameReady() {
        renderFrame();
    }

    public void awaitFrame() {
        awaitNewImage();
    }

    public void drawFrame() {
        drawImage();
    }

    public void render() {
        saveFrame();
    }
}

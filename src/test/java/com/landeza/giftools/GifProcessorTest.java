package com.landeza.giftools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.landeza.giftools.connect.GifConnectHelper;
import com.landeza.giftools.core.GifVideoConverter;
import com.landeza.giftools.model.GIFCompressParams;
import com.landeza.giftools.model.ParamsGifToVideo;
import com.lorretec.utils.MediaUtils;
import com.telmetor.gifparser.ui.DeviceMedia;
import com.waynejo.androidndkgif.GifEncoder;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import pl.droidsonroids.gif.GifDecoder;

@RunWith(RobolectricTestRunner.class)
public class GifProcessorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private static final int[] RGB = {Color.RED, Color.GREEN, Color.BLUE};

    @Before
    public void setUp() {
        DeviceMedia.install(context);
    }

    @Test
    public void reverseGifReversesFramesAndKeepsTheirDelays() throws Exception {
        Uri input = TestGifs.write(context, "in.gif", 20, 10, RGB, new int[]{100, 200, 300});

        Uri output = GifProcessor.reverseGif(context, input, "reversed.gif", null);

        GifDecoder decoder = TestGifs.open(context, output);
        assertEquals(Arrays.asList(Color.BLUE, Color.GREEN, Color.RED), TestGifs.colorsAt(decoder, 5, 5));
        assertEquals(300, decoder.getFrameDuration(0));
        assertEquals(100, decoder.getFrameDuration(2));
    }

    @Test
    public void cropGifKeepsTheFractionalRectangle() throws Exception {
        // left half red, right half blue
        File file = new File(context.getCacheDir(), "halves.gif");
        GifEncoder encoder = new GifEncoder();
        encoder.init(40, 20, file.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
        Bitmap frame = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                frame.setPixel(x, y, Color.BLUE);
            }
        }
        encoder.encodeFrame(frame, 100);
        encoder.encodeFrame(frame, 100);
        encoder.close();

        Uri output = GifProcessor.cropGif(context, Uri.fromFile(file), new RectF(0.5f, 0f, 1f, 1f), "crop.gif", null);

        GifDecoder decoder = TestGifs.open(context, output);
        assertEquals(20, decoder.getWidth());
        assertEquals(20, decoder.getHeight());
        assertEquals(Arrays.asList(Color.BLUE, Color.BLUE), TestGifs.colorsAt(decoder, 2, 10));
    }

    @Test
    public void rotateGifSwapsSidesForNinetyDegrees() throws Exception {
        Uri input = TestGifs.write(context, "wide.gif", 40, 20, RGB, new int[]{100, 100, 100});

        GifDecoder rotated = TestGifs.open(context, GifProcessor.rotateGif(context, input, 90, "r90.gif", null));
        GifDecoder upsideDown = TestGifs.open(context, GifProcessor.rotateGif(context, input, 180, "r180.gif", null));

        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        assertEquals(3, rotated.getNumberOfFrames());
        assertEquals(40, upsideDown.getWidth());
        assertEquals(20, upsideDown.getHeight());
    }

    @Test
    public void compressGifScalesByPercentAndKeepsFrames() throws Exception {
        // noisy frames, so the smaller output is also fewer bytes
        File file = new File(context.getCacheDir(), "noisy.gif");
        GifEncoder encoder = new GifEncoder();
        encoder.init(200, 100, file.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
        Random random = new Random(1);
        for (int i = 0; i < 4; i++) {
            Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 100; y++) {
                    frame.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
                }
            }
            encoder.encodeFrame(frame, 100);
        }
        encoder.close();

        // width carries the resize percentage, height the JPEG quality
        Uri output = GifProcessor.compressGif(context, new GIFCompressParams(50, 60, Uri.fromFile(file)), null);

        GifDecoder decoder = TestGifs.open(context, output);
        assertEquals(100, decoder.getWidth());
        assertEquals(50, decoder.getHeight());
        assertEquals(4, decoder.getNumberOfFrames());
        assertTrue(new File(MediaUtils.queryMediaInfo(context.getContentResolver(), output).getPath()).length() < file.length());
    }

    @Test
    public void connectHelperJoinsGifsInListOrder() throws Exception {
        Uri first = TestGifs.write(context, "a.gif", 20, 20, new int[]{Color.RED, Color.GREEN}, new int[]{100, 100});
        Uri second = TestGifs.write(context, "b.gif", 40, 40, RGB, new int[]{50, 50, 50});

        Uri output = GifConnectHelper.buildGif(context, 30, 30,
                new ArrayList<>(Arrays.asList(first, second)), "joined.gif", null);

        GifDecoder decoder = TestGifs.open(context, output);
        assertEquals(5, decoder.getNumberOfFrames());
        assertEquals(30, decoder.getWidth());
        assertEquals(Arrays.asList(Color.RED, Color.GREEN, Color.RED, Color.GREEN, Color.BLUE),
                TestGifs.colorsAt(decoder, 15, 15));
    }

    @Test
    public void gifVideoConverterWritesEveryFrameForEachRepeat() throws Exception {
        Uri input = TestGifs.write(context, "clip.gif", 48, 32, RGB, new int[]{100, 100, 100});
        ParamsGifToVideo params = new ParamsGifToVideo(input, 10);
        params.repeatTimes = 2;
        params.mode = 1;
        File mp4 = new File(context.getCacheDir(), "clip.mp4");

        new GifVideoConverter().convert(context.getContentResolver(), params, mp4.getAbsolutePath());

        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(mp4));
        assertEquals(6, demuxer.getVideoTrack().getMeta().getTotalFrames());
    }

    @Test
    public void aMissingInputFileFailsTheJob() throws Exception {
        Uri missing = Uri.fromFile(new File(context.getCacheDir(), "nope.gif"));
        try {
            GifProcessor.reverseGif(context, missing, "never.gif", null);
            fail("a missing GIF must not give an output");
        } catch (FileNotFoundException expected) {
            assertNotNull(expected.getMessage());
        }
    }
}

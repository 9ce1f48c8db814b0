// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load in the JVM.
// GifInfoHandle is the library's internal handle of one opened GIF; here it decodes with javax.imageio.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.MemoryCacheImageInputStream;

final class GifInfoHandle {
    private static final int DEFAULT_FRAME_DURATION_MS = 100;
    private static final int DISPOSE_BACKGROUND = 2;
    private static final int DISPOSE_PREVIOUS = 3;

    private final ImageReader reader;
    private final long sourceLength;
    private final int width;
    private final int height;
    private final int loopCount;
    private final int[] left;
    private final int[] top;
    private final int[] disposal;
    private final int[] durations;
    private final int duration;
    // the logical screen after frame currentIndex was drawn
    private final int[] canvas;
    // the screen before the current frame, kept when that frame restores to previous
    private int[] previous;
    private int currentIndex = -1;

    GifInfoHandle(InputStream stream) throws IOException {
        byte[] data;
        try {
            data = stream.readAllBytes();
        } finally {
            stream.close();
        }
        sourceLength = data.length;
        reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(new MemoryCacheImageInputStream(new ByteArrayInputStream(data)), false, false);
        int frames = reader.getNumImages(true);
        if (frames <= 0) {
            throw new IOException("Not a GIF file or no frames");
        }
        left = new int[frames];
        top = new int[frames];
        disposal = new int[frames];
        durations = new int[frames];
        Node screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"),
                "LogicalScreenDescriptor");
        int w = screen == null ? 0 : intAttr(screen, "logicalScreenWidth", 0);
        int h = screen == null ? 0 : intAttr(screen, "logicalScreenHeight", 0);
        int loops = 1;
        int total = 0;
        for (int i = 0; i < frames; i++) {
            Node root = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            Node descriptor = child(root, "ImageDescriptor");
            left[i] = intAttr(descriptor, "imageLeftPosition", 0);
            top[i] = intAttr(descriptor, "imageTopPosition", 0);
            // frames reaching past the logical screen widen it
            w = Math.max(w, left[i] + intAttr(descriptor, "imageWidth", 0));
            h = Math.max(h, top[i] + intAttr(descriptor, "imageHeight", 0));
            Node control = child(root, "GraphicControlExtension");
            durations[i] = DEFAULT_FRAME_DURATION_MS;
            if (control != null) {
                disposal[i] = disposalCode(((IIOMetadataNode) control).getAttribute("disposalMethod"));
                int delay = intAttr(control, "delayTime", 0);
                // as in the library: a delay under 20 ms is played as 100 ms
                durations[i] = delay > 1 ? delay * 10 : DEFAULT_FRAME_DURATION_MS;
            }
            total += durations[i];
            Node extensions = child(root, "ApplicationExtensions");
            for (Node n = extensions == null ? null : extensions.getFirstChild(); n != null; n = n.getNextSibling()) {
                IIOMetadataNode ext = (IIOMetadataNode) n;
                String id = ext.getAttribute("applicationID") + ext.getAttribute("authenticationCode");
                byte[] bytes = ext.getUserObject() instanceof byte[] ? (byte[]) ext.getUserObject() : new byte[0];
                if ((id.equals("NETSCAPE2.0") || id.equals("ANIMEXTS1.0")) && bytes.length >= 3 && bytes[0] == 1) {
                    int count = (bytes[1] & 0xff) | ((bytes[2] & 0xff) << 8);
                    // the extension counts repeats after the first play; 0 is forever
                    loops = count == 0 ? 0 : count + 1;
                }
            }
        }
        width = w;
        height = h;
        loopCount = loops;
        duration = total;
        canvas = new int[width * height];
    }

    static GifInfoHandle openUri(ContentResolver resolver, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return openFile(uri.getPath());
        }
        InputStream stream = resolver.openInputStream(uri);
        if (stream == null) {
            throw new IOException("Could not open " + uri);
        }
        return new GifInfoHandle(stream);
    }

    static GifInfoHandle openFile(String path) throws IOException {
        return new GifInfoHandle(new FileInputStream(path));
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    int getNumberOfFrames() {
        return durations.length;
    }

    int getDuration() {
        return duration;
    }

    int getLoopCount() {
        return loopCount;
    }

    long getSourceLength() {
        return sourceLength;
    }

    int getFrameDuration(int index) {
        return durations[index];
    }

    int getCurrentFrameIndex() {
        return currentIndex;
    }

    /** Time of the given frame's start within one loop. */
    int getFrameStart(int index) {
        int sum = 0;
        for (int i = 0; i < index; i++) {
            sum += durations[i];
        }
        return sum;
    }

    /** The frame shown at the given time of one loop; times past the end give the last frame. */
    int frameIndexAt(int position) {
        int sum = 0;
        for (int i = 0; i < durations.length; i++) {
            sum += durations[i];
            if (position < sum) {
                return i;
            }
        }
        return durations.length - 1;
    }

    synchronized void seekToFrame(int index, Bitmap buffer) {
        // An index outside the frames is clamped here to the first or last frame, where the
        // library's handle throws IndexOutOfBoundsException.
        renderFrame(Math.max(0, Math.min(index, durations.length - 1)));
        buffer.setPixels(canvas, 0, width, 0, 0, width, height);
    }

    void seekToTime(int position, Bitmap buffer) {
        seekToFrame(frameIndexAt(position), buffer);
    }

    synchronized void recycle() {
        reader.dispose();
    }

    private void renderFrame(int index) {
        if (index < currentIndex) {
            Arrays.fill(canvas, 0);
            currentIndex = -1;
        }
        try {
            while (currentIndex < index) {
                if (currentIndex >= 0) {
                    dispose(currentIndex);
                }
                currentIndex++;
                draw(currentIndex);
            }
        } catch (IOException e) {
            // a frame that does not decode leaves the screen as it was
            currentIndex = index;
        }
    }

    private void draw(int index) throws IOException {
        if (disposal[index] == DISPOSE_PREVIOUS) {
            previous = canvas.clone();
        }
        BufferedImage image = reader.read(index);
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        for (int y = 0; y < h; y++) {
            int cy = top[index] + y;
            if (cy >= height) {
                break;
            }
            for (int x = 0; x < w; x++) {
                int cx = left[index] + x;
                int argb = pixels[y * w + x];
                // GIF pixels are opaque or fully transparent; transparent ones show what lies below
                if (cx < width && (argb >>> 24) != 0) {
                    canvas[cy * width + cx] = argb;
                }
            }
        }
    }

    private void dispose(int index) throws IOException {
        if (disposal[index] == DISPOSE_BACKGROUND) {
            int w = reader.getWidth(index);
            int h = reader.getHeight(index);
            for (int y = top[index]; y < Math.min(height, top[index] + h); y++) {
                for (int x = left[index]; x < Math.min(width, left[index] + w); x++) {
                    canvas[y * width + x] = 0;
                }
            }
        } else if (disposal[index] == DISPOSE_PREVIOUS && previous != null) {
            System.arraycopy(previous, 0, canvas, 0, canvas.length);
        }
    }

    private static int disposalCode(String method) {
        switch (method) {
            case "doNotDispose":
                return 1;
            case "restoreToBackgroundColor":
                return DISPOSE_BACKGROUND;
            case "restoreToPrevious":
                return DISPOSE_PREVIOUS;
            default:
                return 0;
        }
    }

    private static Node child(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (name.equals(n.getNodeName())) {
                return n;
            }
        }
        return null;
    }

    private static int intAttr(Node node, String name, int fallback) {
        String value = ((IIOMetadataNode) node).getAttribute(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}

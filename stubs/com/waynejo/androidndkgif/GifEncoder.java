// Stand-in for androidndkgif (com.waynejo.androidndkgif), whose native encoder cannot load in the JVM.
// Writes an animated, endlessly looping GIF with the JDK's javax.imageio GIF writer, which picks each
// frame's palette (up to 256 colours) itself.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class GifEncoder {

    /** The native library's speed/quality choices; javax.imageio encodes every one the same way. */
    public enum EncodingType {
        ENCODING_TYPE_SIMPLE_FAST,
        ENCODING_TYPE_FAST,
        ENCODING_TYPE_NORMAL_LOW_MEMORY,
        ENCODING_TYPE_STABLE_HIGH_MEMORY
    }

    private int width;
    private int height;
    private FileOutputStream out;
    private ImageOutputStream stream;
    private ImageWriter writer;
    private boolean started;

    /** Opens the output file for a GIF of the given size; every frame is drawn at this size. */
    public void init(int width, int height, String path, EncodingType encodingType) throws FileNotFoundException {
        if (writer != null) {
            close();
        }
        this.width = width;
        this.height = height;
        out = new FileOutputStream(path);
        stream = new MemoryCacheImageOutputStream(out);
        writer = ImageIO.getImageWritersByFormatName("gif").next();
        writer.setOutput(stream);
        started = false;
    }

    /** Appends a frame shown for delayMs (GIF keeps hundredths of a second); false if it could not be written. */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (writer == null) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        if (w != width || h != height) {
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, width, height, null);
            g.dispose();
            image = scaled;
        }
        try {
            boolean first = !started;
            if (first) {
                writer.prepareWriteSequence(null);
                started = true;
            }
            ImageWriteParam param = writer.getDefaultWriteParam();
            IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
            String format = metadata.getNativeMetadataFormatName();
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
            IIOMetadataNode control = child(root, "GraphicControlExtension");
            // each frame is a whole picture: its transparent pixels show no earlier frame
            control.setAttribute("disposalMethod", "restoreToBackgroundColor");
            control.setAttribute("userInputFlag", "FALSE");
            control.setAttribute("delayTime", String.valueOf(delayMs / 10));
            if (first) {
                IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
                loop.setAttribute("applicationID", "NETSCAPE");
                loop.setAttribute("authenticationCode", "2.0");
                loop.setUserObject(new byte[]{1, 0, 0});
                child(root, "ApplicationExtensions").appendChild(loop);
            }
            metadata.setFromTree(format, root);
            writer.writeToSequence(new IIOImage(image, null, metadata), param);
            stream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Ends the GIF and closes the file. */
    public void close() {
        if (writer == null) {
            return;
        }
        try {
            if (started) {
                writer.endWriteSequence();
            }
            stream.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        writer.dispose();
        writer = null;
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equals(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        IIOMetadataNode node = new IIOMetadataNode(name);
        root.appendChild(node);
        return node;
    }
}

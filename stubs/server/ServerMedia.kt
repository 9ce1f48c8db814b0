// Stand-in for the app's own server (com.telmetor.api), which cannot be had: the files it serves.
// Meme GIFs are drawn and encoded here with javax.imageio, the text animations are Lottie JSON
// written here, and the fonts are font files found on this machine.
package server

import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode

internal object ServerMedia {

    /**
     * An animated, looping GIF of [frames] frames: a ball in the meme's colour bouncing across a
     * white square of [size] pixels. Each meme index gives another colour.
     */
    fun memeGif(index: Int, size: Int, frames: Int): ByteArray {
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        val out = ByteArrayOutputStream()
        val ios = ImageIO.createImageOutputStream(out)
        writer.output = ios
        writer.prepareWriteSequence(null)
        val color = Color.getHSBColor(index * 0.17f, 0.8f, 0.9f)
        val r = size / 5
        for (f in 0 until frames) {
            val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = Color.WHITE
            g.fillRect(0, 0, size, size)
            g.color = color
            // Up and back down across the frames, so the loop has no jump.
            val t = f.toDouble() / frames
            val x = ((size - 2 * r) * t).toInt()
            val y = ((size - 2 * r) * (1 - Math.abs(Math.sin(Math.PI * 2 * t)))).toInt()
            g.fillOval(x, y, 2 * r, 2 * r)
            g.dispose()

            val metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null)
            val format = metadata.nativeMetadataFormatName
            val root = metadata.getAsTree(format) as IIOMetadataNode
            val control = child(root, "GraphicControlExtension")
            control.setAttribute("disposalMethod", "none")
            control.setAttribute("userInputFlag", "FALSE")
            control.setAttribute("transparentColorFlag", "FALSE")
            control.setAttribute("delayTime", "10")
            control.setAttribute("transparentColorIndex", "0")
            if (f == 0) {
                // NETSCAPE2.0 with loop count 0: loop for ever.
                val loop = IIOMetadataNode("ApplicationExtension")
                loop.setAttribute("applicationID", "NETSCAPE")
                loop.setAttribute("authenticationCode", "2.0")
                loop.userObject = byteArrayOf(1, 0, 0)
                child(root, "ApplicationExtensions").appendChild(loop)
            }
            metadata.setFromTree(format, root)
            writer.writeToSequence(IIOImage(image, null, metadata), null)
        }
        writer.endWriteSequence()
        ios.close()
        writer.dispose()
        return out.toByteArray()
    }

    private fun child(root: IIOMetadataNode, name: String): IIOMetadataNode {
        for (i in 0 until root.length) {
            val node = root.item(i)
            if (node.nodeName == name) return node as IIOMetadataNode
        }
        val node = IIOMetadataNode(name)
        root.appendChild(node)
        return node
    }

    /**
     * A Lottie animation (Bodymovin JSON) of one text layer, [width] x [height], 30 fps, 2 s. The
     * text uses the font named "Sans" (family "sans-serif") and no glyph shapes, so the player draws
     * it with the typeface the app's FontAssetDelegate gives and the app's TextDelegate can swap
     * the words. [kind] picks the motion: "fade", "scale" or "slide".
     */
    fun lottieText(name: String, text: String, kind: String, width: Int, height: Int): String {
        val cx = width / 2
        val cy = height / 2 + 16
        val opacity = if (kind == "fade") animated("[0]", "[100]") else "{\"a\":0,\"k\":100}"
        val scale = if (kind == "scale") animated("[20,20,100]", "[100,100,100]") else "{\"a\":0,\"k\":[100,100,100]}"
        val position = if (kind == "slide") animated("[${-cx},$cy,0]", "[$cx,$cy,0]") else "{\"a\":0,\"k\":[$cx,$cy,0]}"
        return """{"v":"5.7.4","fr":30,"ip":0,"op":60,"w":$width,"h":$height,"nm":"$name","ddd":0,"assets":[],""" +
            """"fonts":{"list":[{"fName":"Sans","fFamily":"sans-serif","fStyle":"Regular","ascent":75}]},"chars":[],""" +
            """"layers":[{"ddd":0,"ind":1,"ty":5,"nm":"text","sr":1,"ks":{"o":$opacity,"r":{"a":0,"k":0},""" +
            """"p":$position,"a":{"a":0,"k":[0,0,0]},"s":$scale},"ao":0,"ip":0,"op":60,"st":0,"bm":0,""" +
            """"t":{"d":{"k":[{"s":{"s":48,"f":"Sans","t":"$text","j":2,"tr":0,"lh":57.6,"ls":0,"fc":[0.95,0.3,0.2]},"t":0}]},""" +
            """"p":{},"m":{"g":1,"a":{"a":0,"k":[0,0]}},"a":[]}}],"markers":[]}"""
    }

    // From the first value at frame 0 to the second at frame 30, then held to the end.
    private fun animated(from: String, to: String): String =
        """{"a":1,"k":[{"t":0,"s":$from,"i":{"x":[0.4],"y":[1]},"o":{"x":[0.6],"y":[0]}},{"t":30,"s":$to}]}"""

    /**
     * The font files served: the .ttf files under src/main/assets of the working directory if any,
     * else those under /usr/share/fonts; the first three by path.
     */
    fun findFontFiles(): List<File> {
        val fromAssets = ttfUnder(File(System.getProperty("user.dir"), "src/main/assets"))
        return if (fromAssets.isNotEmpty()) fromAssets else ttfUnder(File("/usr/share/fonts"))
    }

    private fun ttfUnder(dir: File): List<File> =
        dir.walk().filter { it.isFile && it.name.endsWith(".ttf", true) }.sortedBy { it.path }.take(3).toList()

    /**
     * A PNG of "Aa 123" written in the font of [fontFile], for the font lists.
     */
    fun fontPreview(fontFile: File): ByteArray {
        val image = BufferedImage(200, 80, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.font = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(36f)
        g.color = Color.BLACK
        g.drawString("Aa 123", 16, 54)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }
}

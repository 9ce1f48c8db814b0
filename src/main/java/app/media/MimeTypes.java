package app.media;

/**
 * These are constant strings only. The *_ANY entries are wildcard patterns, not concrete types.
 */
public final class MimeTypes {

    public static final String TEXT_PLAIN = "text/plain";

    public static final String IMAGE_ANY = "image/*";
    public static final String IMAGE_PNG = "image/png";
    public static final String IMAGE_JPG = "image/jpg";
    public static final String IMAGE_GIF = "image/gif";

    public static final String AUDIO_ANY = "audio/*";
    public static final String AUDIO_MP3 = "audio/mp3";

    public static final String VIDEO_ANY = "video/*";
    public static final String VIDEO_MP4 = "video/mp4";

    public static final String ANY_TYPE = "*/*";
}

/*
 * Writes each packet's bytes straight into one output channel with no headers or framing, serving
 * as both the muxer and its only track. A caller adds one video or one audio track, gets this same
 * object back, then passes packets to addFrame; finish writes nothing.
 */
package app.codec.mux;

import java.io.IOException;

import org.jcodec.common.Codec;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.model.Packet;
import org.jcodec.common.Muxer;
import org.jcodec.common.MuxerTrack;

public class RawMuxer implements Muxer, MuxerTrack {
    private SeekableByteChannel output;

    private boolean videoAdded;
    private boolean audioAdded;

    public RawMuxer(SeekableByteChannel output) {
        this.output = output;
    }

    @Override
    public void addFrame(Packet pkt) throws IOException {
        SeekableByteChannel inc = output;
        // The duplicate has its own position, so the write leaves the packet's buffer position
        // unchanged.
        inc.write(pkt.getData().duplicate());
    }

    @Override
    public void finish() throws IOException {
    }

    @Override
    public MuxerTrack addVideoTrack(Codec codec, VideoCodecMeta videoCodecMeta) {

        // Only the other kind of track is refused; adding a second track of the same kind returns
        // this same object again.
        if (audioAdded)
            throw new RuntimeException("Raw muxer supports either video or audio track but not both.");

        videoAdded = true;

        return this;
    }

    @Override
    public MuxerTrack addAudioTrack(Codec codec, AudioCodecMeta audioCodecMeta) {

        if (videoAdded)
            throw new RuntimeException("Raw muxer supports either video or audio track but not both.");

        audioAdded = true;

        return this;
    }
}

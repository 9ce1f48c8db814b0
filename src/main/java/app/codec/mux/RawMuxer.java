package app.codec.mux;

import java.io.IOException;

import org.jcodec.common.Codec;
import org.jcodec.common.d_2;
import org.jcodec.common.io.l_2;
import org.jcodec.common.k0_2;
import org.jcodec.common.model.Packet;
import org.jcodec.common.x_2;
import org.jcodec.common.y_2;

/**
 * Writes each packet's data straight to output. Adding a track returns this same instance.
 */
public class RawMuxer implements x_2, y_2 {
    private l_2 output;

    private boolean videoAdded;
    private boolean audioAdded;

    public RawMuxer(l_2 output) {
        this.output = output;
    }

    @Override
    public void a(Packet pkt) throws IOException {
        l_2 inc = output;
        // A duplicate is written rather than the returned object itself.
        inc.write(pkt.c().duplicate());
    }

    @Override
    public void finish() throws IOException {
    }

    @Override
    public y_2 b(Codec codec, k0_2 videoCodecMeta) {

        // Only one kind of track is allowed. Adding the other kind afterwards throws, while
        // repeated adds of the same kind succeed.
        if (audioAdded)
            throw new RuntimeException("Raw muxer supports either video or audio track but not both.");

        videoAdded = true;

        return this;
    }

    @Override
    public y_2 c(Codec codec, d_2 audioCodecMeta) {

        if (videoAdded)
            throw new RuntimeException("Raw muxer supports either video or audio track but not both.");

        audioAdded = true;

        return this;
    }
}

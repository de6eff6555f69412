/* Stand-in of Minecraft 1.21.1 (client.sound.OggAudioStream) for running Daltevel here. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import it.unimi.dsi.fastutil.floats.FloatConsumer;

/**
 * client.sound.OggAudioStream: decodes Ogg Vorbis (with JOrbis). The constructor reads the three
 * Vorbis headers; each read passes the samples of the next decoded packets on, interleaved by
 * channel, as floats in -1..1, and answers false at the end of the stream.
 */
public class class_4228 implements class_4234, class_9673 {
    private static final int CHUNK = 8192;

    private final InputStream in;
    private final SyncState sync = new SyncState();
    private final StreamState stream = new StreamState();
    private final Page page = new Page();
    private final Packet packet = new Packet();
    private final Info info = new Info();
    private final Comment comment = new Comment();
    private final DspState dsp = new DspState();
    private final Block block = new Block(dsp);
    private final AudioFormat format;
    private boolean eof;
    /** Samples (per channel) handed out so far, and the stream's length from its last page (-1 until seen). */
    private long samplesOut, endGranule = -1;

    /**
     * This stub decodes through JOrbis, where Minecraft's stream decodes through LWJGL's
     * stb_vorbis, so the header checks here and their IOException messages are the stub's own.
     */
    public class_4228(InputStream in) throws IOException {
        this.in = in;
        sync.init();
        if (!fill() || sync.pageout(page) != 1) throw new IOException("Not an Ogg bitstream");
        stream.init(page.serialno());
        info.init();
        comment.init();
        if (stream.pagein(page) < 0 || stream.packetout(packet) != 1) throw new IOException("Bad first Ogg page");
        if (info.synthesis_headerin(comment, packet) < 0) throw new IOException("Not Vorbis audio");
        int headers = 1;
        while (headers < 3) {
            int r = stream.packetout(packet);
            if (r == 1) {
                if (info.synthesis_headerin(comment, packet) < 0) throw new IOException("Bad Vorbis header");
                headers++;
            } else if (r < 0) {
                throw new IOException("Corrupt Vorbis header");
            } else if (!nextPage()) {
                throw new IOException("End of stream before the Vorbis headers ended");
            }
        }
        dsp.synthesis_init(info);
        block.init(dsp);
        format = new AudioFormat(info.rate, 16, info.channels, true, false);
    }

    private boolean fill() throws IOException {
        int index = sync.buffer(CHUNK);
        int n = in.read(sync.data, index, CHUNK);
        if (n <= 0) {
            eof = true;
            return false;
        }
        sync.wrote(n);
        return true;
    }

    /** Moves the next page into the stream; false at the end of the input. */
    private boolean nextPage() throws IOException {
        while (true) {
            int r = sync.pageout(page);
            if (r == 1) {
                stream.pagein(page);
                if (page.eos() != 0) endGranule = page.granulepos();
                return true;
            }
            if (r == 0 && (eof || !fill())) return false;
        }
    }

    @Override
    public AudioFormat method_19719() {
        return format;
    }

    @Override
    public boolean method_59758(FloatConsumer consumer) throws IOException {
        float[][][] pcm = new float[1][][];
        int[] index = new int[info.channels];
        while (true) {
            int r = stream.packetout(packet);
            if (r == 1) {
                if (block.synthesis(packet) == 0) dsp.synthesis_blockin(block);
                int samples, total = 0;
                while ((samples = dsp.synthesis_pcmout(pcm, index)) > 0) {
                    int keep = endGranule >= 0 ? (int) Math.max(0, Math.min(samples, endGranule - samplesOut)) : samples;
                    for (int s = 0; s < keep; s++) {
                        for (int ch = 0; ch < info.channels; ch++) consumer.accept(pcm[0][ch][index[ch] + s]);
                    }
                    dsp.synthesis_read(samples);
                    samplesOut += keep;
                    total += keep;
                }
                if (total > 0) return true;
            } else if (r == 0 && !nextPage()) {
                return false;
            }
        }
    }

    @Override
    public void close() throws IOException {
        block.clear();
        dsp.clear();
        info.clear();
        in.close();
    }
}

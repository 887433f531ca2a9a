// Stand-in for the media host's video and audio files: a short silent clip, made here, as MP3 or in an MP4 file.
package com.drarotor.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Ten seconds of silence as MPEG-2 audio layer III frames (16 kHz, 8 kbit/s, mono: 36 bytes and 36 ms
 * each; all-zero side information codes silence). An MP3 is the frames as they are; an MP4 holds them
 * as its one track's samples. No decoder is needed to reach playing: where the player has none for
 * the track (as under Robolectric) it plays the clip's timeline with no renderer.
 */
final class Clip {

    private static final int FRAMES = 278;
    private static final int FRAME_BYTES = 36;
    private static final int FRAME_SAMPLES = 576;
    private static final int RATE = 16000;
    /** The identity matrix of mvhd and tkhd. */
    private static final byte[] MATRIX = ints(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000);

    private Clip() {
    }

    /** The clip in the given container, "mp3" or "mp4". */
    static byte[] of(String container) {
        return "mp4".equals(container) ? mp4() : mp3();
    }

    private static byte[] mp3() {
        byte[] frames = new byte[FRAMES * FRAME_BYTES];
        for (int i = 0; i < frames.length; i += FRAME_BYTES) {
            // sync, MPEG-2, layer III, no CRC; 8 kbit/s, 16 kHz, no padding; mono
            frames[i] = (byte) 0xFF;
            frames[i + 1] = (byte) 0xF3;
            frames[i + 2] = (byte) 0x18;
            frames[i + 3] = (byte) 0xC0;
        }
        return frames;
    }

    /** ftyp, the samples (mdat), then the index (moov) that points back at them. */
    private static byte[] mp4() {
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isommp41"));
        byte[] mdat = box("mdat", mp3());
        int duration = FRAMES * FRAME_SAMPLES;
        // ES descriptor (ES id 1) holding its decoder config: object type 0x69 (MPEG-2 audio), stream type audio,
        // buffer size 0, bit rate 8000 max and average; then the MP4 file's sync-layer config
        byte[] esds = box("esds", ints(0), bytes(3, 21, 0, 1, 0, 4, 13, 0x69, 0x15, 0, 0, 0), ints(8000, 8000), bytes(6, 1, 2));
        // data reference 1; 1 channel of 16 bits; the rate as 16.16
        byte[] mp4a = box("mp4a", bytes(0, 0, 0, 0, 0, 0, 0, 1), ints(0, 0), bytes(0, 1, 0, 16), ints(0, RATE << 16), esds);
        byte[] stbl = box("stbl",
                box("stsd", ints(0, 1), mp4a),
                box("stts", ints(0, 1, FRAMES, FRAME_SAMPLES)),
                box("stsc", ints(0, 1, 1, FRAMES, 1)),
                box("stsz", ints(0, FRAME_BYTES, FRAMES)),
                box("stco", ints(0, 1, ftyp.length + 8)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        // language "und"; a sound handler with an empty name
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, RATE, duration), bytes(0x55, 0xC4, 0, 0)),
                box("hdlr", ints(0, 0), ascii("soun"), ints(0, 0, 0), bytes(0)), minf);
        // track 1, enabled and in the movie, full volume, no size (sound only)
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0x01000000), MATRIX, ints(0, 0));
        // rate 1.0, volume 1.0, next track 2
        byte[] mvhd = box("mvhd", ints(0, 0, 0, RATE, duration, 0x00010000), bytes(1, 0, 0, 0), ints(0, 0),
                MATRIX, ints(0, 0, 0, 0, 0, 0, 2));
        return join(ftyp, mdat, box("moov", mvhd, box("trak", tkhd, mdia)));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = join(parts);
        return join(ints(8 + body.length), ascii(type), body);
    }

    private static byte[] ints(int... values) {
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            for (int b = 0; b < 4; b++) {
                out[i * 4 + b] = (byte) (values[i] >>> (24 - 8 * b));
            }
        }
        return out;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}

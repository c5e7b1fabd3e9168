/*
 * KVM stand-in (not the real KVM): the LZW decoder behind the natives initDecoder and decodeBlock
 * of com.sun.kh.GifReader.
 *
 * initDecoder starts a decoder for the reader; each decodeBlock feeds it one data sub-block of
 * the image and writes the decoded rows into the Image's data as pixel values of the colormap,
 * interlaced images (flag 64) in their four passes; a pixel whose value is the transparent one is
 * marked in the image's transparency bits. decodeBlock returns false exactly when the image is
 * complete (all its rows, or the end code).
 */
package kvm;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class KHGif {

    private static final Map<Object, KHGif> DECODERS = Collections.synchronizedMap(new WeakHashMap<>());

    private final int width;
    private final int height;
    private final boolean interlaced;
    private final int transparent;
    private final int codeSize;
    private final int clear;
    private int codeLength;
    private int next;
    private int old = -1;
    private int first;
    private final short[] prefix = new short[4096];
    private final byte[] suffix = new byte[4096];
    private final byte[] stack = new byte[4097];
    private int bits;
    private int bitCount;
    private int x;
    private int y;
    private int pass;
    private int rows;
    private boolean complete;

    private KHGif(int width, int height, int flags, int codeSize, int transparent) {
        this.width = width;
        this.height = height;
        this.interlaced = (flags & 64) != 0;
        this.transparent = transparent;
        this.codeSize = codeSize;
        this.clear = 1 << codeSize;
        restart();
    }

    public static void initDecoder(Object reader, int width, int height, int flags, int codeSize, int transparent) {
        DECODERS.put(reader, new KHGif(width, height, flags, codeSize, transparent));
    }

    public static boolean decodeBlock(Object reader, Object image, byte[] buffer, int count, int[] cmap, byte[] scanLine) {
        KHGif d = DECODERS.get(reader);
        byte[] data = (byte[]) KHNatives.field(image, "data");
        for (int i = 0; i < count && !d.complete; i++) {
            d.bits |= (buffer[i] & 0xff) << d.bitCount;
            d.bitCount += 8;
            while (d.bitCount >= d.codeLength && !d.complete) {
                int code = d.bits & ((1 << d.codeLength) - 1);
                d.bits >>>= d.codeLength;
                d.bitCount -= d.codeLength;
                d.code(code, data, cmap, scanLine);
            }
        }
        return !d.complete;
    }

    private void restart() {
        codeLength = codeSize + 1;
        next = clear + 2;
        old = -1;
    }

    private void code(int code, byte[] data, int[] cmap, byte[] scanLine) {
        if (code == clear) {
            restart();
            return;
        }
        if (code == clear + 1 || code > next) {
            complete = true;
            return;
        }
        if (old == -1) {
            first = code;
            old = code;
            pixel(code, data, cmap, scanLine);
            return;
        }
        int in = code;
        int sp = 0;
        if (code == next) {
            stack[sp++] = (byte) first;
            code = old;
        }
        while (code >= clear) {
            stack[sp++] = suffix[code];
            code = prefix[code];
        }
        first = code;
        stack[sp++] = (byte) code;
        if (next < 4096) {
            prefix[next] = (short) old;
            suffix[next] = (byte) first;
            next++;
            if (next == 1 << codeLength && codeLength < 12) {
                codeLength++;
            }
        }
        old = in;
        while (sp > 0 && !complete) {
            pixel(stack[--sp] & 0xff, data, cmap, scanLine);
        }
    }

    private void pixel(int index, byte[] data, int[] cmap, byte[] scanLine) {
        scanLine[x++] = (byte) index;
        if (x < width) {
            return;
        }
        x = 0;
        boolean masked = data.length > width * height;
        int stride = (width + 7) >> 3;
        for (int i = 0; i < width && y < height; i++) {
            int p = (scanLine[i] & 0xff) < cmap.length ? cmap[scanLine[i] & 0xff] : 0;
            data[y * width + i] = (byte) p;
            if (masked) {
                int at = width * height + y * stride + (i >> 3);
                data[at] = (byte) (p == transparent ? data[at] | (0x80 >> (i & 7)) : data[at] & ~(0x80 >> (i & 7)));
            }
        }
        if (++rows >= height) {
            complete = true;
        } else if (!interlaced) {
            y++;
        } else {
            // passes: every 8th row from 0, every 8th from 4, every 4th from 2, every 2nd from 1
            y += pass == 0 || pass == 1 ? 8 : pass == 2 ? 4 : 2;
            while (y >= height && pass < 3) {
                pass++;
                y = pass == 1 ? 4 : pass == 2 ? 2 : 1;
            }
        }
    }
}
